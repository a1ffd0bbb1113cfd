/*
 * Wraps each incoming broadcast, unchanged, as the "intent" extra of a TrackingService start. The
 * IntentService then handles the referrer on its worker thread.
 */
package com.renbevio.tweakpasspm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renbevio.tweakpasspm.service.TrackingService;

/**
 * Referrer Receiver.
 * Forwards the received broadcast to {@link TrackingService}.
 */
public class UTMSourceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent referrer = new Intent(context, TrackingService.class);
        referrer.putExtra("intent",intent);
        context.startService(referrer);
    }
}
