/*
 * Each method calls the next by default. A subclass that overrides a middle method without calling
 * super keeps the later ones from running.
 */
package app.core;

/**
 * Result of an authentication prompt. Callers override one pair of names; onSuccess/onFailure,
 * which UiHelper calls, pass on to the others.
 */
public abstract class AuthAction {

    public void onSuccess() {
        onAuthenticated();
    }

    public void onFailure() {
        onRejected();
    }

    public void onAuthenticated() {
        didAuth();
    }

    public void onRejected() {
        didFail();
    }

    public void didAuth() {
    }

    public void didFail() {
    }
}
