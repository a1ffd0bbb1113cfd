/*
 * Drives the floating credential window end to end under Robolectric. open starts PMWindow the way
 * StandOutWindow.sendData does. focusIn feeds PMAccessibilityService a focus event from another
 * app's window, which makes it start the window for that package. Tests load a vault of sites, tap
 * rows and buttons, and check what is shown, copied to the clipboard or written into the other
 * app's fields. Window 0 and the service's static instance outlive a test, so close resets both
 * after each one.
 */
package com.renbevio.tweakpasspm.MyNewFillCode;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.oreoautofill.MyAutofillServiceTest.site;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.item;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.loadVault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.CredentialHasher;
import app.core.Prefs;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.FingerprintLockTest;
import com.renbevio.tweakpasspm.ui.Vault1_Form;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;

import wei.mark.standout.StandOutWindow;

@RunWith(RobolectricTestRunner.class)
public class PMWindowTest {
    static final String APP = "com.example.shop";

    /** The window as sendData starts it for an app's package. */
    public static View open(String pkg) {
        Bundle data = new Bundle();
        data.putString("pkg", pkg);
        StandOutWindow.sendData(UILApplication.getInstance(), PMWindow.class, 0, 0, data, null, 0);
        // sendData only requests a service start. The intent it records is then built into a real
        // PMWindow and started, after which window 0 exists.
        Intent start = shadowOf(UILApplication.getInstance()).getNextStartedService();
        Robolectric.buildService(PMWindow.class, start).create().startCommand(0, 1);
        return StandOutWindow.getWindow(0);
    }

    /** The window stays open until closed; close it so the next test starts a fresh one. */
    @After
    public void close() {
        StandOutWindow.close(UILApplication.getInstance(), PMWindow.class, 0);
        // Cleared so that a later test does not see this test's service.
        PMAccessibilityService.instance = null;
    }

