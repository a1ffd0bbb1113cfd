package app.core;

/**
 * Stands in for ExoPlayer's FLV TagPayloadReader: the base of a reader of one kind of FLV tag.
 */
public abstract class TagPayloadReader {
    protected final TrackOutput output;

    protected TagPayloadReader(TrackOutput output) {
        this.output = output;
    }

    /**
     * No consume method here, unlike ExoPlayer's, which calls parsePayload only when parseHeader
     * returns true, so callers of this stub make both calls themselves.
     */
    public abstract boolean parseHeader(ParsableByteArray tagPayload) throws ParserException;

    public abstract void parsePayload(ParsableByteArray tagPayload, long timeUs) throws ParserException;
}
