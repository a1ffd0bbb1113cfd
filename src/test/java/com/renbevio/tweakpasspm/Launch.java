/*
 * Walks the app's screens one at a time. Each started activity is built and run through its
 * lifecycle, then the main looper is advanced so timed work can finish. The screen's visible text
 * is printed, and the activity it starts next becomes the next screen. The walk stops when a
 * screen starts nothing or after five screens, and then the service is closed.
 */
package com.renbevio.tweakpasspm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevio.tweakpasspm.ui.UpgradeTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vaultservice.VaultService;

/**
 * The README's start command: starts the vault service stand-in on a free loopback port, points the
 * "service_url" setting at it, registers the store stand-in as the Play store (owning nothing), then
 * opens the app from its launcher entry, as a user taps its icon, follows the screens it opens by
 * itself and prints what each one shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void openFromLauncher() throws Exception {
        VaultService service = VaultService.start(0);
        System.out.println("Vault service stand-in at " + service.url());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // commit writes the setting before the app opens, so the first screen already reads the
        // new address.
        UILApplication.getInstance().getDefaultPrefs().edit().putString("service_url", service.url()).commit();
        UpgradeTest.playStore(app);
        System.out.println("Play store: the store stand-in, selling \"premium\" for $4.99, owning nothing");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the tasks posted to the main looper, including delayed ones that fall due
            // within five seconds of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        service.close();
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            // Prints the text, or the hint in brackets when the text is empty.
            System.out.println("   " + view.getClass().getSimpleName() + ": " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
