package app.core;

import android.content.Context;

/**
 * Each get() builds a new ContextDependencies and queries all three providers again.
 */
public final class FactoryImpl implements Factory<ContextDependencies> {
    public final Provider<Context> contextProvider;
    public final Provider<Completable> firstProvider;
    public final Provider<Completable> secondProvider;

    public FactoryImpl(Provider<Context> provider, Provider<Completable> provider2, Provider<Completable> provider3) {
        this.contextProvider = provider;
        this.firstProvider = provider2;
        this.secondProvider = provider3;
    }

    public static FactoryImpl create(Provider<Context> provider, Provider<Completable> provider2, Provider<Completable> provider3) {
        return new FactoryImpl(provider, provider2, provider3);
    }

    public static ContextDependencies newInstance(Context context, Completable completable, Completable completable2) {
        return new ContextDependencies(context, completable, completable2);
    }

    @Override
    public ContextDependencies get() {
        // Both later arguments are Completable, so swapping first and second would still compile;
        // the order must match the ContextDependencies constructor.
        return newInstance(this.contextProvider.get(), this.firstProvider.get(), this.secondProvider.get());
    }
}
