/*
 * A marker interface. The nested Unseekable carries only the stream's duration in microseconds and
 * offers no seek points.
 */
package app.core;

/**
 * What a SeekableExtractor tells its output about seeking in the stream.
 */
public interface SeekTable {

    /** A stream that can only be played from its start. */
    final class Unseekable implements SeekTable {
        public final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }
    }
}
