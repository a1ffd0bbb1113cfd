/*
 * Robolectric tests of HomeActivity: drawer entries, overview tiles, the add menu, the
 * verify-email banner, back-to-exit and the first load of the vault. The public static helpers are
 * also used by other test classes. storeVault builds a GetSync-style blob from records, storing
 * each item's JSON encrypted with the app's key store and the folder name in Base64, and saves it
 * as the user's data. parse then runs the app's own AccountParser on it to fill the catalog that
 * the drawer counts and lists read. Tests that need the network use RecordingService, or a real
 * VaultService that Login signs up to and logs in against.
 */
package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.find;
import static com.renbevio.tweakpasspm.ScreenTestSupport.http;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vaultservice.VaultService.block;
import static vaultservice.VaultService.field;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import app.core.ContextMenuHelper;
import app.core.AccountParser;
import app.core.BroadcastAction;
import app.core.BrowserFragment;
import app.core.CredentialHasher;
import app.core.KeyStoreCrypto;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;
import app.core.Prefs;
import app.core.RequestType;
import app.core.UserSession;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.fragment.FormFragment;
import com.renbevio.tweakpasspm.fragment.Overview;
import com.renbevio.tweakpasspm.fragment.PinnedItem;
import com.renbevio.tweakpasspm.fragment.Vault1;
import com.renbevio.tweakpasspm.fragment.Vault2;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vaultservice.VaultService;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** A vault record: id, type (1 folder, 2 site, 3 form fill, 4 secure note), folder and the item's JSON. */
    public static String[] item(String id, int type, String folder, String json) {
        // Fields keep their order: id, type as text, folder, JSON; the type number follows the
        // mapping above.
        return new String[]{id, String.valueOf(type), folder, json};
    }

    public static String site(String name, String user) {
        return "{\"nm\":\"" + name + "\",\"un\":\"" + user + "\",\"fu\":\"https://" + name.toLowerCase() + ".example\",\"pw\":\"pw\"}";
    }

    /** Two sites (Gmail in Work, Bank in no folder), a secure note in Work and a form fill. */
    public static final String[][] VAULT = {item("1", 1, "Work", null), item("2", 2, "Work", site("Gmail", "ann")),
            item("3", 2, null, site("Bank", "bob")), item("4", 4, "Work", "{\"nm\":\"Wifi\",\"snti\":1}"),
            item("5", 3, null, "{\"fn\":\"Me\",\"ft\":\"1\"}")};

    /** Signs in as a log-in leaves it and stores the records as the service's GetSync blob. */
    public static void storeVault(boolean emailVerified, String[]... records) throws Exception {
        // Hashes the same credentials a log-in would, before the item JSON below is encrypted.
        CredentialHasher.hash("user@example.com", "Secret123");
        UserSession.saveConfig(RequestType.LOGIN, new JSONObject().put("uid", "7").put("em", "user@example.com").put("pt", "2").put("ev", emailVerified));
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // The blob opens with an empty STAM block and closes with an empty ENDM block, with one
        // TTST block per record between them.
        block(blob, "STAM", new byte[0]);
        for (String[] r : records) {
            ByteArrayOutputStream rec = new ByteArrayOutputStream();
            field(rec, r[0].getBytes(StandardCharsets.UTF_8));
            field(rec, r[1].getBytes(StandardCharsets.UTF_8));
            // Every record gets the same date string; the tests never check it.
            field(rec, "2026-01-01".getBytes(StandardCharsets.UTF_8));
            // The JSON is encrypted to Base64 and decoded back, so the field holds the encrypted
            // bytes. A null JSON, as for the folder record, gives an empty field.
            field(rec, r[3] == null ? new byte[0] : Base64.decode(KeyStoreCrypto.encryptToBase64(r[3], true, null), Base64.DEFAULT));
            // The folder name is stored in Base64, unlike the other text fields; no folder gives
            // an empty field.
            field(rec, r[2] == null ? new byte[0] : Base64.encode(r[2].getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            field(rec, new byte[0]);
            block(blob, "TTST", rec.toByteArray());
        }
        block(blob, "ENDM", new byte[0]);
        // The whole blob is stored as one Base64 string with no line breaks.
        UserSession.setUserData(Base64.encodeToString(blob.toByteArray(), Base64.NO_WRAP));
    }

    /** storeVault, then the app's parser fills the catalog from the blob. */
    public static void loadVault(String[]... records) throws Exception {
        storeVault(true, records);
        parse();
    }

    public static void parse() {
        AccountParser parser = new AccountParser();
        // readEntries pulls the records from the stored blob and importEntries fills the app's
        // catalog from them; both need storeVault to have run first.
        parser.importEntries(parser.readEntries());
    }

    public static void pin(String... ids) throws Exception {
        // Pinned ids are written as a list under PINNED_ITEMS; a test calls this before loading
        // the vault.
        PasswordManagerHelper.uiController.saveObjectToFile(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS, new ArrayList<>(Arrays.asList(ids)));
    }

    /** HomeActivity as Login starts it. */
    public static HomeActivity open() {
        // The app keeps one item sheet; one left showing over an earlier test's activity would be reused.
        ContextMenuHelper.contextMenu = null;
        // These are the flags Login starts Home with, so Home runs as the root of a fresh task.
        Intent intent = new Intent(UILApplication.getInstance(), HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // 300 ms of looper time lets the posted start-up work, such as showing the first list, run
        // before the checks.
        idle(300);
        return home;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a drawer entry. */
    public static Fragment navigate(HomeActivity home, int id) {
        // Acts as a tap on the drawer entry, then idles so the fragment swap completes before the
        // current fragment is returned.
        home.navigationView.getMenu().performIdentifierAction(id, 0);
        idle(300);
        return home.getCurrentFragment();
    }

    public static String next(HomeActivity home) {
        // Takes the next started intent off the queue, so each call sees a new start; null when
        // nothing was started.
        Intent intent = shadowOf(UILApplication.getInstance()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String count(Menu menu, int position) {
        // Reads the badge text in the action view of the drawer item at that menu position.
        return ((TextView) menu.getItem(position).getActionView().findViewById(R.id.textViewCount)).getText().toString();
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndCountsMatchTheVault() throws Exception {
        // Pinning Bank before the load gives the pinned entry a count of 1.
        pin("3");
        loadVault(VAULT);
        try (RecordingService service = new RecordingService(500)) {
            HomeActivity home = open();
            home.mDrawerLayout.openDrawer(GravityCompat.START, false);
            idle(10);
            Menu menu = home.navigationView.getMenu();
            // Menu positions 1 to 4 show pinned 1 (Bank), sites 2 (Gmail and Bank), secure notes 1
            // (Wifi) and form fills 1 (Me).
            assertEquals(Arrays.asList("1", "2", "1", "1"), Arrays.asList(count(menu, 1), count(menu, 2), count(menu, 3), count(menu, 4)));
            assertTrue(navigate(home, R.id.overview) instanceof Overview);
            assertTrue(navigate(home, R.id.pinneditem) instanceof PinnedItem);
            assertTrue(navigate(home, R.id.sites) instanceof Vault1);
            assertEquals(home.getString(R.string.sites), home.getSupportActionBar().getTitle());
            assertTrue(navigate(home, R.id.securenotes) instanceof Vault2);
            assertTrue(navigate(home, R.id.formfills) instanceof FormFragment);
            assertTrue(navigate(home, R.id.browser) instanceof BrowserFragment);
            navigate(home, R.id.generatepassword);
            assertNotNull(home.getSupportFragmentManager().findFragmentByTag("GeneratePassword"));
            navigate(home, R.id.settings);
            assertEquals(Settings.class.getName(), next(home));
            navigate(home, R.id.sync);
            waitFor(() -> service.requests.size() > 0);
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/GetSync "));
            // The upgrade entry is hidden in the menu, yet performing its action still opens
            // WebViewActivity.
            assertFalse(menu.findItem(R.id.upgrade_now).isVisible());
            navigate(home, R.id.upgrade_now);
            assertEquals(WebViewActivity.class.getName(), next(home));
            navigate(home, R.id.logout);
            idle(300);
            assertEquals(home.getString(R.string.successfully_logout), ShadowToast.getTextOfLatestToast());
            assertFalse(Prefs.isLoggedIn());
            assertEquals(Login.class.getName(), next(home));
        }
    }

    @Test
    public void overviewTilesOpenTheirListsAndAddScreens() throws Exception {
        loadVault(VAULT);
        HomeActivity home = open();
        // Each pair holds a tile id and the index into lists of the fragment it should open.
        int[][] tiles = {{R.id.fav_pwdParent, 0}, {R.id.sitesParent, 1}, {R.id.secureNoteParent, 2}, {R.id.formFillsParent, 3}};
        Class<?>[] lists = {PinnedItem.class, Vault1.class, Vault2.class, FormFragment.class};
        for (int[] tile : tiles) {
            // The overview is opened again on every pass because the previous tile replaced it.
            View overview = navigate(home, R.id.overview).getView();
            click(overview.findViewById(tile[0]));
            idle(300);
            assertEquals(lists[tile[1]], home.getCurrentFragment().getClass());
        }
        View overview = navigate(home, R.id.overview).getView();
        click(overview.findViewById(R.id.generate_pwdParent));
        idle(300);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("GeneratePassword"));
        click(overview.findViewById(R.id.addSite));
        assertEquals(Vault1_Form.class.getName(), next(home));
        click(overview.findViewById(R.id.addSecureNote));
        assertEquals(SecureNoteForm.class.getName(), next(home));
        click(overview.findViewById(R.id.addFormFills));
        assertEquals(FormFills.class.getName(), next(home));
    }

    @Test
    public void fabMenuOpensTheAddScreensAndAnAddedFolderComesBackInTheVault() throws Exception {
        // VaultService.start(0) runs a real service on a free port, and the service_url pref
        // points the app at it.
        try (VaultService service = VaultService.start(0)) {
            UILApplication.getInstance().getDefaultPrefs().edit().putString("service_url", service.url()).commit();
            // Signs up directly over HTTP with the payload the app itself builds, so the Login
            // below logs in to a real account.
            http(service.url() + "/SignUp", null, PasswordManagerHelper.uiController.buildRequestPayload(RequestType.SIGNUP,
                    new String[]{"ann@example.com", "abc12345", "Ann", "Lee", "first pet"}));
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            login.email.setText("ann@example.com");
            login.password.setText("abc12345");
            click(login.login);
            // Log-in replies off the main thread; the wait ends once Login has started its next
            // activity.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            HomeActivity home = open();

            click(home.siteButton);
            assertEquals(Vault1_Form.class.getName(), next(home));
            click(home.secureNoteButton);
            Intent note = shadowOf(UILApplication.getInstance()).getNextStartedActivity();
            assertEquals(SecureNoteForm.class.getName(), note.getComponent().getClassName());
            // The note form opens for adding, not viewing: isView is false, where a missing extra
            // would read as true.
            assertFalse(note.getBooleanExtra("isView", true));
            click(home.formButton);
            assertEquals(FormFills.class.getName(), next(home));

            click(home.addfolder);
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            // Confirming with an empty name keeps the dialog open.
            click(dialog.getButton(Dialog.BUTTON_POSITIVE));
            assertTrue(dialog.isShowing());
            ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Travel");
            click(dialog.getButton(Dialog.BUTTON_POSITIVE));
            assertFalse(dialog.isShowing());
            // The new folder is saved through the service, so the test waits for its name to show
            // up in the app's folder list.
            waitFor(() -> UILApplication.getInstance().getDataManager().getFolderNames().contains("Travel"));
            assertTrue(UILApplication.getInstance().getDataManager().getFolderNames().contains("Travel"));

            // A manual sync from the drawer ends like a data load: the progress bar goes away.
            navigate(home, R.id.sync);
            waitFor(() -> home.getString(R.string.sync_successfully).equals(ShadowToast.getTextOfLatestToast()) && home.progressBar.getVisibility() == View.GONE);
            assertEquals(View.GONE, home.progressBar.getVisibility());
        }
    }

    @Test
    public void verifyBannerOpensTheDialogAndLeavesOnceVerifiedAndBackTwiceExits() throws Exception {
        // An unverified email makes Home show the verify banner, which 1500 ms of looper time lets
        // appear.
        storeVault(false, VAULT);
        parse();
        HomeActivity home = open();
        idle(1500);
        assertEquals(View.VISIBLE, home.snakebar_like_layout.getVisibility());
        click(home.snakebar_like_layout.findViewById(R.id.verify_now));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Saving a VERIFYEMAIL reply with ev true marks the account verified before the broadcast
        // tells the screen.
        UserSession.saveConfig(RequestType.VERIFYEMAIL, new JSONObject().put("uid", "7").put("pt", "2").put("ev", true));
        // Resumed again, the screen's receiver is registered once, not once per resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(1, registrations(home));
        // The VERIFY broadcast makes the screen hide the banner.
        LocalBroadcast.getInstance(home).sendBroadcast(new Intent(BroadcastAction.VERIFY.name()));
        idle(10);
        assertEquals(View.GONE, home.snakebar_like_layout.getVisibility());

        assertTrue(home.getCurrentFragment() instanceof Vault1);
        // The first back press from the sites list only warns with a toast; a second one finishes
        // the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_from_app_warn), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        // Destroying the activity removes its receiver's registration.
        assertEquals(0, registrations(home));
    }

    /** How often the screen's receiver is registered with the app's broadcasts. */
    @SuppressWarnings("unchecked")
    private static int registrations(HomeActivity home) throws Exception {
        // LocalBroadcastManager keeps its registrations in the private mReceivers map, keyed by
        // receiver; reflection reads that map from the instance the app's LocalBroadcast wraps.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        List<?> records = ((Map<BroadcastReceiver, List<?>>) receivers.get(LocalBroadcast.getInstance(home).manager)).get(home.receiver);
        // No entry means the receiver is not registered, counted as 0.
        return records == null ? 0 : records.size();
    }

    @Test
    public void listAppearsOnceTheVaultIsLoadedThenTheRatePromptIsOffered() throws Exception {
        storeVault(true, VAULT);
        // Marking the settings manager busy makes Home open with no list, waiting until the data
        // is parsed.
        UILApplication.getInstance().getSettingsManager().busy = true;
        HomeActivity home = open();
        assertEquals(null, home.getCurrentFragment());
        // Starting the parse for a GETDATA request loads the stored blob; Home clears
        // defaultFragmentPending once it has shown the default list.
        UILApplication.getInstance().getSettingsManager().startParsing(RequestType.GETDATA.name());
        waitFor(() -> !home.defaultFragmentPending);
        idle(300);
        assertTrue(home.getCurrentFragment() instanceof Vault1);
        // Position 2 is the sites count: Gmail and Bank give 2.
        assertEquals("2", count(home.navigationView.getMenu(), 2));

        // With the rate time set to 1, the next GETDATA broadcast makes Home show the rate dialog
        // after a delay, which 2100 ms of looper time covers.
        Prefs.setRateAppTime(1);
        LocalBroadcast.getInstance(home).sendBroadcast(new Intent(BroadcastAction.GETDATA.name()));
        idle(2100);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate.findViewById(R.id.btn_rate_us));
        assertTrue(rate.isShowing());
    }
}
