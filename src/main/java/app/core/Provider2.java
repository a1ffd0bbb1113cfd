package app.core;

/**
 * Same as Provider; LazyValue wraps one.
 */
public interface Provider2<T> extends Provider<T> {
}
