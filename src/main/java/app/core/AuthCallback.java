/*
 * Every hook is empty by default. A subclass that overrides onError without calling super keeps
 * the message from reaching onFailure.
 */
package app.core;

/**
 * Fingerprint and permission outcomes; every method is optional. onError passes on to onFailure.
 */
public abstract class AuthCallback {

    public void onSuccess() {
    }

    public void onError(String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
    }

    public void onCancel() {
    }

    public void onGranted() {
    }

    public void onDenied(String permission) {
    }
}
