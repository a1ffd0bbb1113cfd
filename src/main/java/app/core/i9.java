package app.core;

import android.view.View;

/**
 * ClickListener under the short name the SignUp binding uses; b is its doClick.
 */
public abstract class i9 extends ClickListener {

    @Override
    public final void doClick(View v) {
        b(v);
    }

    public abstract void b(View v);
}
