/*
 * A fixed array used as a stack. offer writes at index size, and poll takes from size - 1, so
 * items leave in the reverse order of offer.
 */
package app.core;

/**
 * Holds at most capacity items; poll returns the most recently offered one.
 */
public class BoundedQueue<T> {
    public final Object[] items;
    public int size;

    public BoundedQueue(int capacity) {
        if (capacity <= 0) throw new IllegalArgumentException("The capacity must be > 0");
        items = new Object[capacity];
    }

    /**
     * Returns false when the queue is full, leaving it unchanged.
     */
    public boolean offer(T item) {
        // Example: with capacity 2, offering a, b and c returns true, true, false, and polling
        // then yields b, then a, then null.
        if (size == items.length) return false;
        items[size++] = item;
        return true;
    }

    /**
     * Returns null when empty.
     */
    @SuppressWarnings("unchecked")
    public T poll() {
        if (size == 0) return null;
        T item = (T) items[--size];
        // Clearing the slot drops the reference, so a polled item can be garbage collected.
        items[size] = null;
        return item;
    }
}
