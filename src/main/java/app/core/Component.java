/*
 * Describes one component for DependencySorter with three values fixed at construction: the
 * interfaces it provides, the Dependency set it needs, and whether it contributes a value. Both
 * sets are stored as given, so later changes to them show through the getters.
 */
package app.core;

import java.util.Set;

/**
 * A component for DependencySorter: the interfaces it provides and the dependencies it has.
 */
public class Component<T> {
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Dependency> dependencies;
    public final boolean value;

    public Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, boolean value) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.value = value;
    }

    /** The provided interfaces. */
    public Set<Class<? super T>> getProvidedInterfaces() {
        return providedInterfaces;
    }

    /** Whether this component contributes a value (its key is then not a set key). */
    public boolean isValue() {
        return value;
    }

    /** The dependencies. */
    public Set<Dependency> getDependencies() {
        return dependencies;
    }
}
