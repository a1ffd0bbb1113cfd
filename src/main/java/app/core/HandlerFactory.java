/*
 * Builds handlers on a given looper whose messages bypass synchronization barriers, using
 * HandlerCompat so it works across platform versions.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class HandlerFactory {
    /**
     * An asynchronous handler on the looper: its messages are not held back by sync barriers.
     */
    public static Handler create(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }
}
