package app.core;

/** Stands in for datatransport's EventStore (obfuscated as cd: D = loadActiveContexts). */
public interface cd {
    Iterable<z50> D();
}
