/*
 * startSeek arms a seek and turns the time into the value extractor.toSamples gives for it. read
 * then steers the input back to startPosition and reports that the seek is complete once the input
 * is there.
 */
package app.core;

/**
 * Seeks in a stream of known length. No bisection over pages is done: a seek goes back to the
 * first payload page, from which the extractor reads forward and drops the samples before the
 * target.
 */
public final class PageSeeker implements StreamSeeker, SeekTable {
    private final long startPosition;
    private final SeekableExtractor extractor;
    /**
     * Set by startSeek and cleared once the input reaches startPosition.
     */
    private boolean seeking;

    /** Only the start position is used; the end and first page are for a bisecting seek. */
    public PageSeeker(long startPosition, long endPosition, SeekableExtractor extractor,
            int firstPayloadPageSize, long firstPayloadPageGranulePosition) {
        this.startPosition = startPosition;
        this.extractor = extractor;
    }

    @Override
    public long startSeek(long timeUs) {
        seeking = true;
        return extractor.toSamples(timeUs);
    }

    @Override
    public long read(MediaInput input) {
        if (!seeking) {
            // -1 means no seek is pending.
            return -1;
        }
        if (input.getPosition() != startPosition) {
            // Not yet at the start: the caller must move the input to this position before calling
            // read again.
            return startPosition;
        }
        seeking = false;
        // The first payload page starts at granule 0.
        return -2;
    }

    @Override
    public SeekTable createSeekTable() {
        // The seeker serves as its own seek table.
        return this;
    }
}
