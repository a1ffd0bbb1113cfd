/*
 * Both methods must be implemented, and neither one is told why the prompt failed.
 */
package app.core;

/**
 * Result of the master-password prompt.
 */
public interface AuthCallbacks {

    void onSuccess();

    void onFailure();
}
