/*
 * Lifecycle host that also exposes a dispatcher for back-press callbacks.
 */
package app.core;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedHost extends LifecycleHost {

    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
