/*
 * Checks that a list of components can be ordered by their injection dependencies. buildGraph
 * makes a Node for each component that provides at least one interface, groups the nodes by
 * ProviderKey, and links each consumer to every provider found for a directly injected interface,
 * so the provider lists the consumer as a prerequisite. sort then releases nodes that have no
 * prerequisites and throws DependencyCycleException when fewer nodes are released than there are
 * components. The list passed in is not reordered.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DependencySorter {
	public static class Node {
		public final Component<?> component;
		/**
		 * Nodes that this node releases when it leaves the ready set.
		 */
		public final Set<Node> dependents;
		/**
		 * Nodes still blocking this one; isReady() turns true once this set is empty.
		 */
		public final Set<Node> prerequisites;

		public Node(Component<?> component) {
			this.dependents = new HashSet<DependencySorter.Node>();
			this.prerequisites = new HashSet<DependencySorter.Node>();
			this.component = component;
		}

		public void addDependent(Node dependent) {
			this.dependents.add(dependent);
		}
		public void addPrerequisite(Node prerequisite) {
			this.prerequisites.add(prerequisite);
		}

		public Component<?> getComponent() {
			return this.component;
		}
		public Set<Node> getDependents() {
			return this.dependents;
		}

		public boolean hasNoDependents() {
			return this.dependents.isEmpty();
		}
		public boolean isReady() {
			return this.prerequisites.isEmpty();
		}

		public void removePrerequisite(Node prerequisite) {
			this.prerequisites.remove(prerequisite);
		}
	}

	public static class ProviderKey {
		public final Class<?> type;
		public final boolean optional;

		public ProviderKey(Class<?> type, boolean optional) {
			this.type = type;
			this.optional = optional;
		}

		public static boolean isOptional(ProviderKey key) {
			return key.optional;
		}

		@Override
		public boolean equals(Object object) {
			if (object instanceof ProviderKey) {
				ProviderKey key = (ProviderKey)object;
				return key.type.equals(this.type) && (key.optional == this.optional);
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Multiplication binds tighter than XOR, so this is ((type hash ^ 1000003) * 1000003)
			// ^ the flag's hash; equal keys always hash alike, as equals requires.
			return (this.type.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(this.optional).hashCode();
		}
	}

	public static Set<Node> buildGraph(List<Component<?>> components) {
		Map<ProviderKey, Set<Node>> componentsByProvider = new HashMap<>(components.size());

		for (Component<?> component : components) {
			Node node = new Node(component);

			for (Class<?> provides : component.getProvidedInterfaces()) {
				// The optional flag is the negation of isValue(). The same type under opposite
				// flags goes into separate buckets.
				ProviderKey providerKey = new ProviderKey(provides, !component.isValue());
				if(!componentsByProvider.containsKey(providerKey)){
					componentsByProvider.put(providerKey, new HashSet<Node>());
				}
				Set<Node> providers = componentsByProvider.get(providerKey);

				// A key for a value component (isValue() true, so not optional) admits one
				// provider and a second one throws, while optional keys collect any number.
				if (!ProviderKey.isOptional(providerKey) && !providers.isEmpty()) {
					throw new IllegalArgumentException(String.format("Multiple components provide %s.", provides));
				}

				providers.add(node);
			}
		}

		for(Set<Node> providerSet: componentsByProvider.values()) {
			for (Node node : providerSet) {
				// Only dependencies with isDirectInjection() true create edges. Each provider then
				// waits until this node is released.
				for (Dependency dependency : node.getComponent().getDependencies()) {
					if (dependency.isDirectInjection()) {
						// isSet() serves as the optional flag here, so a set dependency finds only
						// providers of non-value components; a missing key adds no edge.
						Set<Node> providers = componentsByProvider.get(new ProviderKey(dependency.getInterface(), dependency.isSet()));

						if (providers == null) {
							continue;
						}

						for (Node provider : providers) {
							node.addDependent(provider);
							provider.addPrerequisite(node);
						}
					}
				}
			}
		}

		// A node that provides several interfaces sits in several buckets, and the set keeps one
		// copy.
		HashSet<Node> allNodes = new HashSet<>();
		for(Set<Node> nodeSet : componentsByProvider.values()) {
			allNodes.addAll(nodeSet);
		}

		return allNodes;
	}

	public static Set<Node> findReady(Set<Node> nodes) {
		Set<Node> ready = new HashSet<>();

		for (Node node : nodes) {
			if (node.isReady()) {
				ready.add(node);
			}
		}

		return ready;
	}

	public static void sort(List<Component<?>> components) {
		Set<Node> nodes = buildGraph(components);
		Set<Node> ready = findReady(nodes);

		int releasedCount = 0;
		// Kahn-style pass. releasedCount counts released nodes, and any node still holding prerequisites
		// at the end sits on or behind a cycle.
		while (!ready.isEmpty()) {
			Node node = ready.iterator().next();
			ready.remove(node);
			releasedCount++;

			for (Node dependent : node.getDependents()) {
				dependent.removePrerequisite(node);

				if (dependent.isReady()) { ready.add(dependent); }
			}
		}

		// Worked case: if A and B each wait only on the other, neither starts ready, releasedCount
		// stays 0, and both are reported because each still has prerequisites and dependents.
		if (releasedCount != components.size()) {
			List<Component<?>> cycleComponents = new ArrayList<>();

			for (Node node : nodes) {
				if (!node.isReady() && !node.hasNoDependents()) { cycleComponents.add(node.getComponent()); }
			}

			throw new DependencyCycleException(cycleComponents);
		}
	}
}
