package app.core;

import android.util.Log;

/** Stands in for WorkManager's Logger (tagWithPrefix, get, debug); logs through android.util.Log. */
public class LogHelper {
    public static final LogHelper INSTANCE = new LogHelper();

    /**
     * Never shortens the tag, unlike WorkManager, which keeps at most 20 characters after the
     * prefix.
     */
    public static String tagWithPrefix(String tag) {
        return "WM-" + tag;
    }

    public static LogHelper get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }
}
