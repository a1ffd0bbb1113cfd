/*
 * Supplies the gender spinner's three options; the first is an empty-valued placeholder labelled
 * Gender.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Tag 3: gender.
 */
public class GenderOptionSource implements OptionSource {
    @Override
    public List<SpinnerOption> getOptions() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove options.
        return Arrays.<SpinnerOption>asList(new ValueSpinnerOption("", "Gender"),
                new ValueSpinnerOption("Male", "Male"), new ValueSpinnerOption("Female", "Female"));
    }
}
