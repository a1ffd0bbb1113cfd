/*
 * Callback reporting a pin tap on a site row by group and child index.
 */
package app.core;

/**
 * The pin icon of a site row was tapped; pinned is the state the row showed.
 */
public interface PinListener {
    void onPinChanged(boolean pinned, int group, int child);
}
