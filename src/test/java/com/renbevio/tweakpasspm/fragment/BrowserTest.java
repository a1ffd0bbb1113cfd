/*
 * Robolectric tests of the in-app browser. They cover launching a saved site, opening, switching
 * and closing tabs, the desktop user agent, typed addresses, history kept across a restart,
 * autofill of saved logins including a reprompt, offering to save a newly submitted login,
 * downloads that wait for storage permission, and the back key. Each test loads a vault with
 * HomeActivityTest helpers, opens the browser fragment, and then drives it through the WebView
 * shadow's clients, the registered JavaScript bridge and menu items. The LoadLog shadow records
 * each loadUrl call, so injected javascript: scripts can be checked as well as plain addresses.
 */
package com.renbevio.tweakpasspm.fragment;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.find;
import static com.renbevio.tweakpasspm.ScreenTestSupport.savedSites;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.VAULT;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.idle;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.item;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.loadVault;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.navigate;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AutofillScripts;
import app.core.BrowserFragment;
import app.core.ContextMenuHelper;
import app.core.CredentialHasher;
import app.core.JavaScriptBridge;
import app.core.KeyStoreCrypto;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.ui.Vault1_Form;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Installs LoadLog for every WebView these tests create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserTest.LoadLog.class)
public class BrowserTest {

