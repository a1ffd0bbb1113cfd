/*
 * Holds a fixed subset of one FormatGroup's tracks, ordered from highest to lowest bitrate. The
 * constructor resolves the given indices to formats, sorts them, and maps each one back to its
 * group index, so positions in both arrays stay paired. Subclasses supply getSelectedIndex(),
 * which getSelectedFormat reads through. Equality and the cached hash depend on group identity
 * plus the sorted index array. The per-track blacklist expiry array is kept for subclasses to
 * fill.
 */
package app.core;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Comparator;

public abstract class BaseTrackSelection implements FormatSelection {
    public final long[] blacklistUntil;
    public int hashCodeCache;
    public final Format[] formats;
    public final int[] trackIndices;
    public final int trackCount;
    public final FormatGroup trackGroup;

    /**
     * Needs at least one index. Formats are sorted by descending bitrate, then trackIndices is rebuilt
     * so entry i matches formats[i].
     */
    public BaseTrackSelection(FormatGroup group, int... indices) {
        Checks.checkArgument(indices.length > 0);
        this.trackGroup = Checks.checkNotNull(group);
        this.trackCount = indices.length;
        this.formats = new Format[this.trackCount];
        for (int i = 0; i < indices.length; i++) {
            this.formats[i] = group.getFormat(indices[i]);
        }
        Arrays.sort(this.formats, new FormatBitrateComparator());
        this.trackIndices = new int[this.trackCount];
        for (int i = 0; i < this.trackCount; i++) {
            // Example: indices {0, 2} with bitrates 300 and 500 give formats [500, 300] and
            // trackIndices {2, 0}.
            this.trackIndices[i] = group.indexOf(this.formats[i]);
        }
        // Starts all zero, and no method here writes to it, so subclasses own its updates.
        this.blacklistUntil = new long[this.trackCount];
    }

    @Override
    public final FormatGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int length() {
        return this.trackIndices.length;
    }

    @Override
    public final Format getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.trackIndices[index];
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public int hashCode() {
        // Zero doubles as "not yet computed", so a hash that really equals 0 is recomputed on each
        // call.
        if (this.hashCodeCache == 0) {
            // Uses the identity hash because equals compares the group by reference, not by value.
            this.hashCodeCache = (System.identityHashCode(this.trackGroup) * 31) + Arrays.hashCode(this.trackIndices);
        }
        return this.hashCodeCache;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) obj;
        return this.trackGroup == other.trackGroup && Arrays.equals(this.trackIndices, other.trackIndices);
    }

    public static final class FormatBitrateComparator implements Comparator<Format> {
        public FormatBitrateComparator() {
        }

        @Override
        public int compare(Format first, Format second) {
            // Descending: bitrate 500 versus 300 gives -200, so 500 comes first.
            return second.bitrate - first.bitrate;
        }
    }

    /**
     * True while blacklistUntil[index] is later than nowMs; an entry of 0 never blocks a
     * non-negative nowMs.
     */
    public final boolean isBlacklisted(int index, long nowMs) {
        return this.blacklistUntil[index] > nowMs;
    }
}
