/*
 * A static map from asset name to typeface, filled on first request through a synchronized lookup.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from assets/fonts/, each loaded once. A font that is not there gives null.
 */
public class FontCache {
    public static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent first calls for one name load the font only once.
     */
    public static synchronized Typeface getTypeface(String assetName, Context context) {
        // containsKey is used rather than a null check, so a missing font is cached as null and
        // not loaded again on later calls.
        if (!cache.containsKey(assetName)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + assetName);
            } catch (RuntimeException e) {
                // No such font asset.
            }
            cache.put(assetName, typeface);
        }
        return cache.get(assetName);
    }
}
