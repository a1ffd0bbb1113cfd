/*
 * Namespace interface whose only content is the checked exception for payloads that cannot be
 * parsed.
 */
package app.core;

import java.io.IOException;

/**
 * Holds ParseException, which SeekableExtractor.readHeader declares for a payload that cannot be parsed.
 */
public interface PayloadParser {
    class ParseException extends IOException {
    }
}
