/*
 * The default getOptions flattens the country entries and then the time-zone entries into spinner
 * options. A source that overrides neither gets an empty list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The options of one spinner tag (see UiHelper.initSpinnerAdapters). Keyed sources override
 * getCountries or getTimeZones and get their options from the entries; the others override
 * getOptions.
 */
public interface OptionSource {
    default List<CountryEntry> getCountries() {
        return Collections.emptyList();
    }

    default List<CountryEntry> getTimeZones() {
        return Collections.emptyList();
    }

    default List<SpinnerOption> getOptions() {
        List<SpinnerOption> options = new ArrayList<>();
        for (CountryEntry entry : getCountries()) {
            // Country options come first, so a source that overrides both gets its countries and
            // then its time zones in one list.
            options.add(entry.getValue());
        }
        for (CountryEntry entry : getTimeZones()) {
            options.add(entry.getValue());
        }
        return options;
    }
}
