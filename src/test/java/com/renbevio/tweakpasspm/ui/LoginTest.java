/*
 * Exercises the Login activity under Robolectric: the validation message for each bad field, a
 * login request sent to a RecordingService, the remember-email switch, and the password eye and
 * links. Every test builds a fresh activity through open, and tapLogin fills both fields before
 * clicking the login button.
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
import android.text.method.HideReturnsTransformationMethod;

import app.core.BroadcastAction;
import app.core.LocalBroadcast;
import app.core.Prefs;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static Login open() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    private static void tapLogin(Login login, String email, String password) {
        login.email.setText(email);
        login.password.setText(password);
        click(login.login);
    }

    @Test
    public void eachMissingOrBadFieldGivesItsMessage() {
        Login login = open();
        // Checks run in order: an empty email first, then the email format, then the password. A
        // password made only of spaces counts as missing.
        tapLogin(login, "", "secret");
        assertEquals(login.getString(R.string.enter_email), snackbarText(login));
        tapLogin(login, "not-an-email", "secret");
        assertEquals(login.getString(R.string.enter_valid_email), snackbarText(login));
        tapLogin(login, "user@example.com", "   ");
        assertEquals(login.getString(R.string.enter_master_password), snackbarText(login));
    }

    @Test
    public void loginReachesTheServiceAndAFailedReplyClearsOnlyThePassword() throws Exception {
        // The service is created with 500, and the test treats its reply as a failed login.
        // Closing it through try-with-resources stops it even when an assertion fails.
        try (RecordingService service = new RecordingService(500)) {
            Login login = open();
            tapLogin(login, "user@example.com", "Secret123");
            // Clearing the password is the sign that the reply was handled, so the test waits on
            // it before reading the recorded requests.
            waitFor(() -> login.password.getText().length() == 0);
            assertEquals(1, service.requests.size());
            // Each recorded request starts with its path and a space, so the one request must be
            // the Login call.
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/Login "));
            assertTrue(service.requests.get(0).contains("user@example.com"));
            // The email is sent as typed, but the password never appears in the request as plain
            // text.
            assertFalse(service.requests.get(0).contains("Secret123"));
            assertEquals("", login.password.getText().toString());
            assertEquals("user@example.com", login.email.getText().toString());
            // After the failure the email is kept and the button is usable again, so the user can
            // retry.
            assertTrue(login.login.isEnabled());
        }
    }

    @Test
    public void rememberedEmailIsKeptForTheNextStart() {
        Login login = open();
        login.email.setText("keep@example.com");
        login.Switch.setChecked(true);
        // The Login broadcast is what a successful login sends. With the switch on, receiving it
        // stores the email and starts HomeActivity.
        LocalBroadcast.getInstance(login).sendBroadcast(new Intent(BroadcastAction.Login.name()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("keep@example.com", Prefs.getRememberedEmail());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A fresh Login reads the remembered email back, turning the switch on and filling the
        // field.
        Login again = open();
        assertTrue(again.Switch.isChecked());
        assertEquals("keep@example.com", again.email.getText().toString());
    }

    @Test
    public void eyeShowsPasswordAndLinksOpenForgotPasswordAndSignUp() {
        Login login = open();
        login.email.setText("user@example.com");
        login.password.setText("Secret123");
        // Checking the eye swaps the password's transformation method so the text shows. The
        // looper must be idled for the listener to run.
        login.eye.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.password.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        click(login.findViewById(R.id.txt_forgot_pass));
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPassword.class.getName(), forgot.getComponent().getClassName());
        // The typed email is passed on as the "email" extra, so the forgot-password screen starts
        // with it filled in.
        assertEquals("user@example.com", forgot.getStringExtra("email"));

        shadowOf(Looper.getMainLooper()).idle();
        click(login.ll_sign_up);
        assertEquals(SignUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
