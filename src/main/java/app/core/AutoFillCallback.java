/*
 * A fragment with no window that runs the round trip to the system autofill settings: onCreate
 * launches the screen, and onActivityResult removes the fragment whatever result comes back.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Opens the system screen for choosing this app as the autofill service (request 1111) and goes
 * away when the user comes back from it. It shows no window of its own.
 */
public class AutoFillCallback extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no dialog shown, the fragment still receives activity results but puts nothing on
        // screen.
        setShowsDialog(false);
        // After a recreation the saved state is not null, so the settings screen is not opened a
        // second time.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(PasswordManagerHelper.uiController.createAutofillIntent(), 1111);
            } catch (Exception e) {
                e.printStackTrace();
                // If the intent cannot be built or started, the fragment removes itself at once.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The state-loss variant avoids an exception when the result arrives after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }
}
