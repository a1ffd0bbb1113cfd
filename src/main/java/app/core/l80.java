package app.core;

import android.view.View;

/**
 * Short names of ViewFinder used by the Splash and SignUp bindings.
 */
public final class l80 extends ViewFinder {

    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public static View c(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T b(View view, int id, String who, Class<T> cls) {
        return castView(view, id, who, cls);
    }
}
