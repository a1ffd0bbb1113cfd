/*
 * Callback reporting a pin tap on a note row by section and position.
 */
package app.core;

/**
 * The pin icon of a note row was tapped; pinned is the state the row showed.
 */
public interface PinChangeListener {
    void onPinChanged(boolean pinned, int section, int position);
}
