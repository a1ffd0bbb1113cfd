package app.core;

import android.content.Context;
import android.widget.FrameLayout;

/** Stands in for the StandOut library's ui.Window (not on Maven Central): the frame of one floating window and its BitFlags. */
public class FloatingWindow extends FrameLayout {
    public final int id;
    public int flags;

    public FloatingWindow(Context context, int id, int flags) {
        super(context);
        this.id = id;
        this.flags = flags;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }
}
