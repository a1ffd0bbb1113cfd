/*
 * Builds a ContextDependencies from three providers: a Context and two Completable values. Each
 * get call reads the context, first and second providers in that order and passes them to
 * newInstance, so every provider is asked again each time. create only wraps the constructor, and
 * newInstance can be called directly when the three values are already at hand.
 */
package app.core;

import android.content.Context;

public final class FactoryImpl implements Factory<ContextDependencies> {
    public final Provider<Context> contextProvider;
    public final Provider<Completable> firstProvider;
    public final Provider<Completable> secondProvider;

    public FactoryImpl(Provider<Context> contextProvider, Provider<Completable> firstProvider, Provider<Completable> secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static FactoryImpl create(Provider<Context> contextProvider, Provider<Completable> firstProvider, Provider<Completable> secondProvider) {
        return new FactoryImpl(contextProvider, firstProvider, secondProvider);
    }

    public static ContextDependencies newInstance(Context context, Completable first, Completable second) {
        return new ContextDependencies(context, first, second);
    }

    @Override
    public ContextDependencies get() {
        return newInstance(this.contextProvider.get(), this.firstProvider.get(), this.secondProvider.get());
    }
}
