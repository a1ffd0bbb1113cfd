package app.core;

import androidx.lifecycle.LifecycleOwner;

/**
 * An owner of a lifecycle.
 */
public interface LifecycleHost extends LifecycleOwner {
}
