package app.core;

/** Stands in for datatransport's WorkScheduler (obfuscated as ec0: b = schedule). */
public interface ec0 {
    void b(z50 transportContext, int attemptNumber);
}
