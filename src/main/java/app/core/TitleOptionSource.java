/*
 * Supplies a fixed, newly built list of forms of address for a spinner, in which each option's
 * value equals its label.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Tag 4: the form of address.
 */
public class TitleOptionSource implements OptionSource {
    @Override
    public List<SpinnerOption> getOptions() {
        // The first entry has an empty value and the label "Title", so the list begins with a
        // placeholder rather than a real title.
        return Arrays.<SpinnerOption>asList(new ValueSpinnerOption("", "Title"),
                new ValueSpinnerOption("Mr", "Mr"), new ValueSpinnerOption("Mrs", "Mrs"),
                new ValueSpinnerOption("Ms", "Ms"), new ValueSpinnerOption("Miss", "Miss"),
                new ValueSpinnerOption("Dr", "Dr"));
    }
}
