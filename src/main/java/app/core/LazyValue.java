/*
 * Runs the wrapped Provider on the first get and caches its result, using double-checked locking
 * over the volatile value field.
 */
package app.core;

public class LazyValue<T> implements Provider<T> {

    public static final Object UNINITIALIZED = new Object();

    public volatile Object value;
    public volatile Provider<T> provider;

    public LazyValue(Provider<T> provider) {
        this.value = UNINITIALIZED;
        this.provider = provider;
    }

    @Override public T get() {
        T result = (T) value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = (T) value;
                if (result == UNINITIALIZED) {
                    // A thrown exception leaves value unset and provider kept, so the next call
                    // retries; a null result counts as set.
                    value = result = provider.get();
                    provider = null;
                }
            }
        }
        return result;
    }
}
