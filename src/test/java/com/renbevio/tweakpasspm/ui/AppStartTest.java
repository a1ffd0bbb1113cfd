/*
 * Checks that the application installs DialogHelper as both uiController and instance, and
 * CrashHandler as the default uncaught exception handler. It also checks that the launcher intent
 * opens Splash. Advancing the looper by 1300 ms twice checks Splash at 1.3 s, when the logo has
 * moved and the text shows. At 2.6 s, with no stored session, Splash has started Login and is
 * finishing.
 */
package com.renbevio.tweakpasspm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.core.CrashHandler;
import app.core.DialogHelper;
import app.core.PasswordManagerHelper;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashAnimatesLogoThenOpensLoginWithoutSession() {
        UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
        assertTrue(PasswordManagerHelper.uiController instanceof DialogHelper);
        assertSame(PasswordManagerHelper.uiController, PasswordManagerHelper.instance);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        Splash splash = controller.get();
        assertNotNull(splash.findViewById(R.id.splash_icon));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // The expected offset is the app's dimension for R.integer.anim, compared with a tolerance
        // of 0.01.
        assertEquals(app.getDimension(R.integer.anim), splash.splashIcon.getTranslationY(), 0.01f);
        assertEquals(View.VISIBLE, splash.splashTxt.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
