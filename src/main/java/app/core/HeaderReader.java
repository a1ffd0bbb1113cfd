/*
 * Namespace interface that carries the checked exception for unreadable headers and declares no
 * methods.
 */
package app.core;

import java.io.IOException;

/**
 * Holds ReadException, which SeekableExtractor.readHeader declares for a header that cannot be read.
 */
public interface HeaderReader {
    class ReadException extends IOException {
    }
}
