package app.core;

import java.util.Collections;
import java.util.List;

/**
 * Parser of the DVB subtitle segments of one subtitle page and its ancillary page. The region and
 * object bitmaps are not rendered, so no cue is made.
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
