/*
 * A mutable holder that an extractor fills to return a seek target.
 */
package app.core;

/**
 * The byte position a SeekableExtractor asks its caller to continue reading from.
 */
public final class SeekPosition {
    public long position;
}