    @Test
    public void windowListsTheAppsSitesCopiesAddsAndCloses() throws Exception {
        // Stores the master credential, which the password prompt later checks against Secret123.
        // Without this call the window shows the logged-out view.
        CredentialHasher.hash("user@example.com", "Secret123");
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2")),
                item("3", 2, null, site("Bank", "https://bank.example", "bob", "pw")));
        View window = open(APP);
        assertEquals(View.VISIBLE, window.findViewById(R.id.data_list_layout).getVisibility());
        ListView list = window.findViewById(R.id.listView);
        // Only the Shop site carries this app's address, so only one of the two sites is listed.
        assertEquals(1, list.getAdapter().getCount());
        click(list.getAdapter().getView(0, null, list));
        assertEquals(View.VISIBLE, window.findViewById(R.id.layout_copy_un_ps).getVisibility());
        click(window.findViewById(R.id.pass_copy));
        ClipboardManager clipboard = (ClipboardManager) UILApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hunter2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Adding a site opens the site form with the app's address in the fu extra and closes the
        // window.
        click(window.findViewById(R.id.add_site));
        Intent form = shadowOf(UILApplication.getInstance()).getNextStartedActivity();
        assertEquals(Vault1_Form.class.getName(), form.getComponent().getClassName());
        assertEquals("androidapp://" + APP, form.getStringExtra("fu"));
        assertNull(StandOutWindow.getWindow(0));
    }

    @Test
    public void focusOnAnotherAppsPasswordFieldOpensTheWindowAndFillFillsTheForm() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2")));
        // A plain field and a password field, both of which accept text.
        AccessibilityNodeInfo user = field(false), pass = field(true);
        PMAccessibilityService service = focusIn(APP, user, pass);
        Intent start = shadowOf(UILApplication.getInstance()).getNextStartedService();
        // The focus event started the window with the focused app's package stored under pkg in
        // the data bundle.
        assertEquals(APP, start.getBundleExtra("data").getString("pkg"));
        Robolectric.buildService(PMWindow.class, start).create().startCommand(0, 1);
        ListView list = StandOutWindow.getWindow(0).findViewById(R.id.listView);
        // Because both fields accept text, tapping the row writes the username and password into
        // them and closes the window.
        click(list.getAdapter().getView(0, null, list));
        assertNull(StandOutWindow.getWindow(0));
        assertEquals("ann", textSetOn(user));
        assertEquals("hunter2", textSetOn(pass));
        // A focus event from this app's own package starts no window.
        service.getRootInActiveWindow().setPackageName(UILApplication.getInstance().getPackageName());
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED));
        assertNull(shadowOf(UILApplication.getInstance()).getNextStartedService());
    }

    /** Another app's window holding the nodes, where a field gets focus while the accessibility service runs. */
    static PMAccessibilityService focusIn(String pkg, AccessibilityNodeInfo... nodes) {
        // The nodes become children of one root tagged with the package. The service is set up,
        // given that root as its active window, and sent one focus event.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        for (AccessibilityNodeInfo node : nodes) {
            shadowOf(root).addChild(node);
        }
        PMAccessibilityService service = Robolectric.setupService(PMAccessibilityService.class);
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED));
        return service;
    }

    static AccessibilityNodeInfo field(boolean password) {
        // An editable node offering the set-text action. The password flag marks which of the
        // nodes receives the password.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setEditable(true);
        node.setPassword(password);
        node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
        return node;
    }

    @Test
    public void aBrowsersPageIsMatchedByItsAddressAndAFormThatTakesNoTextGetsTheCopyActions() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2")),
                item("3", 2, null, site("Bank", "https://bank.example", "bob", "pw")));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        // Registers the browser package as a handler of browsable http links. With that in place,
        // its page is matched by the address text instead of by package.
        shadowOf(UILApplication.getInstance().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE), browser);
        AccessibilityNodeInfo address = AccessibilityNodeInfo.obtain(), pass = field(true);
        // This address matches the Bank site, so the list holds one row.
        address.setText("bank.example/login");
        // Without the set-text action the form cannot be filled, so tapping the row shows the copy
        // buttons instead.
        pass.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
        focusIn("com.example.browser", address, pass);
        Robolectric.buildService(PMWindow.class, shadowOf(UILApplication.getInstance()).getNextStartedService()).create().startCommand(0, 1);
        ListView list = StandOutWindow.getWindow(0).findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        click(list.getAdapter().getView(0, null, list));
        assertEquals(View.VISIBLE, StandOutWindow.getWindow(0).findViewById(R.id.layout_copy_un_ps).getVisibility());
        click(StandOutWindow.getWindow(0).findViewById(R.id.un_copy));
        ClipboardManager clipboard = (ClipboardManager) UILApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    static String textSetOn(AccessibilityNodeInfo node) {
        // Asserts that the node received exactly one action with arguments and that set-text was
        // among its actions, then returns the text that action carried.
        assertEquals(1, shadowOf(node).getPerformedActionsWithArgs().size());
        assertTrue(shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_SET_TEXT));
        return shadowOf(node).getPerformedActionsWithArgs().get(0).second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
    }

    @Test
    public void loggedOutWindowOffersLogIn() {
        View window = open(APP);
        // Without a stored credential the window shows the logged-out view.
        assertEquals(View.VISIBLE, window.findViewById(R.id.not_logged_in).getVisibility());
        click(window.findViewById(R.id.close_window));
        assertNull(StandOutWindow.getWindow(0));
    }

    @Test
    public void repromptSiteIsUnlockedWithTheMasterPassword() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        // Every { in the site text gains "rpp":1 as its first field, which makes the row ask for
        // the master password before showing the copy buttons.
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2").replace("{", "{\"rpp\":1,")));
        View window = open(APP);
        ListView list = window.findViewById(R.id.listView);
        click(list.getAdapter().getView(0, null, list));
        assertEquals(View.VISIBLE, window.findViewById(R.id.ask_pass_layout).getVisibility());
        EditText password = window.findViewById(R.id.password);
        password.setText("Wrong123");
        click(window.findViewById(R.id.btn_submit));
        // A wrong password keeps the copy buttons hidden.
        assertEquals(View.GONE, window.findViewById(R.id.layout_copy_un_ps).getVisibility());
        password.setText("Secret123");
        // "don't ask again for 15 minutes"
        ((CheckBox) window.findViewById(R.id.ask_for_delay)).setChecked(true);
        ((Spinner) window.findViewById(R.id.delay_spinner)).setSelection(2);
        click(window.findViewById(R.id.btn_submit));
        assertEquals(View.VISIBLE, window.findViewById(R.id.layout_copy_un_ps).getVisibility());
        click(window.findViewById(R.id.un_copy));
        ClipboardManager clipboard = (ClipboardManager) UILApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ann", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Within the chosen delay, a reopened window shows the copy buttons straight away with no
        // prompt.
        window = open(APP);
        list = window.findViewById(R.id.listView);
        click(list.getAdapter().getView(0, null, list));
        assertEquals(View.GONE, window.findViewById(R.id.ask_pass_layout).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.layout_copy_un_ps).getVisibility());
    }

    @Test
    public void repromptSiteIsUnlockedWithAFingerprint() throws Exception {
        // A simulated fingerprint sensor whose results the test decides.
        ShadowFingerprintManager sensor = FingerprintLockTest.fingerprintDevice();
        CredentialHasher.hash("user@example.com", "Secret123");
        // With fingerprint unlock on, the reprompt site asks for a finger instead of the password.
        Prefs.setFingerprintEnabled(true);
        loadVault(item("2", 2, null, site("Shop", "androidapp://" + APP, "ann", "hunter2").replace("{", "{\"rpp\":1,")));
        View window = open(APP);
        ListView list = window.findViewById(R.id.listView);
        click(list.getAdapter().getView(0, null, list));
        assertEquals(View.VISIBLE, window.findViewById(R.id.fingerprint_layout).getVisibility());
        sensor.authenticationFails();
        // The sensor's result arrives through the main looper, so the looper runs before the
        // message is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UILApplication.getInstance().getString(R.string.try_again), ((TextView) window.findViewById(R.id.finger_print_msg)).getText().toString());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, window.findViewById(R.id.layout_copy_un_ps).getVisibility());
        click(window.findViewById(R.id.pass_copy));
        ClipboardManager clipboard = (ClipboardManager) UILApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hunter2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
