/*
 * If a subclass overrides onResult without calling super, onConfirm never runs. onConfirm does
 * nothing by default.
 */
package app.core;

/**
 * Answer of a yes/no dialog. UiHelper calls onResult, which passes on to onConfirm.
 */
public abstract class ConfirmAction {

    public void onResult(boolean confirmed) {
        onConfirm(confirmed);
    }

    public void onConfirm(boolean confirmed) {
    }
}
