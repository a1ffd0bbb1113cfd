/*
 * Drives the SignUp screen under Robolectric: each test builds the activity, fills its fields or
 * taps its views, then reads back the snackbar, tooltip, strength bar or started intents. The
 * register helper sets all four inputs and the checkbox before each click, so repeated calls on
 * one activity overwrite the previous attempt's values. Validation is checked one rule at a time
 * with inputs that break only that rule. Only the last, fully valid attempt reaches a
 * RecordingService, and the test then inspects the request line that service recorded.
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
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * setup takes the activity through create, start and resume, so its views exist and their
     * listeners are bound before a test touches them.
     */
    private static SignUp open() {
        return Robolectric.buildActivity(SignUp.class).setup().get();
    }

    /**
     * Returns the snackbar text read after the click, so each assertion sees the message produced
     * for exactly these inputs.
     */
    private static String register(SignUp signUp, String email, String password, String confirm, boolean terms) {
        signUp.email.setText(email);
        signUp.masterPassword.setText(password);
        signUp.confirmPassword.setText(confirm);
        signUp.checkBox.setChecked(terms);
        // Idles the main looper so any work posted while the fields were being set has run before
        // the click reads them.
        shadowOf(Looper.getMainLooper()).idle();
        click(signUp.register);
        return snackbarText(signUp);
    }

    @Test
    public void checksEmailPasswordRulesConfirmationAndTermsThenSends() throws Exception {
        SignUp signUp = open();
        // Each attempt below breaks a single rule while the other inputs stay valid, so the
        // expected message pins down which check fires.
        assertEquals(signUp.getString(R.string.enter_email), register(signUp, "", "abc12345", "abc12345", true));
        assertEquals(signUp.getString(R.string.enter_valid_email), register(signUp, "a@b", "abc12345", "abc12345", true));
        assertEquals(signUp.getString(R.string.enter_master_password), register(signUp, "me@example.com", "", "", true));
        // The password is the email with different letter case, so this expects the
        // password-versus-email comparison to ignore case.
        assertEquals(signUp.getString(R.string.password_cant_be_email),
                register(signUp, "me1@example.com", "ME1@example.com", "ME1@example.com", true));
        // Seven characters, one fewer than the abc12345 that passes every rule elsewhere in this
        // test.
        assertEquals(signUp.getString(R.string.password_min_length), register(signUp, "me@example.com", "abc1234", "abc1234", true));
        // Letters only here and digits only on the next line both give error_invalid_password,
        // while abc12345, which mixes the two, passes.
        assertEquals(signUp.getString(R.string.error_invalid_password), register(signUp, "me@example.com", "abcdefgh", "abcdefgh", true));
        assertEquals(signUp.getString(R.string.error_invalid_password), register(signUp, "me@example.com", "12345678", "12345678", true));
        // The confirmation differs from the password only in its last digit.
        assertEquals(signUp.getString(R.string.password_does_not_match), register(signUp, "me@example.com", "abc12345", "abc12346", true));
        assertEquals(signUp.getString(R.string.select_terms_condition), register(signUp, "me@example.com", "abc12345", "abc12345", false));

        // The try-with-resources block closes the service even when an assertion inside it fails.
        try (RecordingService service = new RecordingService(500)) {
            register(signUp, "me@example.com", "abc12345", "abc12345", true);
            // Waits for both a recorded request and a re-enabled register button before inspecting
            // the request.
            waitFor(() -> !service.requests.isEmpty() && signUp.register.isEnabled());
            // The request line itself is the failure message, so a mismatch prints the whole
            // request.
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/SignUp "));
            assertTrue(service.requests.get(0).contains("me@example.com"));
            // The plain master password must not appear anywhere in what was sent.
            assertFalse(service.requests.get(0).contains("abc12345"));
        }
    }

    @Test
    public void passwordTooltipAndStrengthFollowTyping() {
        SignUp signUp = open();
        signUp.email.setText("me@example.com");
        signUp.masterPassword.requestFocus();
        // The shadow's current focus is set as well as the view's, so code that asks the activity
        // for its focused view gets the password field.
        shadowOf(signUp).setCurrentFocus(signUp.masterPassword);
        // Advances the main looper's clock by 600 ms, running tasks posted with delays up to that
        // long, before the tooltip is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(signUp.tooltip != null && signUp.tooltip.isShowing());

        signUp.masterPassword.setText("abc");
        String weak = signUp.password_status.getText().toString();
        int weakProgress = signUp.password_progress.getProgress();
        // Only relative change is asserted: a longer password mixing cases, digits and symbols
        // must raise the progress and change the status text; no exact values are pinned.
        signUp.masterPassword.setText("abcDEF123!?xyz");
        assertTrue(signUp.password_progress.getProgress() > weakProgress);
        assertFalse(weak.equals(signUp.password_status.getText().toString()));
    }

    @Test
    public void termsLinksOpenTheWebViewAndLogInNowGoesBack() {
        SignUp signUp = open();
        // The terms text must be a Spanned carrying exactly two ClickableSpan links; calling
        // onClick directly acts as a tap on each.
        Spanned terms = (Spanned) signUp.terms_privacy_policy.getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(signUp.terms_privacy_policy);
            // getNextStartedActivity removes the intent from the application's queue, so each loop
            // pass reads the intent its own link started.
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").startsWith("https://"));
        }

        // Log in now is expected to finish SignUp.
        click(signUp.login_now);
        assertTrue(signUp.isFinishing());
    }
}
