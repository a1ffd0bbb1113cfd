/*
 * Sends every dispatched event to events first, then routes state events to states and the error
 * of an error event to states.onError, so other events reach only events.
 */
package app.core;

public class ObservableRecorder implements EventSource {
    public final EventSubject<Event> events = new EventSubject<>();
    public final StateSubject<Event.StateEvent> states = StateSubject.create();

    public ObservableRecorder() {
        // Dispatches INITIAL_EVENT during construction, before any other event.
        dispatch(EventSource.INITIAL_EVENT);
    }

    public void dispatch(Event event) {
        events.onEvent(event);
        if (event instanceof Event.StateEvent) {
            states.onStateEvent((Event.StateEvent) event);
        } else if (event instanceof Event.ErrorEvent) {
            Event.ErrorEvent error = (Event.ErrorEvent) event;
            states.onError(error.getError());
        }
    }
}
