/*
 * Robolectric tests that drive the autofill service from fill request to filled values.
 * loginScreen builds a user name and password form in a throwaway activity, captures it as an
 * AssistStructure credited to a fake installed package, and fill passes it to a fresh service,
 * collecting what the callback gets in Answer. Datasets that ask for authentication are replayed
 * into AuthActivity by authenticate, and values turns the result back into strings. The static
 * user and pass fields are shared state: loginScreen must run before fill, because fill takes the
 * focused autofill id from user. Vault contents come from loadVault with items built by site, or
 * from a real VaultService in the logged-out test.
 */
package com.renbevio.tweakpasspm.oreoautofill;

import static app.core.PasswordManagerHelper.uiController;
import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.http;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.item;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.loadVault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.service.autofill.ISaveCallback;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.view.autofill.IAutoFillManager;

import com.android.internal.os.IResultReceiver;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.CredentialHasher;
import app.core.KeyStoreCrypto;
import app.core.Prefs;
import app.core.RequestType;

import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ui.AuthActivity;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.ui.HomeActivityTest;
import com.renbevio.tweakpasspm.ui.Settings;
import com.renbevio.tweakpasspm.ui.Login;
import com.renbevio.tweakpasspm.ui.Vault1_Form;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import vaultservice.VaultService;

@RunWith(RobolectricTestRunner.class)
public class MyAutofillServiceTest {
    static final String APP = "com.example.shop";

    /** What the framework hands the service's callback. */
    public static class Answer extends IFillCallback.Stub {
        /**
         * Both outcomes go into one list in call order, so a test can assert exactly one answer; a
         * success with a null response is recorded as a null entry.
         */
        public final List<Object> answers = new ArrayList<>();
        /**
         * Cancellation is ignored, since nothing here cancels a request.
         */
        @Override public void onCancellable(android.os.ICancellationSignal s) { }
        @Override public void onSuccess(FillResponse response) { answers.add(response); }
        @Override public void onFailure(int id, CharSequence message) { answers.add(message); }
    }

    /**
     * Overwritten by every loginScreen call, so fill and the assertions always use the fields of
     * the most recently built screen.
     */
    public static EditText user, pass;

    /** The structure Android takes of another app's login screen (a user name and a password field). */
    public static AssistStructure loginScreen(String pkg, String typedUser, String typedPass) {
        // Passing a null domain leaves the user node without a web domain, as on an app's own
        // screen.
        return loginScreen(pkg, typedUser, typedPass, null);
    }

    /** The same on a web page of the domain, as a browser's page reports it (null: an app's own screen). */
    public static AssistStructure loginScreen(String pkg, String typedUser, String typedPass, String webDomain) {
        // Registers pkg with one signature in the shadow package manager, so lookups of the
        // requesting package find an installed app.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(UILApplication.getInstance().getPackageManager()).installPackage(info);
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(form);
        // Only the user field's node gets the web domain, which is enough for the structure to
        // carry the page's domain.
        user = new EditText(form) {
            @Override
            public void onProvideAutofillStructure(ViewStructure structure, int flags) {
                super.onProvideAutofillStructure(structure, flags);
                if (webDomain != null) {
                    structure.setWebDomain(webDomain);
                }
            }
        };
        user.setInputType(InputType.TYPE_CLASS_TEXT);
        user.setText(typedUser);
        pass = new EditText(form);
        // The password variation is what tells the two fields apart; user is plain text.
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pass.setText(typedPass);
        layout.addView(user);
        layout.addView(pass);
        form.setContentView(layout);
        // Runs pending main-thread work so the content view is laid out before the structure is
        // captured.
        shadowOf(Looper.getMainLooper()).idle();
        AssistStructure structure = new AssistStructure(form, true, 0);
        // Replaces the test activity's component, so the request looks as if it came from pkg.
        structure.setActivityComponent(new ComponentName(pkg, pkg + ".Login"));
        return structure;
    }

    /**
     * Wraps the structure in one FillContext with request id 1, marks user's field as focused, and
     * calls onFillRequest on a freshly set-up service. The list is returned as soon as
     * onFillRequest returns, so it only holds answers given before then.
     */
    public static List<Object> fill(AssistStructure structure) {
        Answer answer = new Answer();
        FillRequest request = new FillRequest(1, new ArrayList<>(Collections.singletonList(new FillContext(1, structure, user.getAutofillId()))),
                new ArrayList<>(), null, 0, null, null);
        Robolectric.setupService(MyAutofillService.class).onFillRequest(request, new CancellationSignal(), new FillCallback(answer, 1));
        return answer.answers;
    }

    /**
     * Builds a site's JSON with keys nm, un, fu and pw, the password encrypted by KeyStoreCrypto.
     * Values are joined without escaping, so none may contain a quote or backslash.
     */
    public static String site(String name, String fu, String user, String pw) throws Exception {
        return "{\"nm\":\"" + name + "\",\"un\":\"" + user + "\",\"fu\":\"" + fu + "\",\"pw\":\"" + KeyStoreCrypto.encryptToBase64(pw, true, null) + "\"}";
    }

