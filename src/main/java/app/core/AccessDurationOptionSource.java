/*
 * Supplies five fixed choices. The stored value of each is a duration in milliseconds, written as
 * text, and the label is what the user sees.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Tag 5: how long the floating window skips the password re-prompt, in milliseconds (read as a
 * long by UiHelper.isAccessExpired).
 */
public class AccessDurationOptionSource implements OptionSource {
    @Override
    public List<SpinnerOption> getOptions() {
        // Each value is the number of minutes times 60000, so 5 minutes is 300000. A new
        // fixed-size list is built on every call.
        return Arrays.<SpinnerOption>asList(new ValueSpinnerOption("60000", "1 minute"),
                new ValueSpinnerOption("300000", "5 minutes"), new ValueSpinnerOption("900000", "15 minutes"),
                new ValueSpinnerOption("1800000", "30 minutes"), new ValueSpinnerOption("3600000", "1 hour"));
    }
}
