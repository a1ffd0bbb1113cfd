/*
 * Runs the sign-up, login, session, sync, mail, icon and purchase flows through the real screens.
 * Each test talks to a VaultService started on a free loopback port, whose URL is stored as
 * service_url before any screen is built. Actions of another device are sent as raw HTTP, with
 * bodies built by the same uiController methods the screens use. Replies arrive off the main
 * thread, so every check polls: nextStarted for navigation, toast and dialogShows for messages,
 * and waitFor for stored state.
 */
package com.renbevio.tweakpasspm.ui;

import static app.core.PasswordManagerHelper.uiController;
import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.AuthAction;
import app.core.ErrorCodes;
import app.core.ErrorMessages;
import app.core.IconCache;
import app.core.Prefs;
import app.core.RequestType;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import core.JsonConverter;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vaultservice.VaultService;

/** The account jobs from the app's screens against the vault service stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    private VaultService service;

    @Before
    public void startService() throws IOException {
        useService(VaultService.start(0));
    }

    @After
    public void stopService() {
        service.close();
    }

    /**
     * Closes any earlier service first, so a test that restarts the service with other settings
     * leaves no second server running. commit() writes the URL synchronously, so the next screen
     * already reads it.
     */
    private void useService(VaultService started) {
        if (service != null) {
            service.close();
        }
        service = started;
        UILApplication.getInstance().getDefaultPrefs().edit().putString("service_url", service.url()).commit();
    }

    private String http(String path, String token, String body) throws IOException {
        return ScreenTestSupport.http(service.url() + path, token, body);
    }

    /** An account made with the body the SignUp screen sends. */
    private void account(String email, String password) throws IOException {
        // The reply is not read. A failed sign-up only shows up later, when a login that needs the
        // account fails.
        http("/SignUp", null, uiController.buildRequestPayload(RequestType.SIGNUP, new String[]{email, password, "Ann", "Lee", "first pet"}));
    }

    /** Another device's login: its session token. */
    private String otherDevice(String email, String password) throws Exception {
        // Logs in directly against the service rather than through the Login screen. It returns
        // the token found under cConf.tkn, which gives the test a second session for the same
        // account.
        return new JSONObject(http("/Login", null, uiController.buildLoginRequest(email, password, true))).getJSONObject("cConf").getString("tkn");
    }

    /** A site saved by another device, with the body Vault1_Form sends. */
    private String saveSite(String token, String name, String domain) throws Exception {
        SitesHelper site = new SitesHelper();
        site.setNm(name);
        site.setFu("https://" + domain);
        return http("/ManageUserData", token, uiController.buildRequestPayload(RequestType.VAULT1INSERT,
                new String[]{"1", "", "2", domain, new JsonConverter().toJson(site)}));
    }

    private static List<String> siteNames() {
        List<String> names = new ArrayList<>();
        for (SitesHelper site : ScreenTestSupport.savedSites()) {
            names.add(site.getNm());
        }
        return names;
    }

    /** The next activity the screen starts, letting delayed navigation run. */
    private static String nextStarted(Activity activity) throws InterruptedException {
        // Each round advances the main looper by 50 ms so delayed navigation can fire, then sleeps
        // 25 ms of real time so background replies can land. After 200 rounds, about 5 s of real
        // sleep and 10 s of looper time, the method returns null.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Callers reset ShadowToast first. Otherwise an older toast would end the wait at once.
     */
    private static String toast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a shown dialog holding the text (a request's progress dialog may come first). */
    private static boolean dialogShows(String expected) throws InterruptedException {
        // The text is checked again after waiting, so a wait that ends without it returns false
        // and the caller's assertion fails.
        waitFor(() -> dialogText().contains(expected));
        return dialogText().contains(expected);
    }

    /**
     * An absent or hidden latest dialog reads as empty text, so a dismissed progress dialog never
     * matches.
     */
    private static String dialogText() {
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by a newline. EditText
     * and Button extend TextView, so typed input and button labels are collected too.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Fills every field, with the password typed twice, and ticks the checkbox. It then idles the
     * main looper so work posted by the field changes has run before register is tapped. The tap
     * only starts the request, so callers wait for its outcome.
     */
    private static SignUp signUp(String email, String password) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        signUp.firstName.setText("Ann");
        signUp.lastName.setText("Lee");
        signUp.email.setText(email);
        signUp.masterPassword.setText(password);
        signUp.confirmPassword.setText(password);
        signUp.password_hint.setText("first pet");
        signUp.checkBox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        click(signUp.register);
        return signUp;
    }

    private static Login logIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.email.setText(email);
        login.password.setText(password);
        click(login.login);
        return login;
    }

    @Test
    public void signUpCreatesTheAccountLogsInAndOpensHomeOnceAnEmail() throws Exception {
        // A first sign-up ends on Home with the email stored, plan type "1", the user logged in,
        // and a verification mail in the outbox.
        SignUp first = signUp("ann@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(first));
        assertEquals("ann@example.com", Prefs.getEmail());
        assertEquals("1", Prefs.getPlanType());
        assertTrue(Prefs.isLoggedIn());
        assertTrue(http("/outbox", null, null).contains("To: ann@example.com\nSubject: Verify"));

        ShadowToast.reset();
        // The same email with another password must be refused with the USER_ALREADY_EXISTS
        // message and must start nothing.
        SignUp again = signUp("ann@example.com", "other123");
        assertEquals(ErrorMessages.MESSAGES.get(ErrorCodes.USER_ALREADY_EXISTS), toast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anAccountIsOneWhateverTheLetterCaseOfItsEmail() throws Exception {
        assertEquals(HomeActivity.class.getName(), nextStarted(signUp("Lea.Moss@Mail.org", "pebble2024")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An empty AuthAction is enough, because only the dialog's acceptance of the password is
        // checked. Acceptance shows as the dialog closing.
        uiController.showPasswordAuthenticator(new AuthAction() { }, true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reprompt = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PasswordAuthenticator")).getDialog();
        ((TextView) ScreenTestSupport.find(reprompt.getWindow().getDecorView(), v -> v instanceof EditText)).setText("pebble2024");
        click(reprompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(reprompt.isShowing());

        // The account was created with mixed-case letters, yet a login typed in lower case must
        // still reach Home.
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("lea.moss@mail.org", "pebble2024")));
    }

    @Test
    public void theDrawerShowsTheAccountsEmailAsTheUsersName() throws Exception {
        account("mo@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("mo@example.com", "abc12345")));
        assertEquals("mo@example.com", Robolectric.buildActivity(HomeActivity.class).setup().get().UserName.getText().toString());
    }

    @Test
    public void logInOpensHomeWithTheVaultAndAWrongPasswordStays() throws Exception {
        account("bo@example.com", "abc12345");
        // The other device saves a site before this device logs in. A site listed after the right
        // login therefore came with that login.
        saveSite(otherDevice("bo@example.com", "abc12345"), "Bank", "bank.example");
        UILApplication.getInstance().getDataManager().setKeyBytes(null);

        // The wrong password differs only in its last digit. The test expects the USER_NOT_VALID
        // toast, no navigation, an emptied password field and no stored session.
        Login wrong = logIn("bo@example.com", "abc12346");
        assertEquals(ErrorMessages.MESSAGES.get(ErrorCodes.USER_NOT_VALID), toast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals("", wrong.password.getText().toString());
        assertFalse(Prefs.isLoggedIn());

        Login right = logIn("bo@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(right));
        waitFor(() -> siteNames().contains("Bank"));
        assertEquals(Arrays.asList("Bank"), siteNames());
    }

    @Test
    public void aStoredSessionLogsInFromSplashUntilItIsRevoked() throws Exception {
        account("cy@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("cy@example.com", "abc12345")));

        // With the session from the previous login stored, Splash goes straight to Home.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextStarted(splash));

        String other = otherDevice("cy@example.com", "abc12345");
        // A logout from the second session with the false payload also ends this device's session.
        // The next Splash then leads to Login and the logged-in state is cleared.
        http("/Logout", other, uiController.buildDeviceLogoutPayload(false));
        Splash revoked = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Login.class.getName(), nextStarted(revoked));
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void syncBringsOtherDevicesChangesAndTheWholeVaultEvenWhenEmpty() throws Exception {
        account("di@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("di@example.com", "abc12345")));
        // Rno reads "0" after the login. Each sync that brings one change raises it by one: "1"
        // after the insert, "2" after the delete.
        waitFor(() -> Prefs.getRno().equals("0"));
        String other = otherDevice("di@example.com", "abc12345");
        saveSite(other, "Mail", "mail.example");

        uiController.sendRequest(RequestType.GETSYNC, null, null);
        waitFor(() -> siteNames().contains("Mail"));
        assertEquals(Arrays.asList("Mail"), siteNames());
        assertEquals("1", Prefs.getRno());

        // The first site of the first group is the one the other device deletes. The next sync
        // must then empty the local list.
        String id = UILApplication.getInstance().getDataManager().getSiteGroups().get(0).getValue().get(0).getAccountInfo().getId();
        http("/ManageUserData", other, uiController.buildRequestPayload(RequestType.VAULT1DELETE, new String[]{"3", "2", id}));
        uiController.sendRequest(RequestType.GETSYNC, null, null);
        waitFor(() -> siteNames().isEmpty());
        assertTrue(siteNames().isEmpty());
        assertEquals("2", Prefs.getRno());
    }

    @Test
    public void hintResendAndVerifyMailsGoToTheOutbox() throws Exception {
        account("ed@example.com", "abc12345");
        Intent forgot = new Intent(UILApplication.getInstance(), ForgotPassword.class).putExtra("email", "ed@example.com");
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, forgot).setup().get();
        click(screen.submit);
        // The hint mail is sent in the background, so the outbox is polled. A failed request
        // counts as "not there yet".
        waitFor(() -> {
            try {
                return http("/outbox", null, null).contains("Your master password hint: first pet");
            } catch (IOException e) {
                return false;
            }
        });
        assertTrue(http("/outbox", null, null).contains("To: ed@example.com\nSubject: Your master password hint"));

        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("ed@example.com", "abc12345")));
        AccountSettings settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
        click(settings.reminderViewHint);
        assertTrue(dialogShows("first pet"));

        ShadowToast.reset();
        uiController.sendRequest(RequestType.RESENDEMAIL, null, null, Prefs.getEmail());
        assertEquals(settings.getString(R.string.email_link_sent), toast());
        String outbox = http("/outbox", null, null);
        // Only the text after the last "Subject: Verify" is searched, so the link comes from the
        // resent mail and not from the one sent at sign-up.
        Matcher link = Pattern.compile("http://\\S+/verify\\?t=\\w+").matcher(outbox.substring(outbox.lastIndexOf("Subject: Verify")));
        assertTrue(link.find());
        assertFalse(Prefs.isEmailVerified());
        // Cutting the service URL off the link leaves the path and query for the http helper.
        // Opening it verifies the address on the service, and the VERIFYEMAIL request then brings
        // that state into Prefs.
        assertTrue(http(link.group().substring(service.url().length()), null, null).contains("is verified"));
        uiController.sendRequest(RequestType.VERIFYEMAIL, null, null);
        waitFor(Prefs::isEmailVerified);
        assertTrue(Prefs.isEmailVerified());
    }

    @Test
    public void destroyingOtherSessionsAndLoggingOutEndTheirTokens() throws Exception {
        account("fa@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("fa@example.com", "abc12345")));
        String other = otherDevice("fa@example.com", "abc12345");
        AccountSettings settings = Robolectric.buildActivity(AccountSettings.class).setup().get();
        click(settings.destroySession);
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(settings.getString(R.string.session_destroyed), toast());
        // The err field of the reply is read. The other device's token now gets DEVICE_LOGOUT_ALL,
        // while this device's own token still gets 200.
        assertEquals(ErrorCodes.DEVICE_LOGOUT_ALL.getCode(), new JSONObject(http("/GetUserConfig", other, "")).getInt("err"));

        String mine = Prefs.getSessionToken();
        assertEquals(200, new JSONObject(http("/GetUserConfig", mine, "")).getInt("err"));
        // Restarting to Login also ends this device's token on the service, so the token then gets
        // USER_INVALID_TOKEN.
        uiController.restartToLogin(false);
        assertEquals(Login.class.getName(), nextStarted(settings));
        assertEquals(ErrorCodes.USER_INVALID_TOKEN.getCode(), new JSONObject(http("/GetUserConfig", mine, "")).getInt("err"));
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void aSessionEndedOnAnotherDeviceLogsOutAtTheNextSync() throws Exception {
        account("ja@example.com", "abc12345");
        Login login = logIn("ja@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
        http("/Logout", otherDevice("ja@example.com", "abc12345"), uiController.buildDeviceLogoutPayload(false));
        ShadowToast.reset();
        // This sync is the next contact with the service. It is what shows the DEVICE_LOGOUT_ALL
        // message and sends the user back to Login.
        uiController.sendRequest(RequestType.GETSYNC, null, null);
        assertEquals(ErrorMessages.MESSAGES.get(ErrorCodes.DEVICE_LOGOUT_ALL), toast());
        assertEquals(Login.class.getName(), nextStarted(login));
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void sitesGetTheLogoOfTheirDomainAndTypingSuggestsSites() throws Exception {
        account("gu@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("gu@example.com", "abc12345")));
        Vault1_Form form = Robolectric.buildActivity(Vault1_Form.class).setup().get();
        form.site.setText("Code");
        form.url.setText("https://www.github.com/login");
        click(form.save);
        waitFor(() -> siteNames().contains("Code"));
        SitesHelper site = UILApplication.getInstance().getDataManager().getSiteGroups().get(0).getValue().get(0);
        // The logo is fetched for the domain in the saved URL. The wait ends once the icon cache
        // holds an entry under the saved site's id.
        waitFor(() -> IconCache.getInstance().get(site.getAccountInfo().getId()) != null);
        assertNotNull(IconCache.getInstance().get(site.getAccountInfo().getId()));

        Vault1_Form typing = Robolectric.buildActivity(Vault1_Form.class).setup().get();
        typing.site.setText("st");
        // Two edits in a row, as typing would make them. The suggestions follow the last text, and
        // the first one must carry the expected label and https address.
        typing.site.setText("stack");
        waitFor(() -> typing.adapter.getCount() > 0);
        assertEquals("Stackoverflow", typing.adapter.getSuggestion(0).getLabel());
        assertEquals("https://stackoverflow.com", typing.adapter.getSuggestion(0).getValue());
    }

    @Test
    public void anExpiredTrialIsRefusedByTheAppsOwnCheck() throws Exception {
        // Replaces this test's service with one started with 0 as its second argument. Against
        // that service, the login below must show the trial-expired dialog, start nothing and
        // store no session.
        useService(VaultService.start(0, 0));
        account("hu@example.com", "abc12345");
        // the app's clock reads whole seconds
        Thread.sleep(1000);
        Login login = logIn("hu@example.com", "abc12345");
        assertTrue(dialogShows(login.getString(R.string.trialperiodexpired)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void aPurchaseTheServiceCannotVerifyLeavesTheTrial() throws Exception {
        account("iv@example.com", "abc12345");
        assertEquals(HomeActivity.class.getName(), nextStarted(logIn("iv@example.com", "abc12345")));
        ShadowToast.reset();
        // A purchase token the service cannot verify gives PURCHASE_NOT_VERIFIED. The plan type
        // stays "1" and the session is kept.
        uiController.sendRequest(RequestType.UpgradeAppUser, null, null, "purchase-token");
        assertEquals(ErrorMessages.MESSAGES.get(ErrorCodes.PURCHASE_NOT_VERIFIED), toast());
        assertEquals("1", Prefs.getPlanType());
        assertTrue(Prefs.isLoggedIn());
    }
}
