/*
 * Checks the install-referrer flow: the INSTALL_REFERRER broadcast starts TrackingService, which
 * reports the referrer once, with the advertising id, to the URL in the tracking_url preference. A
 * local HttpServer records each request's path and raw query, and PlayServicesAdId shadows
 * AdvertisingIdClient so a fixed id comes back without the Play services app. The test waits for
 * the first request and then a little longer, to make sure no second report follows.
 */
package com.renbevio.tweakpasspm.receiver;

import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.service.TrackingService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric applies shadows only to instrumented classes, so the advertising id package is
 * listed for the shadow to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstallReferrerTest.PlayServicesAdId.class,
        instrumentedPackages = "com.google.android.gms.ads.identifier")
public class InstallReferrerTest {

    /** Stands in for the advertising id that the Play services app would give. */
    @Implements(AdvertisingIdClient.class)
    public static class PlayServicesAdId {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // A fixed id with limit-ad-tracking off.
            return new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        }
    }

    @Test
    public void installReferrerIsReportedOnceWithTheAdvertisingId() throws Exception {
        // The server handler adds on its own thread while the test reads, so the list must allow
        // concurrent access.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port, read back when building tracking_url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body; the request is recorded only after the exchange is
            // closed.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
        });
        server.start();
        try {
            UILApplication app = UILApplication.getInstance();
            app.getDefaultPrefs().edit().putString("tracking_url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/InstallTracking.aspx").commit();

            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source=mail&utm_term=&utm_medium=banner&utm_campaign=spring"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(TrackingService.class.getName(), started.getComponent().getClassName());
            // Robolectric only records startService, so the service is created and given the start
            // command by hand with the recorded intent.
            Robolectric.buildService(TrackingService.class, started).create().startCommand(0, 1);

            waitFor(() -> !queries.isEmpty());
            // After the first request, another 500 ms gives a duplicate report time to arrive
            // before the count is checked.
            Thread.sleep(500);
            assertEquals(1, queries.size());
            String query = queries.get(0);
            // The query begins with productId=54 followed by the referrer's parameters in their
            // original order, the empty utm_term included.
            assertTrue(query, query.startsWith("/InstallTracking.aspx?productId=54&"
                    + "utm_source=mail&utm_term=&utm_medium=banner&utm_campaign=spring&"));
            assertTrue(query, query.contains("&ad_id=38400000-8cf0-11bd-b23e-10b96e40000d&"));
            // The campaign from the referrer is also kept in the default preferences.
            assertEquals("spring", app.getDefaultPrefs().getString("utm_campaign", ""));
        } finally {
            server.stop(0);
        }
    }
}
