/*
 * Wraps an Android LocaleList, which needs API 24, in a LocaleListWrapper held as the
 * LocaleListInterface field impl, and delegates lookup, equality, hashing and text to it.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListInterface impl;

    public LocaleListCompat(LocaleListInterface impl) {
        this.impl = impl;
    }

    /**
     * Builds a LocaleList from the given locales; LocaleList itself throws on a null or repeated
     * locale.
     */
    public static LocaleListCompat create(Locale... list) {
        return wrap(Api24Impl.newLocaleList(list));
    }

    public static LocaleListCompat wrap(LocaleList locale) {
        return new LocaleListCompat(new LocaleListWrapper(locale));
    }

    public static class Api24Impl {
        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList newLocaleList(Locale... list) {
            return new LocaleList(list);
        }
    }

    /**
     * Built from zero locales, so it wraps an empty LocaleList.
     */
    public static final LocaleListCompat EMPTY = create();
    public Locale getLocale(int index) {
        return impl.get(index);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocaleListCompat
                && impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public String toString() {
        return impl.toString();
    }
}
