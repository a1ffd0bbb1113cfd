/*
 * Subclasses the clans FloatingActionMenu, keeping the library constructors and adding one setter
 * under another name.
 */
package com.renbevio.tweakpasspm.UIHelper.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The add menu of the home screen: com.github.clans.fab's menu.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    public FloatingActionMenu(Context context) {
        super(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the menu icon turns as the menu opens and closes.
     */
    public void setRevealEnabled(boolean enabled) {
        // Delegates to the library's setIconAnimated with the same flag.
        setIconAnimated(enabled);
    }
}
