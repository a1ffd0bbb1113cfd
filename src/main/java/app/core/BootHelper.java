/*
 * Only sets the pending-lock flag in Prefs; the context passed in is not read.
 */
package app.core;

import android.content.Context;

/**
 * After the device starts, the first screen opened asks for the fingerprint again: the pending
 * lock keeps BaseActivity from stamping a fresh active time.
 */
public class BootHelper {
    public static void onBoot(Context context) {
        Prefs.setPendingLock(true);
    }
}
