/*
 * Exposes a map from classes to provider objects of type T.
 */
package app.core;

import java.util.Map;

public interface ProviderMap<T> {
    Map<Class, T> getProviders();
}
