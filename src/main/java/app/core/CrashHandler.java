/*
 * Logs an uncaught exception to logcat and appends the thread name and stack trace to the UI
 * controller's log file when a controller exists. It then passes the exception to the handler that
 * was the default when this object was built.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Default uncaught-exception handler: appends the trace to UiHelper.logFile (the log the feedback
 * screen can attach), then hands the exception on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Class<?> source;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Class<?> source) {
        this.context = context;
        this.source = source;
        // Read at construction, so the chain holds whatever default was installed before this
        // object. If another CrashHandler was already the default, both run in turn.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(source.getSimpleName(), "Uncaught exception in " + thread.getName(), throwable);
        // Without a controller there is no log file to append to, and only the logcat line above
        // records the crash.
        if (PasswordManagerHelper.uiController != null) {
            // Opened in append mode, so traces of earlier crashes stay in the file.
            // Try-with-resources closes the writer before the exception is passed on.
            try (PrintWriter out = new PrintWriter(new FileWriter(PasswordManagerHelper.uiController.logFile, true))) {
                out.println(source.getName() + " " + thread.getName());
                throwable.printStackTrace(out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
