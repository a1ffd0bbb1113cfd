package app.core;

/** Stands in for the event type of an event recorder (library unknown); used by EventSink and ObservableRecorder. */
public class Event {
    public static class StateEvent extends Event {
    }

    public static class ErrorEvent extends Event {
        public final Throwable error;

        public ErrorEvent(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
