/*
 * Static helpers. resolve builds an absolute URL through java.net.URL parsing, and padding returns
 * a run of spaces of the given width.
 */
package app.core;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * String helpers for Node: URL resolution and indent padding.
 */
public final class TextUtil {
    /**
     * Resolves relUrl against baseUrl; an absolute relUrl stands alone. Returns "" when neither
     * gives a valid URL.
     */
    public static String resolve(String baseUrl, String relUrl) {
        try {
            URL base;
            try {
                base = new URL(baseUrl);
            } catch (MalformedURLException e) {
                return new URL(relUrl).toExternalForm();
            }
            return new URL(base, relUrl).toExternalForm();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    public static String padding(int width) {
        StringBuilder out = new StringBuilder(width);
        // A width of zero gives an empty string.
        for (int i = 0; i < width; i++) out.append(' ');
        return out.toString();
    }
}
