package app.core;

/**
 * A pending result of type T, handed whole to a {@link ResultCallback}.
 */
public class PendingResult<T> {
}
