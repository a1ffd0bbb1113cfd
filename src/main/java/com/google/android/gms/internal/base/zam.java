/*
 * Subclasses BoundedCache, passing 10 to its constructor.
 */
package com.google.android.gms.internal.base;

import app.core.BoundedCache;

public final class zam extends BoundedCache {
    public zam() {
        super(10);
    }
}
