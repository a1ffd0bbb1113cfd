/*
 * Callback for a pin icon tap, giving the pin state and the tapped row's position and child index.
 */
package app.core;

/**
 * The pin icon of a pinned-list row was tapped.
 */
public interface PinActionHandler {
    void onPinAction(boolean pinned, int position, int child);
}
