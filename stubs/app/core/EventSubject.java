package app.core;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the event subject of the original build (an Rx-style subject); keeps every event it is given. */
public class EventSubject<T> {
    public final List<T> received = new ArrayList<>();

    public void onEvent(T event) {
        received.add(event);
    }
}
