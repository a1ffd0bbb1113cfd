/*
 * Checks that DependencySorter.sort accepts an acyclic chain, reports every member of a cycle in
 * DependencyCycleException, and rejects two components that provide the same interface.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class DependencySorterTest {
    interface A {}
    interface B {}
    interface C {}

    /**
     * Builds a component that provides one interface and needs each listed class, with every need
     * given the same Dependency flags.
     */
    private static Component<Object> component(Class<? super Object> provides, Class<?>... needs) {
        HashSet<Dependency> deps = new HashSet<>();
        for (Class<?> need : needs) deps.add(new Dependency(need, true, false));
        return new Component<>(Collections.singleton(provides), deps, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Component<Object> provider(Class<?> provides, Class<?>... needs) {
        // The raw cast lets any interface class stand where Class<? super Object> is required.
        return component((Class) provides, needs);
    }

    @Test
    public void acceptsAChainAndReportsACycle() {
        Component<Object> a = provider(A.class, B.class);
        Component<Object> b = provider(B.class, C.class);
        Component<Object> c = provider(C.class);
        // A needs B, B needs C, and C needs nothing, so no exception is expected.
        DependencySorter.sort(Arrays.asList(a, b, c));

        // C now needs A, which closes the loop A, B, C, A, so all three components belong to the
        // cycle.
        Component<Object> cyclicC = provider(C.class, A.class);
        List<Component<?>> withCycle = Arrays.asList(a, b, cyclicC);
        try {
            DependencySorter.sort(withCycle);
            fail("cycle not reported");
        } catch (DependencyCycleException e) {
            assertEquals(3, e.componentsInCycle.size());
            assertTrue(e.componentsInCycle.containsAll(withCycle));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTwoProvidersOfOneInterface() {
        DependencySorter.sort(Arrays.asList(provider(A.class), provider(A.class)));
    }
}
