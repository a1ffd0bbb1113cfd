package app.core;

/** Stands in for an Rx-style behaviour subject; keeps the latest state and error. */
public class StateSubject<T> {
    public T state;
    public Throwable error;

    public static <T> StateSubject<T> create() {
        return new StateSubject<>();
    }

    public void onStateEvent(T event) {
        // Only the value is stored here; an RxJava BehaviorSubject would also emit it to its
        // observers and would ignore it after onError, which this stub does not.
        state = event;
    }

    public void onError(Throwable throwable) {
        error = throwable;
    }
}
