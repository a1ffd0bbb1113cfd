/*
 * Immutable holder of one sample's cue list, which is stored as given rather than copied.
 */
package app.core;

import java.util.List;

/**
 * The cues decoded from one DVB subtitle sample.
 */
public final class DvbSubtitle {
    public final List<ContentItem> cues;

    public DvbSubtitle(List<ContentItem> cues) {
        this.cues = cues;
    }
}
