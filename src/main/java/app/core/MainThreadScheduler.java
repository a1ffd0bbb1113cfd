/*
 * Runs tasks later on the main thread through a Handler bound to the main looper. cancel drops
 * every still-pending post of the same Runnable instance and does not affect one that has already
 * run.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler implements TaskScheduler {
    public final Handler mainHandler = HandlerFactory.create(Looper.getMainLooper());

    @Override
    public void schedule(long delayMs, Runnable runnable) {
        this.mainHandler.postDelayed(runnable, delayMs);
    }

    @Override
    public void cancel(Runnable runnable) {
        this.mainHandler.removeCallbacks(runnable);
    }
}
