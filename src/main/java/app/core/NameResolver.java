package app.core;

/**
 * <p>Resolves a name to a {@link LookupResult}.</p>
 */
public interface NameResolver {
    /**
     * A single abstract method, so a lambda can serve as a resolver.
     */
    LookupResult resolve(String name);
}
