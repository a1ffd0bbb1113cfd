package app.core;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for ExoPlayer's DVB subtitle page parser, under the name DvbSubtitleDecoder uses: it is
 * made for one subtitle page and its ancillary page, and parses nothing, so no cue is made.
 */
public final class sb {
    public final int subtitlePageId;
    public final int ancillaryPageId;

    public sb(int subtitlePageId, int ancillaryPageId) {
        this.subtitlePageId = subtitlePageId;
        this.ancillaryPageId = ancillaryPageId;
    }

    /** Resets the parser after a discontinuity; it keeps no page state to drop. */
    public void r() {
    }

    public List<ContentItem> b(byte[] data, int limit) {
        return Collections.emptyList();
    }
}
