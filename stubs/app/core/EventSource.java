package app.core;

/** Stands in for an event source type (library unknown); ObservableRecorder implements it. */
public interface EventSource {
    Event INITIAL_EVENT = new Event.StateEvent();
}
