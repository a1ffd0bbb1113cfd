/*
 * Handles an install-referrer broadcast forwarded by UTMSourceReceiver. It splits the referrer
 * query into key-value pairs and stores the utm_source, utm_campaign, utm_content and utm_medium
 * values in Prefs. It then sends the whole referrer, with device details, to the tracking URL on a
 * separate thread, and finally passes the same broadcast to CampaignTrackingReceiver. Broadcasts
 * without a "referrer" extra are ignored, and any exception in this work is printed and dropped.
 */
package com.renbevio.tweakpasspm.service;

import app.core.PasswordManagerHelper;
import app.core.Prefs;
import app.core.WebUrls;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class TrackingService extends IntentService {

    public TrackingService() {
        super("com.renbevio.tweakpass.service.TrackingService");
    }

    /**
     * Returns a value from 0 to 1234566, because nextDouble is below 1 and the cast truncates. For
     * example, 0.5 gives 617283.
     */
    public long randomNumber() {
        Random rand = new Random();
        return (long)(rand.nextDouble() * 1234567L);
    }

    /**
     * Track campaign referrer and its parameters
     */
    @Override
    public void onHandleIntent(Intent intent) {
        // The broadcast arrives wrapped in the "intent" extra that UTMSourceReceiver sets.
        intent = intent.getExtras().getParcelable("intent");
        if (intent==null) {
            return;
        }
        try {
            if (intent.hasExtra("referrer")) {
                final String referrerStr = intent.getStringExtra("referrer");
                // "utm_source=a&utm_medium=b" gives two pairs, and each pair is then split on "="
                // into a key and a value. A value that itself contains "=", as in
                // "utm_content=x=y", keeps only "x".
                String referrerArgs[] = intent.getStringExtra("referrer").split("&");
                for (String referrerInfo : referrerArgs) {
                    String[] referrerKeyValue = referrerInfo.split("=");
                    // A pair without a value (or an empty pair) has nothing to store.
                    if (referrerKeyValue.length < 2) continue;
                    Log.e("data is ", "data is key " + referrerKeyValue[0] + "  values is  " + referrerKeyValue[1]);

                    // Keys are matched by containment in this order, so the first name a key
                    // contains decides which preference is set. Keys containing none of the four
                    // names are ignored.
                    if (referrerKeyValue[0] != null && referrerKeyValue[0].contains("utm_source")) {
                        Prefs.setUtmSource(referrerKeyValue[1]);
                    } else if (referrerKeyValue[0] != null && referrerKeyValue[0].contains("utm_campaign")) {
                        Prefs.setUtmCampaign(referrerKeyValue[1]);
                    } else if (referrerKeyValue[0] != null && referrerKeyValue[0].contains("utm_content")) {
                        Prefs.setUtmContent(referrerKeyValue[1]);
                    } else if (referrerKeyValue[0] != null && referrerKeyValue[0].contains("utm_medium")) {
                        Prefs.setUtmMedium(referrerKeyValue[1]);
                    }
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String advertisingId = PasswordManagerHelper.uiController.getAdvertisingId();
                            String deviceManufacturer = Build.MANUFACTURER;
                            // The raw referrer string is appended as it came. Only the spaces in
                            // the whole URL are escaped afterwards.
                            String s = WebUrls.getTrackingUrl() + "?productId=54&" + referrerStr +
                                    "&device_name=" + Build.MODEL +
                                    "&os_version=" + Build.VERSION.RELEASE +
                                    "&random_number=" + randomNumber() +
                                    "&ad_id=" + advertisingId +
                                    "&device_type=" + deviceManufacturer;
                            s = s.replaceAll(" ", "%20");

                            DefaultHttpClient httpClient = new DefaultHttpClient();
                            BasicHttpContext localContext = new BasicHttpContext();
                            HttpGet httpGet = new HttpGet(s);
                            HttpResponse response = httpClient.execute(httpGet, localContext);
                            // The response body is read in full and then not used.
                            EntityUtils.toString(response.getEntity());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                receiver.onReceive(this, intent);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
