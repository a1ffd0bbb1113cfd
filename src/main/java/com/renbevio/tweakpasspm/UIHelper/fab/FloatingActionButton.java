/*
 * Subclasses the clans FloatingActionButton without changes, passing each constructor straight to
 * the matching library constructor.
 */
package com.renbevio.tweakpasspm.UIHelper.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A button of the home screen's add menu: com.github.clans.fab's button.
 */
public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
