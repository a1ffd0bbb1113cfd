/*
 * Checks that LocaleListCompat compares and hashes by its locales in order and returns them by
 * index. It also checks that create with no arguments matches the EMPTY constant. Robolectric
 * supplies the Android locale classes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a locale helper: no need for the app's own start
public class LocaleListCompatTest {
    @Test
    public void equalityFollowsTheWrappedList() {
        LocaleListCompat a = LocaleListCompat.create(Locale.FRANCE, Locale.US);
        LocaleListCompat b = LocaleListCompat.create(Locale.FRANCE, Locale.US);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals(Locale.US, a.getLocale(1));
        // The same locales in a different order are not equal.
        assertNotEquals(a, LocaleListCompat.create(Locale.US, Locale.FRANCE));
        assertEquals(LocaleListCompat.EMPTY, LocaleListCompat.create());
    }
}
