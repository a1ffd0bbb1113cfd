package app.core;

/**
 * javax.inject's Provider under the name the factories use.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
