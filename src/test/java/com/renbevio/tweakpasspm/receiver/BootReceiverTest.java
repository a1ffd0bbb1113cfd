/*
 * Checks that after a boot-completed broadcast, the first launch of Splash goes to
 * FingerprintActivity when fingerprint unlock is on and a fingerprint is enrolled, and that this
 * launch leaves the stored last-active time as it was.
 */
package com.renbevio.tweakpasspm.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import app.core.Prefs;

import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.FingerprintActivity;
import com.renbevio.tweakpasspm.ui.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void afterBootTheFirstOpenAsksForTheFingerprint() {
        UILApplication app = UILApplication.getInstance();
        Prefs.setFingerprintEnabled(true);
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager fingerprints = Shadow.extract(fm);
        // Hardware present and one enrolled fingerprint, so the fingerprint path is available to
        // Splash.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // An hour before now, so the idle time since before the reboot is one hour.
        long lastUseBeforeReboot = System.currentTimeMillis() - 3_600_000L;
        Prefs.setLastActiveTime(lastUseBeforeReboot);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the receiver before Splash is built.
        shadowOf(Looper.getMainLooper()).idle();

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FingerprintActivity.class.getName(), next.getComponent().getClassName());
        // the open did not count as use: the idle time since before the reboot still stands
        assertEquals(lastUseBeforeReboot, Prefs.getLastActiveTime());
    }
}
