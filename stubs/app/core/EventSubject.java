package app.core;

import java.util.ArrayList;
import java.util.List;

/** Stands in for an Rx-style event subject; keeps every event it is given. */
public class EventSubject<T> {
    public final List<T> received = new ArrayList<>();

    public void onEvent(T event) {
        received.add(event);
    }
}
