/*
 * Supplies a new empty ArrayList as the collection that a CollectionBase subclass works on.
 */
package app.core;

import java.util.ArrayList;

public abstract class ListBase<T> extends CollectionBase<T, ArrayList<T>>
{
    @Override
    public ArrayList<T> createCollection() {
        return new ArrayList<>();
    }
}
