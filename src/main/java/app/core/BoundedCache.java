/*
 * Adds nothing to LruCache: each entry counts as one toward maxSize unless sizeOf is overridden.
 */
package app.core;

import androidx.collection.LruCache;

/**
 * LruCache under the name the play-services cache uses: at most maxSize entries, the least
 * recently used one goes first.
 */
public class BoundedCache<K, V> extends LruCache<K, V> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
