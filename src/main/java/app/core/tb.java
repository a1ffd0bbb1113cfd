package app.core;

import java.util.List;

/**
 * The cues decoded from one DVB subtitle sample.
 */
public final class tb {
    public final List<ContentItem> cues;

    public tb(List<ContentItem> cues) {
        this.cues = cues;
    }
}
