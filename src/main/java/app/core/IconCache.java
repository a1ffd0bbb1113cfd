/*
 * Process-wide bitmap cache keyed by item id. getInstance creates the single instance on first
 * use, and put and get pass through to an LruCache that evicts the least recently used icons once
 * their total byte size goes over its limit.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of site icons by item id, an eighth of the heap at most.
 */
public class IconCache {
    public static IconCache instance;
    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count; with a 256 MB heap
     * the limit is 32 MB.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized IconCache getInstance() {
        if (instance == null) {
            instance = new IconCache();
        }
        return instance;
    }

    public Bitmap get(String id) {
        return id == null ? null : cache.get(id);
    }

    /** A null id or icon is not cached. */
    public void put(String id, Bitmap icon) {
        if (id != null && icon != null) {
            cache.put(id, icon);
        }
    }
}
