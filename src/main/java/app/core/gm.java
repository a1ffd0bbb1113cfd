package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * {@link LocalBroadcast} under the short names Splash and SignUp use: b = getInstance,
 * c = registerReceiver, e = unregisterReceiver.
 */
public class gm extends LocalBroadcast {

    public gm(Context context) {
        super(context);
    }

    public static gm b(Context context) {
        return new gm(context);
    }

    public void c(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void e(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
