/*
 * Static helpers shared by the Robolectric screen tests. They read the shown snackbar message,
 * search view trees, gather the loaded vault's sites, tap views after clearing leftover click and
 * snackbar state, run the main looper until a condition holds, and serve a loopback HTTP endpoint
 * that records requests. Most helpers idle the main looper themselves, so work posted by the app
 * is done before the caller asserts. RecordingService points the app's "service_url" preference at
 * itself when it is constructed, so it must exist before the action that sends the request, and it
 * should be closed afterwards.
 */
package com.renbevio.tweakpasspm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the screen tests share: the shown snackbar text, waiting on the main looper, a loopback service. */
public final class ScreenTestSupport {

    /**
     * Holds static members only and is never instantiated.
     */
    private ScreenTestSupport() {
    }

    public static String snackbarText(Activity activity) {
        // Idling first lets a snackbar posted to the main looper reach the view tree before the
        // search; the result is null when no snackbar text view is found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The first view under this one, depth first, that matches. */
    public static View find(View view, Predicate<View> match) {
        // The root is tested before its children, so the search is pre-order and a matching root
        // is returned at once.
        if (match.test(view)) {
            return view;
        }
        // A view that is not a ViewGroup skips the loop; children are searched in index order, and
        // the first match in any subtree ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every site of the loaded vault, folder by folder. */
    public static List<SitesHelper> savedSites() {
        List<SitesHelper> all = new ArrayList<>();
        // Keeps the order in which the data manager returns its groups and each group's own order;
        // a site listed in two groups appears twice.
        for (Map.Entry<String, List<SitesHelper>> group : UILApplication.getInstance().getDataManager().getSiteGroups()) {
            all.addAll(group.getValue());
        }
        return all;
    }

    /** A request to a loopback service: a POST of the body (a GET without one), with the session token if given. */
    public static String http(String url, String token, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Setting doOutput makes HttpURLConnection send a POST; with a null body the request stays
        // a GET, and the body is sent as UTF-8.
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so a caller only gets a body
        // back from a successful response.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Matches by id and accepts only a TextView. Children are scanned from last to first, so if an
     * old and a newer snackbar sit in the same parent, the one added later is found.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view and lets the main looper run. The app's click listeners drop a tap until a reset
     * posted by the previous tap has run; a user's next tap always comes after it, but a test may
     * have ended before it ran, so it is done here first. Likewise a snackbar still up from an
     * earlier tap or test makes the next one wait, held only weakly, until the first has gone, and a
     * garbage collection in between loses it; a user's tap comes after it has gone, so the earlier
     * one is forgotten here first.
     */
    public static void click(View view) {
        try {
            // The flag is static, hence the null receiver; setting it to true does the reset the
            // previous tap posted.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Clearing the manager's current snackbar lets the next snackbar show at once instead
            // of queuing behind one that may be lost.
            Class<?> snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Method instance = snackbars.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            Field current = snackbars.getDeclaredField("currentSnackbar");
            current.setAccessible(true);
            current.set(instance.invoke(null), null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing member makes the test fail here rather than letting taps be
            // dropped without notice.
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling after the tap runs everything the click handler posted before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests post their results there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 600 times with a 25 ms sleep, so it gives up after about 15 seconds
        // without failing; the caller's next assertion reports the timeout. The sleep gives
        // background threads time to post their results.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle handles results posted during the last pass, and it still runs when the
        // condition already held on entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A loopback HTTP server that keeps each request ("/Method body") and answers with a status and no body. */
    public static final class RecordingService implements AutoCloseable {
        /**
         * Copy-on-write because the server's handler threads add entries while the test thread
         * reads them.
         */
        public final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public RecordingService(int status) throws IOException {
            // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A single context at "/" receives every path.
            server.createContext("/", exchange -> {
                byte[] body = exchange.getRequestBody().readAllBytes();
                // Keeps the path and body separated by a space, for example "/ManageUserData "
                // followed by the body; the query string is not kept.
                requests.add(exchange.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8));
                // A length of -1 means no response body; closing the response stream completes the
                // exchange.
                exchange.sendResponseHeaders(status, -1);
                OutputStream out = exchange.getResponseBody();
                out.close();
            });
            server.start();
            // commit() writes at once, so the preference is set before the constructor returns;
            // closing the server leaves it set.
            UILApplication.getInstance().getDefaultPrefs().edit()
                    .putString("service_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        }

        @Override
        public void close() {
            // A delay of 0 stops the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }
}
