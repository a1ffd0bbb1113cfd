package app.core;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for ExoPlayer's DVB subtitle page parser, DvbParser: it is made for one subtitle page and
 * its ancillary page, and parses nothing, so no cue is made.
 */
public final class DvbParser {
    public final int subtitlePageId;
    public final int ancillaryPageId;

    public DvbParser(int subtitlePageId, int ancillaryPageId) {
        this.subtitlePageId = subtitlePageId;
        this.ancillaryPageId = ancillaryPageId;
    }

    /** Resets the parser after a discontinuity; it keeps no page state to drop. */
    public void reset() {
    }

    public List<ContentItem> decode(byte[] data, int limit) {
        return Collections.emptyList();
    }
}
