/*
 * An immutable triple: the interface a component needs, whether that need is injected directly,
 * and whether it asks for every provider of the interface rather than one. The getters return the
 * constructor's values unchanged.
 */
package app.core;

/**
 * A component's need for an interface.
 */
public class Dependency {
    public final Class<?> anInterface;
    public final boolean directInjection;
    public final boolean set;

    public Dependency(Class<?> anInterface, boolean directInjection, boolean set) {
        this.anInterface = anInterface;
        this.directInjection = directInjection;
        this.set = set;
    }

    /** Whether the dependency is injected directly (only these order components). */
    public boolean isDirectInjection() {
        return directInjection;
    }

    /** The interface depended on. */
    public Class<?> getInterface() {
        return anInterface;
    }

    /** Whether the dependency is on the set of all providers. */
    public boolean isSet() {
        return set;
    }
}
