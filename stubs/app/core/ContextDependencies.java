/*
 * Only keeps its arguments; datatransport's CreationContextFactory also builds creation contexts
 * in create.
 */
package app.core;

import android.content.Context;

/** Stands in for datatransport's CreationContextFactory: the object FactoryImpl builds. */
public class ContextDependencies {
    public final Context context;
    public final Completable first;
    public final Completable second;

    public ContextDependencies(Context context, Completable first, Completable second) {
        this.context = context;
        this.first = first;
        this.second = second;
    }
}
