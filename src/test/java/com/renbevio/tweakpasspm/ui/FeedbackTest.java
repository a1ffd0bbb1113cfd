/*
 * Tests the feedback form reached from the settings list. One test checks field validation through
 * its snackbar messages, one a send that a VaultService keeps, and one a send the service refuses.
 * A reason is picked by tapping a row of the laid-out list, and ticking the log box attaches the
 * controller's log file.
 */
package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.snackbarText;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.PasswordManagerHelper;
import app.core.Prefs;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vaultservice.VaultService;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The email field of the built screen is filled from the signed-in account.
     */
    private static Feedback open() throws Exception {
        SettingsTest.signIn("2");
        Settings.SettingsFragment fragment = SettingsTest.open();
        SettingsTest.tap(fragment, "feedback");
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(Feedback.class, intent).setup().get();
    }

    /** Taps a reason row of the list as the user would. */
    private static void chooseReason(Feedback feedback, int row) {
        // The list is measured and laid out at 480 by 2000 pixels so its rows exist as children.
        // 2000 pixels leaves enough height to reach row 4.
        feedback.myView.measure(0, 0);
        feedback.myView.layout(0, 0, 480, 2000);
        click(feedback.myView.getChildAt(row));
    }

    @Test
    public void eachMissingFieldGivesItsMessage() throws Exception {
        Feedback feedback = open();
        assertEquals("user@example.com", feedback.emailEdit.getText().toString());
        feedback.emailEdit.setText("");
        click(feedback.btn_submit);
        assertEquals(feedback.getString(R.string.enter_email), snackbarText(feedback));
        feedback.emailEdit.setText("not-an-email");
        click(feedback.btn_submit);
        assertEquals(feedback.getString(R.string.enter_valid_email), snackbarText(feedback));
        feedback.emailEdit.setText("user@example.com");
        // Choosing row 4 moves the selection off row 0. With this reason and no remarks,
        // submitting gives the remarks message.
        chooseReason(feedback, 4);
        assertTrue(feedback.reasons.get(4).isSelected());
        assertFalse(feedback.reasons.get(0).isSelected());
        click(feedback.btn_submit);
        assertEquals(feedback.getString(R.string.pleaseenterremarks), snackbarText(feedback));
    }

    @Test
    public void sentFeedbackReachesTheServiceWhichKeepsIt() throws Exception {
        try (VaultService service = VaultService.start(0)) {
            Prefs.settings().edit().putString("feedback_url", service.url() + "/feedback").commit();
            Feedback feedback = open();
            chooseReason(feedback, 1);
            feedback.otherEdit.setText("The list is slow");
            // The log file is written with known text, so with the box ticked the kept feedback
            // must contain it.
            File log = PasswordManagerHelper.uiController.logFile;
            log.getParentFile().mkdirs();
            Files.write(log.toPath(), "crash trace".getBytes(StandardCharsets.UTF_8));
            feedback.logChk.setChecked(true);
            click(feedback.btn_submit);
            waitFor(feedback::isFinishing);
            assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
            // A GET on the same path returns what the service kept. It must hold row 1's reason
            // text, the remarks, the email and the log.
            String kept = new String(new URL(service.url() + "/feedback").openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(kept, kept.contains(feedback.getString(R.string.second)));
            assertTrue(kept, kept.contains("The list is slow"));
            assertTrue(kept, kept.contains("user@example.com"));
            assertTrue(kept, kept.contains("crash trace"));
        }
    }

    @Test
    public void aRefusedFeedbackKeepsTheFormOpenWithAMessage() throws Exception {
        try (RecordingService service = new RecordingService(500)) {
            // The feedback URL is built from the current service_url setting, and the single
            // recorded request shows it reached the recording service. With the default reason no
            // remarks are needed, so this submit passes validation.
            Prefs.settings().edit().putString("feedback_url", Prefs.settings().getString("service_url", "") + "/feedback").commit();
            Feedback feedback = open();
            feedback.logChk.setChecked(true);
            click(feedback.btn_submit);
            waitFor(() -> feedback.getString(R.string.feedback_error).equals(snackbarText(feedback)));
            assertEquals(feedback.getString(R.string.feedback_error), snackbarText(feedback));
            assertEquals(1, service.requests.size());
            assertFalse(feedback.isFinishing());
        }
    }
}
