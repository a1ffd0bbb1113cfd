/*
 * authenticate starts a scan with a fresh CancellationSignal, and the platform then calls the
 * three overrides, which map the outcome onto AuthCallback. onPositive cancels that signal; the
 * platform reports this as FINGERPRINT_ERROR_CANCELED, so it reaches onCancel rather than onError.
 * onPositive does nothing until authenticate has run once.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.renbevio.tweakpasspm.R;

/**
 * Runs one fingerprint scan and reports it to an AuthCallback: onSuccess for a match, onError with
 * the platform's text for an error (a lockout reads "Too many attempts..."), onError with the
 * try-again text for a finger that does not match, and onCancel when the scan was cancelled.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    public final Context context;
    public final AuthCallback callback;
    public CancellationSignal cancellationSignal;

    public FingerprintHandler(Context context, AuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void authenticate(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // A cancelled signal cannot be reset, so each scan needs its own; onPositive always
        // cancels the latest scan.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /** The dialog's cancel button: stops the scan. */
    public void onPositive() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Only a cancel maps to onCancel; any other error code passes its platform text to
        // onError.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(String.valueOf(errString));
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that does not match does not end the scan, so this can fire several times
        // before a success or an error.
        callback.onError(context.getString(R.string.try_again));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onSuccess();
    }
}
