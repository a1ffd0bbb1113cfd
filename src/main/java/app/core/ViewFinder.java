/*
 * Thin static wrappers over butterknife's internal Utils, so generated binding code can call this
 * single set of names.
 */
package app.core;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups used by the *_ViewBinding classes; butterknife's Utils under the names they call.
 */
public class ViewFinder {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /**
     * This four-argument overload checks the view's type as well, exactly like
     * findRequiredViewAsType.
     */
    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Despite its name, this is a required lookup: it goes through findRequiredView, not an
     * optional one.
     */
    public static View findView(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    /**
     * This is also a required lookup, with a type check.
     */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * This is the only lookup that returns null for a missing id; the who argument is not used
     * here.
     */
    public static View findOptionalView(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    @SafeVarargs
    public static <T> T[] arrayFilteringNull(T... views) {
        return Utils.arrayFilteringNull(views);
    }
}
