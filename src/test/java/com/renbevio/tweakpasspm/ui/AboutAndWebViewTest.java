package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.HttpAuthHandler;

import app.core.PrefKeys;
import app.core.Prefs;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.fragment.About;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AboutAndWebViewTest {

    /**
     * Signs in and taps the "about" preference through the SettingsTest helpers, then looks About
     * up by its tag in the settings activity's fragment manager.
     */
    private static About openAbout() throws Exception {
        SettingsTest.signIn("2");
        Settings.SettingsFragment fragment = SettingsTest.open();
        SettingsTest.tap(fragment, "about");
        return (About) ((Settings) fragment.getActivity()).getSupportFragmentManager().findFragmentByTag("About");
    }

    /**
     * Reading the next started activity also removes it from the application's record, so each
     * call sees only the starts that came after the last one. The method fails unless the start
     * targets WebViewActivity.
     */
    private static Intent nextWebPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aboutShowsVersionAndEachLegalLinkOpensTheWebView() throws Exception {
        About about = openAbout();
        assertEquals(about.getString(R.string.appversion, "1.0"), about.app_version.getText().toString());
        assertEquals(about.getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)), about.copyright.getText().toString());
        View links = about.app_version.getRootView();
        click(links.findViewById(R.id.eula));
        assertEquals("EULA", nextWebPage().getStringExtra("title"));
        // A null fragment manager shows that the tap also detached About. That is why About is
        // reopened before each of the other two links.
        assertNull(about.getFragmentManager());

        about = openAbout();
        click(about.app_version.getRootView().findViewById(R.id.privacypolicy));
        assertEquals(PrefKeys.PRIVACY_POLICY, nextWebPage().getStringExtra("title"));
        about = openAbout();
        click(about.app_version.getRootView().findViewById(R.id.termsofuse));
        assertEquals("Terms of Use", nextWebPage().getStringExtra("title"));
    }

    @Test
    public void webViewShowsTheGivenPageWithProgressAndGoesBackThroughHistory() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL. The
        // context on "/" matches every path, so "/terms" and "/more" get the same page.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html><title>Terms</title><a href=\"/more\">more</a></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/terms";
            app.core.PasswordManagerHelper.uiController.openWebView("Terms of Use", url);
            // The intent recorded by openWebView builds the activity, so it receives the same
            // title and url extras.
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, nextWebPage()).setup().get();
            ShadowWebView web = shadowOf(activity.webview);
            assertEquals("Terms of Use", activity.title.getText().toString());
            assertEquals(url, web.getLastLoadedUrl());
            assertTrue(activity.webview.getSettings().getJavaScriptEnabled());

            // The shadow web view does not load pages, so the client's callbacks are called by
            // hand. Starting a page shows the progress bar and finishing it hides the bar.
            web.getWebViewClient().onPageStarted(activity.webview, url, null);
            assertEquals(View.VISIBLE, activity.progress.getVisibility());
            web.getWebViewClient().onPageFinished(activity.webview, url);
            assertEquals(View.GONE, activity.progress.getVisibility());

            // HTTP authentication is answered only for the page's own host; any other is cancelled.
            List<String> answers = new ArrayList<>();
            HttpAuthHandler auth = new HttpAuthHandler() {
                @Override public void proceed(String user, String password) { answers.add(user); }
                @Override public void cancel() { answers.add("cancel"); }
            };
            web.getWebViewClient().onReceivedHttpAuthRequest(activity.webview, auth, "other.example", "realm");
            web.getWebViewClient().onReceivedHttpAuthRequest(activity.webview, auth, "127.0.0.1", "realm");
            assertEquals(Arrays.asList("cancel", "user@mail.example"), answers);

            // the page's link is followed: the WebView's history now holds both pages
            web.pushEntryToHistory(url);
            web.pushEntryToHistory(url.replace("/terms", "/more"));
            // With two history entries, the first back press makes one goBack call and keeps the
            // activity open. The second press finishes the activity and stores a last active time
            // no earlier than the time read just before it.
            activity.onBackPressed();
            // Idling runs the work posted by the back press before the goBack count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, web.getGoBackInvocations());
            assertFalse(activity.isFinishing());
            long before = System.currentTimeMillis();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertTrue(Prefs.getLastActiveTime() >= before);
        } finally {
            server.stop(0);
        }
    }
}
