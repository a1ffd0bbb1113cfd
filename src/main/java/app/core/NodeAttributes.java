/*
 * Ordered string map of a node's attributes, with copying and value equality.
 */
package app.core;

import java.util.LinkedHashMap;

/**
 * A node's attributes, in insertion order.
 */
public class NodeAttributes implements Cloneable {
    public LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /**
     * Returns "" for a missing key.
     */
    public String get(String key) {
        String value = values.get(key);
        // A key mapped to null also reads as the empty string.
        return value != null ? value : "";
    }

    public void put(String key, String value) {
        // Replacing an existing key keeps that key's original position in the order.
        values.put(key, value);
    }

    @Override
    public NodeAttributes clone() {
        NodeAttributes clone = new NodeAttributes();
        // Keys and values are strings, so this copy shares nothing mutable with the original.
        clone.values.putAll(values);
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        // Map equality ignores insertion order: the same pairs in a different order are equal.
        return o instanceof NodeAttributes && values.equals(((NodeAttributes) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
