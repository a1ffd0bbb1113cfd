package app.core;

/** Stands in for datatransport's EventStore: the transport contexts that have events waiting. */
public interface EventStore {
    Iterable<TransportContext> loadActiveContexts();
}
