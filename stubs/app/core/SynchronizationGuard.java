package app.core;

import java.util.concurrent.Callable;

/** Stands in for datatransport's SynchronizationGuard: runs a critical section under its lock. */
public interface SynchronizationGuard {
    <T> T runCriticalSection(Callable<T> criticalSection);
}
