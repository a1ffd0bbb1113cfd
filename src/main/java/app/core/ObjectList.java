package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ObjectList {

    /**
     * Placeholder - signifies that the element is not present.
     */
    public static final Object PLACEHOLDER = new Object();

    /**
     * The backing list.
     */
    public final List<Object> items = new ArrayList<Object>();

    /**
     * Index 0 holds null, so add never returns 0 and the first real entry gets index 1.
     */
    public ObjectList() {
        // Start the list with a placeholder entry (index 0 will be empty).
        add(null);
    }

    /**
     * @return true if a value may be present at this index.
     */
    public boolean isIndexValid(int index) {
        return index < items.size();
    }

    /**
     * Return the object at the given index, cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int index) {
        return (T) items.get(index);
    }

    /**
     * Find the index of the current object. Objects are matched on Java identity.
     */
    public int indexOf(Object object) {
        // Returns the first identity match, or -1 when absent; an equal but distinct object is not
        // found.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return true if the value at the index is marked as a placeholder.
     */
    public boolean isPlaceholder(int index) {
        // Compared by identity with the shared sentinel; a null entry is not a placeholder.
        return items.get(index) == PLACEHOLDER;
    }

    /**
     * Add the value and return its index.
     */
    public int add(Object value) {
        items.add(value);
        return items.size() - 1;
    }

    /**
     * Set the index to value.
     */
    public void set(int index, Object value) {
        // An existing index is replaced. Otherwise the value is inserted, and index must not
        // exceed size.
        if (items.size() > index) {
            items.remove(index);
        }
        items.add(index, value);
    }

    /**
     * Add a placeholder value and return its index.
     */
    public int addPlaceholder() {
        return add(PLACEHOLDER);
    }

}
