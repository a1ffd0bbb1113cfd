/*
 * Checks the settings screen reached from the home screen's drawer, for a trial plan and for plan
 * "2". signIn stores an account config in UserSession, and openFromDrawer builds HomeActivity and
 * fires a drawer item. open then starts Settings from the intent that item produced and returns
 * its preference fragment. tap calls a preference's click listener directly, and next reads the
 * class of the activity that listener started.
 */
package com.renbevio.tweakpasspm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.WindowManager;

import app.core.FontCache;
import app.core.Prefs;
import app.core.RequestType;
import app.core.UserSession;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.UIHelper.NumberPickerPreference;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Stores an account config as the service's log-in reply would (plan "1" is a trial). */
    static void signIn(String planType) throws Exception {
        // Saved as a USERCONFIG so the drawer and settings read the name "Ann Lee" and the plan
        // from the session.
        UserSession.saveConfig(RequestType.USERCONFIG, new JSONObject()
                .put("em", "user@example.com").put("fn", "Ann").put("ln", "Lee").put("pt", planType)
                .put("pvp", "30").put("pd", "/Date(1700000000000)/").put("ucd", "/Date(1700000000000)/"));
    }

    /** Opens the main screen as the log-in leaves it and picks a drawer entry. */
    static HomeActivity openFromDrawer(int item) {
        Intent intent = new Intent(UILApplication.getInstance(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        // The looper's clock is moved on one second, so work the drawer item posted with a delay
        // runs before the test looks for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    static Settings.SettingsFragment open() {
        // The drawer's settings entry must have started Settings; its intent is reused to build
        // the real activity.
        Intent intent = shadowOf(openFromDrawer(R.id.settings)).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference fragment lives in the framework fragment manager under content_frame,
        // while the About screen below is added to the support fragment manager.
        return (Settings.SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void tap(Settings.SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // The listener is called directly rather than through a click on the list row. A
        // preference with no click listener makes this throw a NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void trialAccountSeesNameAndPlanAndEachEntryOpensItsScreen() throws Exception {
        signIn("1");
        Settings.SettingsFragment fragment = open();
        Settings settings = (Settings) fragment.getActivity();
        // The account title is formatted with the full name, and the plan title with the
        // trial_user string.
        assertEquals(settings.getString(R.string.myaccount, "Ann Lee"), fragment.findPreference("account_setting").getTitle().toString());
        assertEquals(settings.getString(R.string.yourplan, settings.getString(R.string.trial_user)), fragment.findPreference("your_plan").getTitle().toString());
        assertEquals("Update to premium", fragment.findPreference("your_plan").getSummary().toString());
        tap(fragment, "account_setting");
        assertEquals(AccountSettings.class.getName(), next(settings));
        tap(fragment, "your_plan");
        assertEquals(UpgradeFeature.class.getName(), next(settings));
        tap(fragment, "feedback");
        assertEquals(Feedback.class.getName(), next(settings));
        tap(fragment, "about");
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("About"));
    }

    @Test
    public void screenshotsFollowTheSwitchAndMaxPinnedIsStoredForTheLists() throws Exception {
        signIn("2");
        Settings.SettingsFragment fragment = open();
        Settings settings = (Settings) fragment.getActivity();
        // On plan "2" the plan entry gets no click listener, so it opens no upgrade screen.
        assertNull(fragment.findPreference("your_plan").getOnPreferenceClickListener());
        // FLAG_SECURE is set by default. Turning the screenshots switch on clears it, and turning
        // it off sets it again.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Preference screenshots = fragment.findPreference("allow_screenshots");
        screenshots.getOnPreferenceChangeListener().onPreferenceChange(screenshots, true);
        assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        screenshots.getOnPreferenceChangeListener().onPreferenceChange(screenshots, false);
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        NumberPickerPreference maxPin = (NumberPickerPreference) fragment.findPreference("max_pin");
        // The dialog view is created and bound by hand, because the dialog itself is never shown.
        maxPin.onBindDialogView(maxPin.onCreateDialogView());
        // The picker's maximum is 20. A value of 3 is stored only when the dialog closes with a
        // positive result.
        assertEquals(20, maxPin.picker.getMaxValue());
        maxPin.picker.setValue(3);
        maxPin.onDialogClosed(true);
        assertEquals(3, Prefs.getMaxPinnedItems());
    }

    @Test
    public void customFontViewsTakeTheFontTheirAttributeNamesFromTheAssets() throws Exception {
        signIn("2");
        Settings settings = (Settings) open().getActivity();
        assertNotNull(FontCache.getTypeface("bold.ttf", settings));
        // FontCache returns the same Typeface instance for the same asset, and the title view uses
        // exactly that instance.
        assertSame(FontCache.getTypeface("bold.ttf", settings), settings.title.getTypeface());
    }

    @Test
    public void autostartEntryOnlyOnTheOemsThatNeedIt() throws Exception {
        signIn("2");
        // With Robolectric's default manufacturer the auto_start entry is removed. It appears only
        // after the manufacturer is set to the one the test names.
        assertNull(open().findPreference("auto_start"));
        ShadowBuild.setManufacturer("Xiaomi");
        // Settings is opened again so the new fragment is built under the changed manufacturer.
        Settings.SettingsFragment fragment = open();
        assertNotNull(fragment.findPreference("auto_start"));
    }
}
