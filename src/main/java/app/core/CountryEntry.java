/*
 * Pairs a string key with a SpinnerOption in an immutable map entry; setValue throws
 * UnsupportedOperationException.
 */
package app.core;

import java.util.AbstractMap;

/**
 * A keyed option of CountryListProvider and TimeZoneSource; the key repeats the option's value.
 */
public class CountryEntry extends AbstractMap.SimpleImmutableEntry<String, SpinnerOption> {
    public CountryEntry(String key, SpinnerOption value) {
        super(key, value);
    }
}
