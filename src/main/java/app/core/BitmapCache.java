package app.core;

/**
 * {@link IconCache} under the name VaultAdapter uses; getInstance gives the same cache.
 */
public class BitmapCache extends IconCache {
}
