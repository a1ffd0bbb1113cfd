package app.core;

import java.util.HashSet;
import java.util.Set;

/** Stands in for WorkManager's ContentUriTriggers (obfuscated as y7: c = size). */
public final class y7 {
    public final Set<Object> triggers = new HashSet<>();

    public int c() {
        return triggers.size();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof y7 && triggers.equals(((y7) o).triggers);
    }

    @Override
    public int hashCode() {
        return triggers.hashCode();
    }
}
