package app.core;

import java.util.Collection;

/** Stands in for the collection factory base of the original build (origin not served); ListBase extends it. */
public abstract class CollectionBase<T, C extends Collection<T>> {
    public abstract C createCollection();
}
