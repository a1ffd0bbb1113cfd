package app.core;

/**
 * Tag 2: the countries of CountryListProvider.
 */
public class CountryOptionSource extends CountryListProvider {
}
