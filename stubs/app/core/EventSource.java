package app.core;

/** Stands in for the event source type of the original build; ObservableRecorder implements it. */
public interface EventSource {
    Event INITIAL_EVENT = new Event.StateEvent();
}
