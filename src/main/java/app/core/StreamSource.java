/*
 * A container only for SourceException, an IOException subtype with no extra state.
 */
package app.core;

import java.io.IOException;

/**
 * Holds SourceException, which SeekableExtractor.readHeader declares for a stream source that fails.
 */
public interface StreamSource {
    class SourceException extends IOException {
    }
}
