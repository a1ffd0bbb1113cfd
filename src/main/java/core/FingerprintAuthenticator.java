/*
 * Adds no behaviour: the constructor passes the context and auth callback straight to
 * FingerprintHandler.
 */
package core;

import android.content.Context;

import app.core.AuthCallback;
import app.core.FingerprintHandler;

/**
 * FingerprintHandler under the name the lock screen uses.
 */
public class FingerprintAuthenticator extends FingerprintHandler {

    public FingerprintAuthenticator(Context context, AuthCallback callback) {
        super(context, callback);
    }
}
