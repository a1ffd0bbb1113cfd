/*
 * Builds the month spinner's options: an empty placeholder followed by the twelve English month
 * names, each with its month number as value.
 */
package app.core;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tag 0: the months, stored as "1" to "12", after an empty "Month" entry.
 */
public class MonthOptionSource implements OptionSource {
    @Override
    public List<SpinnerOption> getOptions() {
        List<SpinnerOption> months = new ArrayList<>(13);
        months.add(new ValueSpinnerOption("", "Month"));
        // English regardless of the device locale. getMonths returns thirteen entries, the last
        // one empty, so the loop stops at twelve.
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        for (int i = 0; i < 12; i++) {
            // Index 0 is January, stored as "1".
            months.add(new ValueSpinnerOption(String.valueOf(i + 1), names[i]));
        }
        return months;
    }
}
