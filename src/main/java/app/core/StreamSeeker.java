/*
 * Drives a seek in two steps. startSeek fixes the target, then read is called repeatedly with the
 * input until it returns a byte position, -1, or an encoded finished granule.
 */
package app.core;

import java.io.IOException;

/**
 * Seeks within the pages of a stream for a SeekableExtractor.
 */
public interface StreamSeeker {
    /** Starts a seek to timeUs; returns the target in samples. */
    long startSeek(long timeUs);

    /**
     * Returns a byte position to continue reading from, -1 when there is nothing to do, or
     * -(granule + 2) when the seek is done and reading resumes at that granule.
     */
    long read(MediaInput input) throws IOException, InterruptedException;

    SeekTable createSeekTable();
}
