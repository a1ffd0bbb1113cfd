/*
 * Read-only view of a track selection: length formats addressed by local index, each mapped to its
 * position in the FormatGroup, plus the one that is selected.
 */
package app.core;

import com.google.android.exoplayer2.Format;

/**
 * A choice of one or more formats of a FormatGroup, one of which is selected.
 */
public interface FormatSelection {
    FormatGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    Format getSelectedFormat();

    int getSelectedIndex();
}
