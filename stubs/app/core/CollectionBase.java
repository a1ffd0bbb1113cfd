package app.core;

import java.util.Collection;

/** Stands in for a collection factory base (library unknown); ListBase extends it. */
public abstract class CollectionBase<T, C extends Collection<T>> {
    public abstract C createCollection();
}
