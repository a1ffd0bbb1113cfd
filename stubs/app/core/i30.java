package app.core;

import java.util.concurrent.Callable;

/** Stands in for datatransport's SynchronizationGuard (obfuscated as i30: g = runCriticalSection). */
public interface i30 {
    <T> T g(Callable<T> criticalSection);
}
