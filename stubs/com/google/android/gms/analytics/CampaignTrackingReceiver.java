package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for Google Analytics' install-campaign receiver (only in play-services-analytics 8.4.0,
 * which does not run with the Play-services libraries this app uses). There is no Analytics here,
 * so the campaign is not passed on: the app's own tracking report is the one made.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
