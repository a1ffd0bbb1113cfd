/*
 * Adapts the platform LocaleList to LocaleListInterface by delegating each lookup to it.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

/**
 * LocaleListInterface over a platform LocaleList; equality, hash code and string form are the list's.
 */
public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public boolean equals(Object other) {
        // A bare LocaleList is never equal to a wrapper, even when it holds the same locales.
        // hashCode stays consistent with this because equal wrappers hold equal lists.
        return other instanceof LocaleListWrapper && localeList.equals(((LocaleListWrapper) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
