package app.core;

/**
 * Tag 2: the countries of CountryListProvider.
 */
public class ThirdOptionSource extends CountryListProvider {
}
