/*
 * Callback with one method per dialog button, positive and neutral.
 */
package app.core;

public interface DialogCallback {

    void onPositive();

    void onNeutral();
}
