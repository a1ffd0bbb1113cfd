/*
 * Wrapper over LocalBroadcastManager for sending and receiving intents within this process; every
 * instance delegates to the same process-wide manager.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts, over the one {@link LocalBroadcastManager} of the process.
 */
public class LocalBroadcast {
    public final LocalBroadcastManager manager;

    public LocalBroadcast(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcast getInstance(Context context) {
        // Makes a new wrapper on each call. The manager underneath is shared, so a receiver
        // registered through one instance can be unregistered through another.
        return new LocalBroadcast(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Alias of registerReceiver.
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // True when at least one registered receiver matched the intent; delivery happens later,
        // on the main thread.
        return manager.sendBroadcast(intent);
    }
}
