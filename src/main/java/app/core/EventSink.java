/*
 * Receives batches of events, reports readiness and accepts an error message.
 */
package app.core;

public interface EventSink {
    void dispatch(Event... events);

    boolean isReady();

    void setError(String message);
}
