/*
 * Merges the pin callbacks of several listener interfaces into one method; the two default methods
 * forward their arguments to onPinToggled in the same order.
 */
package app.core;

/**
 * Pin toggles from every list adapter reach onPinToggled.
 */
public interface VaultItemListener extends PinListener, PinChangeListener, PinActionHandler {
    void onPinToggled(boolean wasPinned, int group, int child);

    @Override
    default void onPinChanged(boolean pinned, int group, int child) {
        // The first argument arrives as pinned and is passed on as onPinToggled's wasPinned.
        onPinToggled(pinned, group, child);
    }

    @Override
    default void onPinAction(boolean pinned, int position, int child) {
        onPinToggled(pinned, position, child);
    }
}
