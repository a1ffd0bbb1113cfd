package app.core;

import java.util.HashSet;
import java.util.Set;

/** Stands in for WorkManager's ContentUriTriggers: a set of content URI triggers. */
public final class ContentUriTriggers {
    public final Set<Object> triggers = new HashSet<>();

    public int size() {
        return triggers.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentUriTriggers && triggers.equals(((ContentUriTriggers) o).triggers);
    }

    @Override
    public int hashCode() {
        return triggers.hashCode();
    }
}
