/*
 * Robolectric tests for the lock screen, the master-password prompt and the fingerprint setting,
 * on a simulated device with a fingerprint sensor, a secure keyguard and an in-memory key store.
 * The @Before method builds that device and leaves the app logged in with a known master password.
 * Each test then builds the activities it needs and drives the sensor shadow; its
 * authenticationSucceeds and authenticationFails reach the screens only after the main looper is
 * idled. Results are read from whether an activity is finishing, from started-activity intents,
 * from Prefs and from the dialogs shown. DeviceKeyStore keeps every key in one static map shared
 * by all its instances and cleared on each install.
 */
package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.find;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.ContextMenuHelper;
import app.core.CredentialHasher;
import app.core.Prefs;
import app.core.RequestType;
import app.core.UserSession;
import app.core.VaultType;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The lock screen, fingerprint and master-password prompts, on a device with an enrolled fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLockTest {

    /**
     * The credentials hashed in setup; PASSWORD is the master password the prompts below accept,
     * and any other text is refused.
     */
    private static final String EMAIL = "user@example.com";
    private static final String PASSWORD = "Secret123";

    private UILApplication app;
    /**
     * Shadow of the platform fingerprint service, kept so tests can report a match or a failed
     * read to whatever screen is listening.
     */
    private ShadowFingerprintManager sensor;

    /** Logged in as the app leaves it after a LOGIN reply; a sensor with one fingerprint, a secure lock screen. */
    @Before
    public void loggedInOnAFingerprintDevice() throws Exception {
        // The app keeps one item sheet; one left showing over an earlier test's activity would be reused.
        ContextMenuHelper.contextMenu = null;
        // The device is rebuilt before every test, so key-store contents and sensor state do not
        // carry over from an earlier test.
        app = UILApplication.getInstance();
        sensor = fingerprintDevice();
        // Hashing the credentials as a log-in does is what lets the master-password dialog accept
        // PASSWORD in the tests below.
        CredentialHasher.hash(EMAIL, PASSWORD);
        // The LOGIN reply is saved the way the app saves a real one, so screens start in the
        // logged-in state without any network call.
        UserSession.saveConfig(RequestType.LOGIN, new JSONObject().put("uid", "7").put("em", EMAIL)
                .put("fn", "Ann").put("pt", "2").put("tkn", "t0k"));
    }

    /**
     * Builds the lock screen through the full create, start and resume cycle, so it is already
     * listening on the sensor when returned.
     */
    private FingerprintActivity lockScreen() {
        return Robolectric.buildActivity(FingerprintActivity.class).setup().get();
    }

    /**
     * The message the lock screen currently shows under the fingerprint icon; empty until a read
     * fails or errors.
     */
    private static String error(FingerprintActivity lock) {
        return lock.errorText.getText().toString();
    }

    /**
     * Reads the callback the lock screen passed to the shadowed sensor and reports a lockout error
     * on it directly. It must be called while a lock screen is listening, or the stored callback
     * is null. The call runs synchronously, so no looper idle is needed afterwards.
     */
    private static void deviceReportsLockout() {
        FingerprintManager.AuthenticationCallback callback =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts. Try again later.");
    }

    @Test
    public void returningAfterAWhileOpensTheLockAndUnlockingGoesBackWhereTheUserWas() throws Exception {
        // With the lock enabled, coming back to the app after time away should bring up the lock
        // screen.
        Prefs.setFingerprintEnabled(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        // Drops the intents the two setup calls started, so only intents from the resumes below
        // are checked.
        shadowOf(app).clearNextStartedActivities();
        home.pause().stop();
        login.pause().stop();
        // Real time has to pass between stop and restart. After 600 ms, resuming HomeActivity is
        // expected to start the lock screen, while Login, resumed first, starts nothing.
        Thread.sleep(600);
        login.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        home.restart().start().resume();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(FingerprintActivity.class.getName(), lock.getComponent().getClassName());

        // Home is paused because the lock screen now sits in front of it; the lock is built from
        // the exact intent Home started.
        home.pause();
        FingerprintActivity screen = Robolectric.buildActivity(FingerprintActivity.class, lock).setup().get();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Coming back to Home right after unlocking must not open the lock a second time.
        home.resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fingerprintMatchUnlocksAndErrorsShowTheirTextWithLogOutAfterTooManyAttempts() {
        FingerprintActivity lock = lockScreen();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());

        // A fresh lock screen is needed because the first one finished on the match.
        lock = lockScreen();
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lock.getString(R.string.try_again), error(lock));
        // The log-out row stays hidden after an ordinary failed read and appears only once the
        // device reports a lockout.
        assertEquals(View.GONE, lock.findViewById(R.id.logoutLayout).getVisibility());
        deviceReportsLockout();
        assertEquals("Too many attempts. Try again later.", error(lock));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.logoutLayout).getVisibility());
        // After a lockout the screen stays open, so the user can still choose the master password
        // or log out.
        assertFalse(lock.isFinishing());
    }

    @Test
    public void masterPasswordUnlocksAndAWrongOneIsRefused() {
        FingerprintActivity lock = lockScreen();
        click(lock.findViewById(R.id.enterpassword));
        // The master-password prompt is a dialog fragment found by its tag; the same tag is used
        // where Home asks before opening a note.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) lock.getSupportFragmentManager()
                .findFragmentByTag("PasswordAuthenticator")).getDialog();
        EditText password = (EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);

        // A wrong password puts try_again on the field and keeps both the dialog and the lock
        // screen open.
        password.setText("Wrong123");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(lock.getString(R.string.try_again), String.valueOf(password.getError()));
        assertTrue(dialog.isShowing());
        assertFalse(lock.isFinishing());

        password.setText(PASSWORD);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void logOutFromTheLockScreenEndsTheSessionAndOpensLogin() throws Exception {
        // The recording service is closed by try-with-resources, so the log-out request the app
        // sends is captured while the test runs.
        try (RecordingService service = new RecordingService(200)) {
            FingerprintActivity lock = lockScreen();
            // The log-out button only appears after a lockout, so one is reported first.
            deviceReportsLockout();
            click(lock.findViewById(R.id.logout));
            // Log-out finishes after a delay on the main looper; 300 ms of looper time lets it
            // complete before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(Prefs.isLoggedIn());
            assertNull(Prefs.getVaultKey());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(Login.class.getName(), next.getComponent().getClassName());
            // The log-out request is sent off the main thread, so the test polls until the service
            // has recorded it.
            waitFor(() -> !service.requests.isEmpty());
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/Logout "));
        }
    }

    @Test
    public void settingsSwitchTurnsTheLockOnOnlyAfterAFingerprintAndOffAgainAndHomeOffersIt() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Calls the preference listener directly, as a tap on the switch would. Turning the lock
        // on is refused until a fingerprint is read, so the pref stays false until then.
        fingerprintSwitch(settings).getOnPreferenceChangeListener().onPreferenceChange(fingerprintSwitch(settings), true);
        assertFalse(Prefs.isFingerprintLockEnabled());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.isFingerprintLockEnabled());
        assertTrue(fingerprintSwitch(settings).isChecked());

        // Turning the lock off needs no fingerprint; both the pref and the switch go back to off.
        fingerprintSwitch(settings).getOnPreferenceChangeListener().onPreferenceChange(fingerprintSwitch(settings), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Prefs.isFingerprintLockEnabled());
        assertFalse(fingerprintSwitch(settings).isChecked());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the lock off, Home offers it in a dialog after a delay, which 1500 ms of looper
        // time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(home.fingerprintDialog.isShowing());
        click(home.fingerprintDialog.findViewById(R.id.unlock_now));
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.isFingerprintLockEnabled());
        assertEquals(home.getString(R.string.fingerprint_success), ShadowToast.getTextOfLatestToast());
        // Once accepted from Home, the fingerprint prompt is not offered again.
        assertFalse(Prefs.shouldShowFingerprintPrompt());
    }

    private static SwitchPreference fingerprintSwitch(Settings settings) {
        // Idles first so any pending preference update is applied before the switch state is read.
        // The fragment comes from the framework fragment manager, not the support one, because it
        // holds android.preference preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return (SwitchPreference) ((Settings.SettingsFragment) settings.getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference("fingure_auth");
    }

    @Test
    public void openingAProtectedNoteAsksForThePasswordOrAFingerprintFirst() {
        // Each tapView call opens the item sheet on this same Home activity, which the setup reset
        // to none.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        SecureNotesHelper note = new SecureNotesHelper();
        note.setNm("Bank");
        note.setVaultType(VaultType.SECURENOTES);
        // With Rpp set to 1, viewing the note needs the master password or a fingerprint; with 0
        // it opens directly, as the last step shows.
        note.setRpp(1);

        tapView(home, note);
        // Nothing starts until the password is confirmed in the PasswordAuthenticator dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("PasswordAuthenticator")).getDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(PASSWORD);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(SecureNoteForm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once the fingerprint lock is on, the same tap waits for a fingerprint instead, and a
        // match opens the note form.
        Prefs.setFingerprintEnabled(true);
        tapView(home, note);
        assertNull(shadowOf(app).getNextStartedActivity());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecureNoteForm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        note.setRpp(0);
        tapView(home, note);
        assertEquals(SecureNoteForm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Long-press menu of a vault item, then its "View" row. */
    private static void tapView(HomeActivity home, SecureNotesHelper note) {
        // Opens the sheet for this note and idles so its dialog is laid out before its rows are
        // searched.
        ContextMenuHelper.showContextMenu(home, note, false);
        shadowOf(Looper.getMainLooper()).idle();
        String view = home.getString(R.string.view);
        // Finds the row whose text is the localized View label.
        View row = find(ContextMenuHelper.contextMenu.getDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && view.equals(((TextView) v).getText().toString()));
        // The label itself may carry no click listener, so the search climbs to the nearest
        // ancestor that handles the click.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** A device with a secure lock screen, the device key store and one enrolled fingerprint; gives its sensor. */
    public static ShadowFingerprintManager fingerprintDevice() {
        // The key store is installed first, so any key the app creates once fingerprint is
        // available lands in the in-memory store.
        DeviceKeyStore.install();
        UILApplication app = UILApplication.getInstance();
        // The sensor counts as usable only with the permission granted, hardware present, one
        // fingerprint enrolled and a secure keyguard; all four are set here.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        return sensor;
    }

    /** The device's key store ("AndroidKeyStore"), which Robolectric lacks: AES keys kept in memory by alias. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * One map shared by every Store and Generator the provider creates, so a key generated
         * through KeyGenerator can later be read back through KeyStore by its alias.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        private DeviceKeyStore() {
            // Registered under the platform key store's name, so lookups by that provider name
            // reach this class.
            super("AndroidKeyStore", "1", "in-memory device key store for tests");
            // newInstance returns a fresh Store on each call; the instances hold no state of their
            // own and all read KEYS.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
        }

        public static void install() {
            // Clears keys from earlier tests and replaces any provider a previous test registered
            // under the same name, so lookups find this instance.
            KEYS.clear();
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new DeviceKeyStore());
        }

        static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                // Only a KeyGenParameterSpec is expected here; its alias decides which map entry
                // the next generated key goes into.
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }

            /**
             * Init without a spec leaves the alias unchanged, so the generated key goes to the
             * last alias set.
             */
            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
            }

            @Override
            protected SecretKey engineGenerateKey() {
                // Each call creates a new random 32-byte AES key and replaces any key already
                // stored under the alias.
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        static final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // The password is ignored, and a missing alias gives null.
                return KEYS.get(alias);
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                // Entries are bare keys, so there is never a certificate chain, certificate or
                // creation date to return.
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                return null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                KEYS.put(alias, key);
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                // Only Key objects can be stored; raw key bytes and certificate entries are
                // refused.
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                // Removing an alias that is absent has no effect.
                KEYS.remove(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                return Collections.enumeration(KEYS.keySet());
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public int engineSize() {
                return KEYS.size();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
            }

            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }
        }
    }
}
