/*
 * Namespace interface whose only content is the checked exception for media that fails to load.
 */
package app.core;

import java.io.IOException;

/**
 * Holds LoadException, which SeekableExtractor.readHeader declares for media that cannot be loaded.
 */
public interface MediaLoader {
    class LoadException extends IOException {
    }
}