    /** Keeps every address and script the app loads into a page, in order. */
    @Implements(WebView.class)
    public static class LoadLog extends ShadowWebView {
        /**
         * Static, so it outlives a single WebView and is never emptied automatically; tests clear
         * it just before the step they check.
         */
        static final List<String> LOADS = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // Records the call before passing it on, so the parent shadow still tracks the last
            // loaded URL.
            LOADS.add(url);
            super.loadUrl(url);
        }
    }

    private static SitesHelper saved(String name) {
        // Exact, case-sensitive match on getNm; the first match wins, and the test fails when no
        // site matches.
        for (SitesHelper s : savedSites()) {
            if (s.getNm().equals(name)) {
                return s;
            }
        }
        throw new AssertionError("no site " + name);
    }

    private static WebView page(BrowserFragment browser) {
        // The WebView of the tab selected by currentTabKey.
        return browser.getTab(browser.currentTabKey).getWebView();
    }

    private static String loaded(BrowserFragment browser) {
        // The shadow's last loaded URL, which includes javascript: loads.
        return shadowOf(page(browser)).getLastLoadedUrl();
    }

    private static BrowserFragment browser() throws Exception {
        loadVault(VAULT);
        return (BrowserFragment) navigate(open(), R.id.browser);
    }

    /** The page finishes loading url, as the WebView reports it to the app. */
    private static void finish(BrowserFragment browser, String url) {
        // Calls onPageStarted and then onPageFinished, in the order a real WebView does, so logic
        // the app runs when a page finishes sees this url; the idle afterwards lets its posted
        // work run.
        WebViewClient client = shadowOf(page(browser)).getWebViewClient();
        client.onPageStarted(page(browser), url, null);
        client.onPageFinished(page(browser), url);
        idle(10);
    }

    private static JavaScriptBridge script(BrowserFragment browser) {
        // The object the app registered under "JavaScriptInterface"; tests call its methods the
        // way a page script would.
        return (JavaScriptBridge) shadowOf(page(browser)).getJavascriptInterface("JavaScriptInterface");
    }

    private static RecyclerView picker(BrowserFragment browser) {
        // Opens the tab picker dialog by tapping the tab icon inside the page-count menu item's
        // action view.
        click(browser.pageCountItem.getActionView().findViewById(R.id.tab_icon));
        RecyclerView cards = browser.tabPickerDialog.findViewById(R.id.recyclerView);
        // A RecyclerView creates view holders only when it is laid out, so the list is measured
        // 480 wide and up to 2000 tall and laid out by hand before card looks up a holder.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 480, 2000);
        return cards;
    }

    private static View card(RecyclerView cards, int position, int id) {
        // Throws a NullPointerException if that position has no laid-out holder.
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void launchLoadsTheSiteAndTheDrawerItemTheHomePage() throws Exception {
        loadVault(VAULT);
        HomeActivity home = open();
        // The context menu's launch action on the Bank site switches to the browser and loads that
        // site's address.
        ContextMenuHelper.onMenuItemSelected(R.id.launch, saved("Bank"));
        idle(300);
        assertEquals("https://bank.example/", loaded((BrowserFragment) home.getCurrentFragment()));

        // A newly opened screen that reaches the browser from the drawer loads the default home
        // page instead.
        assertEquals("http://www.google.com/", loaded((BrowserFragment) navigate(open(), R.id.browser)));
    }

    @Test
    public void tabsOpenSwitchCloseClearSwitchUserAgentAndSurviveARestartWithTheirHistory() throws Exception {
        BrowserFragment browser = browser();
        HomeActivity home = (HomeActivity) browser.getActivity();
        // A new tab raises the count shown on the tab icon to 2.
        shadowOf(home).clickMenuItem(R.id.newtab);
        assertEquals("2", browser.tabCountView.getText().toString());
        RecyclerView cards = picker(browser);
        assertEquals(2, cards.getAdapter().getItemCount());
        click(card(cards, 1, R.id.rl_header));
        assertEquals("www.google.com", browser.currentTabKey);
        // The picker is opened again before closing the first card, which leaves one tab.
        click(card(picker(browser), 0, R.id.close));
        assertEquals("1", browser.tabCountView.getText().toString());
        shadowOf(home).clickMenuItem(R.id.newtab);
        idle(10);
        picker(browser);
        ((Toolbar) browser.tabPickerDialog.findViewById(R.id.actionBar)).getMenu().performIdentifierAction(R.id.clear_tabs_menu_item, 0);
        assertEquals(Arrays.asList("www.google.com"), new ArrayList<>(browser.tabs.keySet()));

        // The first toggle sets a user agent containing "Macintosh" and the second removes it;
        // String.valueOf keeps the check working if the agent string is null.
        shadowOf(home).clickMenuItem(R.id.request_desktop_site);
        assertTrue(page(browser).getSettings().getUserAgentString().contains("Macintosh"));
        shadowOf(home).clickMenuItem(R.id.request_desktop_site);
        assertFalse(String.valueOf(page(browser).getSettings().getUserAgentString()).contains("Macintosh"));

        browser.urlInput.setText("bank.example/Home");
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(browser.onKey(page(browser), KeyEvent.KEYCODE_ENTER, enter));
        browser.onKey(browser.urlInput, KeyEvent.KEYCODE_ENTER, enter);
        assertEquals("http://bank.example/Home", loaded(browser));
        // Reports a title for the page, as a loaded page would, before the screen is left.
        shadowOf(page(browser)).getWebChromeClient().onReceivedTitle(page(browser), "Bank");

        navigate(home, R.id.securenotes);
        // Leaving for secure notes and coming back on a newly opened screen must restore the tab
        // list and the page last loaded in it.
        browser = (BrowserFragment) navigate(open(), R.id.browser);
        assertEquals(Arrays.asList("www.google.com"), new ArrayList<>(browser.tabs.keySet()));
        assertEquals("http://bank.example/Home", loaded(browser));
        assertEquals("http://bank.example/Home", browser.historyUrls.get(0));
        int entry = browser.historyUrls.indexOf("www.google.com");
        click(browser.historyAdapter.getView(entry, null, browser.historyList).findViewById(R.id.parent));
        assertEquals("http://www.google.com/", loaded(browser));
    }

    @Test
    public void aSavedSiteIsFilledOnLoadAfterTheRepromptItAsksForAndFromTheKeyIcon() throws Exception {
        List<String[]> records = new ArrayList<>(Arrays.asList(VAULT));
        // Hashes these credentials first; the reprompt below is answered with the same password.
        CredentialHasher.hash("user@example.com", "Secret123");
        // The stored password contains an apostrophe so the escaping in the generated script can
        // be checked.
        String pw = KeyStoreCrypto.encryptToBase64("it's", true, null);
        // The record with "rpp":1 is the site that asks for a reprompt below.
        records.add(item("6", 2, null, "{\"nm\":\"Mail\",\"un\":\"cy\",\"fu\":\"https://mail.example\",\"pw\":\"" + pw + "\",\"rpp\":1}"));
        loadVault(records.toArray(new String[0][]));
        BrowserFragment browser = (BrowserFragment) navigate(open(), R.id.browser);
        // The expected script comes from the same generator, with the "javascript:" prefix the app
        // loads it with.
        String gmail = "javascript:" + AutofillScripts.getInstance().buildLoginScript(saved("Gmail"));
        assertTrue(gmail.contains("ar[0].value = 'ann'"));
        // Cleared so that only loads caused by the finished page are checked.
        LoadLog.LOADS.clear();
        finish(browser, "https://gmail.example/login");
        assertTrue(LoadLog.LOADS.contains(gmail));

        LoadLog.LOADS.clear();
        finish(browser, "https://mail.example/login");
        String mail = "javascript:" + AutofillScripts.getInstance().buildLoginScript(saved("Mail"));
        // The apostrophe is escaped as \' inside the script's single-quoted string.
        assertTrue(mail.contains("ar[1].value = 'it\\'s'"));
        // Nothing is filled before the reprompt is answered; the latest dialog is taken to be the
        // reprompt.
        assertFalse(LoadLog.LOADS.contains(mail));
        AlertDialog reprompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(reprompt.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Secret123");
        click(reprompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(LoadLog.LOADS.contains(mail));

        // The key icon on the Gmail login page offers exactly one matching saved site, and
        // choosing it loads the Gmail fill script.
        script(browser).appIconClick("https://gmail.example/login");
        idle(10);
        ListView sites = browser.activeDialog.findViewById(R.id.listView);
        assertEquals(1, sites.getAdapter().getCount());
        click(sites.getAdapter().getView(0, null, sites));
        idle(10);
        assertEquals(gmail, loaded(browser));
    }

    @Test
    public void aSubmittedNewLoginIsOfferedForSavingInThePrefilledSiteForm() throws Exception {
        BrowserFragment browser = browser();
        // A login for a site the vault already has raises no dialog.
        script(browser).addSite("https://gmail.example/login", "ann", "pw");
        idle(10);
        assertNull(browser.activeDialog);
        // A login for an unknown site opens a dialog, and its positive button starts the site
        // form.
        script(browser).addSite("https://shop.example/login?next=1", "dee", "pw9");
        idle(10);
        click(((AlertDialog) browser.activeDialog).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = shadowOf(UILApplication.getInstance()).getNextStartedActivity();
        // Builds the started activity from the captured intent to read the fields it filled in.
        Vault1_Form form = Robolectric.buildActivity(Vault1_Form.class, intent).setup().get();
        // The form gets the address without its query string and the host as the site name.
        assertEquals("https://shop.example/login", form.url.getText().toString());
        assertEquals("dee", form.username.getText().toString());
        assertEquals("pw9", form.password.getText().toString());
        assertEquals("shop.example", form.site.getText().toString());
    }

    @Test
    public void downloadsAskForStorageFirstAndBackWalksHistoryThenWarnsBeforeLeaving() throws Exception {
        BrowserFragment browser = browser();
        HomeActivity home = (HomeActivity) browser.getActivity();
        // A download starting without the storage permission is not enqueued; the app asks for
        // WRITE_EXTERNAL_STORAGE first.
        shadowOf(page(browser)).getDownloadListener().onDownloadStart("https://bank.example/f.pdf", "UA", "", "application/pdf", 10);
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(home).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the granted result makes the waiting download go ahead as one DownloadManager
        // request.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads).getRequestCount());

        finish(browser, "https://bank.example/");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the page can go back, the back key calls goBack once.
        shadowOf(page(browser)).setCanGoBack(true);
        browser.onKey(page(browser), KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(page(browser)).getGoBackInvocations());
        shadowOf(page(browser)).setCanGoBack(false);
        // With no history left, the first back only shows the exit warning and the browser stays
        // shown; a second back leaves it.
        browser.onKey(page(browser), KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.exit_browser_warn), ShadowToast.getTextOfLatestToast());
        assertTrue(home.getCurrentFragment() instanceof BrowserFragment);
        browser.onKey(page(browser), KeyEvent.KEYCODE_BACK, back);
        idle(300);
        assertFalse(home.getCurrentFragment() instanceof BrowserFragment);
    }
}
