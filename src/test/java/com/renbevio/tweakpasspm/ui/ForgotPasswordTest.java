/*
 * Robolectric test of the reset-password screen opened from Login with a prefilled email address.
 * An invalid address is refused with a snackbar and no request. A valid one is sent to a local
 * recording service as a SendEmail request, and the submit button is usable again once the call
 * returns.
 */
package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.snackbarText;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void checksTheEmailThenAsksTheServiceForTheResetMail() throws Exception {
        // The email extra carries what the user typed on Login into this screen's field.
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), ForgotPassword.class).putExtra("email", "bad-address");
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, fromLogin).setup().get();
        assertEquals("bad-address", screen.email.getText().toString());
        click(screen.submit);
        // The bad address is caught before any network call; the recording service does not exist
        // yet at this point.
        assertEquals(screen.getString(R.string.enter_valid_email), snackbarText(screen));

        try (RecordingService service = new RecordingService(500)) {
            screen.email.setText("me@example.com");
            // Idles so the text change is processed before submit is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            click(screen.submit);
            // The request runs off the main thread; the wait covers both the request being
            // recorded and the button being re-enabled after the reply.
            waitFor(() -> !service.requests.isEmpty() && screen.submit.isEnabled());
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/SendEmail "));
            assertTrue(service.requests.get(0).contains("me@example.com"));
            assertTrue(screen.submit.isEnabled());
        }
    }
}
