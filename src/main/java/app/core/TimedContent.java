/*
 * The contract for content that changes at indexed event times: getIndex finds the next event
 * after a time, getTime reads an event's time, and getItems returns what is shown.
 */
package app.core;

import java.util.List;

/**
 * Content whose items change at a list of event times.
 */
public interface TimedContent {
    /** The index of the first event time after timeUs, or -1 if there is none. */
    int getIndex(long timeUs);

    long getTime(int index);

    /** The items shown at timeUs. */
    List<ContentItem> getItems(long timeUs);

    int getCount();
}
