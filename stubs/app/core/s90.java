package app.core;

import android.graphics.drawable.Drawable;

/** Stands in for androidx.transition's ViewOverlayImpl (obfuscated as s90: a = add, b = remove). */
public interface s90 {
    void a(Drawable drawable);

    void b(Drawable drawable);
}
