/*
 * Minimal indexed access to an ordered list of locales, implemented by LocaleListWrapper.
 */
package app.core;

import java.util.Locale;

public interface LocaleListInterface {
    Locale get(int index);
}
