package app.core;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the *_ViewBinding classes: butterknife's debouncing listener, doClick runs once per frame.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