    @Test
    public void fillOffersTheMatchingSitesOfTheApp() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2")),
                item("3", 2, null, site("Bank", "https://bank.example", "bob", "pw")));
        List<Object> answers = fill(loginScreen(APP, "", ""));
        assertEquals(1, answers.size());
        List<Dataset> datasets = ((FillResponse) answers.get(0)).getDatasets();
        assertEquals(1, datasets.size());
        // Field 0 is the user field, so value 0 is the user name and value 1 the password.
        assertEquals(user.getAutofillId(), datasets.get(0).getFieldIds().get(0));
        assertEquals("ann", datasets.get(0).getFieldValues().get(0).getTextValue().toString());
        assertEquals("hunter2", datasets.get(0).getFieldValues().get(1).getTextValue().toString());
        assertEquals(1, ((FillResponse) fill(loginScreen(APP, "", "")).get(0)).getDatasets().size());
    }

    @Test
    public void everyRequestIsAnsweredAndOtherAppsGetNoDatasets() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2")));
        assertNull(((FillResponse) fill(loginScreen("com.example.other", "", "")).get(0)).getDatasets());
        assertEquals(Collections.singletonList(null), fill(loginScreen("android", "", "")));
        assertEquals(Collections.singletonList(null), fill(loginScreen(UILApplication.getInstance().getPackageName(), "", "")));
    }

    @Test
    public void saveOpensTheSiteFormWithWhatWasTyped() throws Exception {
        AssistStructure screen = loginScreen(APP, "ann", "hunter2");
        // One context holding a screen where both fields are already typed in; the SaveCallback
        // constructor is not public, so it is reached by reflection below.
        SaveRequest request = new SaveRequest(new ArrayList<>(Collections.singletonList(new FillContext(1, screen, user.getAutofillId()))), null, null);
        Constructor<SaveCallback> callback = SaveCallback.class.getDeclaredConstructor(ISaveCallback.class);
        callback.setAccessible(true);
        List<Object> answers = new ArrayList<>();
        Robolectric.setupService(MyAutofillService.class).onSaveRequest(request, callback.newInstance(new ISaveCallback.Stub() {
            @Override public void onSuccess(IntentSender sender) { answers.add(sender); }
            @Override public void onFailure(CharSequence message) { answers.add(message); }
        }));
        Intent started = shadowOf(((RoboIntentSender) answers.get(0)).getPendingIntent()).getSavedIntent();
        Vault1_Form form = Robolectric.buildActivity(Vault1_Form.class, started).setup().get();
        assertEquals("androidapp://" + APP, form.url.getText().toString());
        assertEquals("ann", form.username.getText().toString());
        assertEquals("hunter2", form.password.getText().toString());
    }

    /** AuthActivity as the framework starts it when a dataset that asks for authentication is picked. */
    public static AuthActivity authenticate(Dataset dataset, AssistStructure screen) {
        // Takes the intent stored in the dataset's authentication sender and adds the captured
        // screen as EXTRA_ASSIST_STRUCTURE, as the framework does when it launches that activity.
        Intent intent = new Intent(shadowOf(((RoboIntentSender) dataset.getAuthentication()).getPendingIntent()).getSavedIntent()).putExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE, screen);
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    public static List<String> values(Object result) {
        // An authentication result may be a whole FillResponse or a single Dataset, so both are
        // accepted; for a response the first dataset is used.
        Dataset dataset = result instanceof FillResponse ? ((FillResponse) result).getDatasets().get(0) : (Dataset) result;
        List<String> values = new ArrayList<>();
        for (AutofillValue value : dataset.getFieldValues()) {
            // A null field value would throw here, so this only suits datasets whose values are
            // all set.
            values.add(value.getTextValue().toString());
        }
        return values;
    }


    @Test
    public void loggedOutFillAsksForAuthenticationAndAuthActivityReturnsTheSitesAfterLogIn() throws Exception {
        // Starts a local vault service, points service_url at it, signs up, logs in over HTTP for
        // the token, and stores one site for the app.
        try (VaultService service = VaultService.start(0)) {
            UILApplication.getInstance().getDefaultPrefs().edit().putString("service_url", service.url()).commit();
            http(service.url() + "/SignUp", null, uiController.buildRequestPayload(RequestType.SIGNUP, new String[]{"ann@example.com", "abc12345", "Ann", "Lee", "pet"}));
            String token = new JSONObject(http(service.url() + "/Login", null, uiController.buildLoginRequest("ann@example.com", "abc12345", true))).getJSONObject("cConf").getString("tkn");
            CredentialHasher.hash("ann@example.com", "abc12345");
            http(service.url() + "/ManageUserData", token, uiController.buildRequestPayload(RequestType.VAULT1INSERT,
                    new String[]{"1", "", "2", APP, site("Shop", "androidapp://" + APP, "ann", "hunter2")}));
            // Clearing the key bytes locks the app, so the fill can only offer a dataset that asks
            // for authentication.
            UILApplication.getInstance().getDataManager().setKeyBytes(null);

            AssistStructure screen = loginScreen(APP, "", "");
            List<Dataset> locked = ((FillResponse) fill(screen).get(0)).getDatasets();
            assertEquals(1, locked.size());
            AuthActivity auth = authenticate(locked.get(0), screen);
            // AuthActivity asks Login for a result; Login is started with auth as its calling
            // activity so that its result code is set when it finishes.
            Intent started = shadowOf(auth).getNextStartedActivityForResult().intent;
            ActivityController<Login> controller = Robolectric.buildActivity(Login.class, started);
            shadowOf(controller.get()).setCallingActivity(auth.getComponentName());
            Login login = controller.setup().get();
            login.email.setText("ann@example.com");
            login.password.setText("abc12345");
            click(login.login);
            waitFor(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            // Robolectric does not pass results between activities, so Login's OK is delivered to
            // auth by hand; 300 ms of main-looper time then lets auth finish its work.
            shadowOf(auth).receiveResult(started, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
            assertEquals(Arrays.asList("ann", "hunter2"), values(shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT)));
            // Authenticating the same dataset again, now logged in, returns the site without
            // another Login.
            auth = authenticate(locked.get(0), screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(Arrays.asList("ann", "hunter2"), values(shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT)));
        }
    }

    @Test
    public void aWebPageFilledWhileLockedGetsItsSiteOnceUnlocked() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2")),
                item("3", 2, null, site("Bank", "https://bank.example", "bob", "pw")));
        // Locks the app while the loaded vault stays in place.
        Prefs.setLoggedIn(false);
        // A browser package with a page domain: the match must come from the domain, since the
        // package name itself matches no site.
        AssistStructure page = loginScreen("com.example.browser", "", "", "bank.example");
        Dataset locked = ((FillResponse) fill(page).get(0)).getDatasets().get(0);
        // Backing out of the log-in answers the request as cancelled, with nothing filled.
        AuthActivity backedOut = authenticate(locked, page);
        shadowOf(backedOut).receiveResult(shadowOf(backedOut).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
        assertTrue(backedOut.isFinishing());
        // After logging in, the same locked dataset now yields the web site's user name and
        // password, showing the page's domain was kept through the cancelled attempt.
        Prefs.setLoggedIn(true);
        AuthActivity auth = authenticate(locked, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("bob", "pw"), values(shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT)));
    }

    @Test
    public void repromptSiteAsksForTheMasterPasswordBeforeFilling() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        // Inserts "rpp":1 as the first key of the site's JSON.
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2").replace("{", "{\"rpp\":1,")));
        AssistStructure screen = loginScreen(APP, "", "");
        Dataset dataset = ((FillResponse) fill(screen).get(0)).getDatasets().get(0);
        // The reprompt dataset carries no value for the user field until the master password is
        // given.
        assertNull(dataset.getFieldValues().get(0));
        AuthActivity auth = authenticate(dataset, screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The master password prompt is a dialog fragment tagged PasswordAuthenticator; the first
        // child of its custom view's frame is the password box.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("PasswordAuthenticator")).getDialog();
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) frame.getChildAt(0)).setText("Secret123");
        // The password typed matches the one given to CredentialHasher.hash at the start of this
        // test, so auth finishes OK with the site's values.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(Arrays.asList("ann", "hunter2"), values(shadowOf(auth).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT)));
    }

    @Test
    public void autofillIsTurnedOnFromHomesOfferAndFromSettings() throws Exception {
        AutofillManager manager = UILApplication.getInstance().getSystemService(AutofillManager.class);
        shadowOf(manager).setAutofillSupported(true);
        loadVault();
        HomeActivity home = HomeActivityTest.open();
        // Gives HomeActivity a second of main-looper time to show its offer; accepting it must ask
        // the system to make this package the autofill service.
        HomeActivityTest.idle(1000);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, request.getAction());
        assertEquals("package:" + home.getPackageName(), request.getDataString());

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        SwitchPreference autofill = (SwitchPreference) ((Settings.SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame)).findPreference("auto_fill");
        // Unchecked while the manager does not yet report this service as chosen; switching it on
        // must start the same request as Home's offer.
        assertFalse(autofill.isChecked());
        autofill.getOnPreferenceChangeListener().onPreferenceChange(autofill, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(request.getDataString(), shadowOf(settings).getNextStartedActivityForResult().intent.getDataString());

        // The system's autofill service as it answers once the user has picked this app's service.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(IAutoFillManager.class.getClassLoader(), new Class<?>[]{IAutoFillManager.class}, (proxy, method, args) -> {
            ((IResultReceiver) args[2]).send(1, null);
            return null;
        }));
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(((SwitchPreference) ((Settings.SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame)).findPreference("auto_fill")).isChecked());
    }
}
