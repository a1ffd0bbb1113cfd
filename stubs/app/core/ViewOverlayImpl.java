package app.core;

import android.graphics.drawable.Drawable;

/** Stands in for androidx.transition's ViewOverlayImpl (package-private there): adds and removes overlay drawables. */
public interface ViewOverlayImpl {
    void add(Drawable drawable);

    void remove(Drawable drawable);
}
