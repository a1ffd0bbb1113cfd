/*
 * Unchecked, so callers need not declare it. The list is kept as given and is also printed into
 * the message through its toString.
 */
package app.core;

import java.util.List;

/**
 * Thrown by DependencySorter when components depend on each other in a cycle.
 */
public class DependencyCycleException extends RuntimeException {
    public final List<Component<?>> componentsInCycle;

    public DependencyCycleException(List<Component<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.componentsInCycle = componentsInCycle;
    }
}
