/*
 * An unchecked exception, since it extends ParcelerRuntimeException, so callers need not declare
 * it; it carries only a message.
 */
package app;

import org.parceler.ParcelerRuntimeException;

/**
 * Thrown when reading a parcel meets an object that refers back to itself while it is being built.
 */
public class ParcelLoopException extends ParcelerRuntimeException {
    public ParcelLoopException(String message) {
        super(message);
    }
}
