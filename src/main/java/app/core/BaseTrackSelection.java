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
     * Needs at least one index. Formats are sorted by descending a_6, then trackIndices is rebuilt
     * so entry i matches formats[i].
     */
    public BaseTrackSelection(FormatGroup group, int... indices) {
        boolean hasTracks = false;
        if (indices.length > 0) {
            hasTracks = true;
        }
        Checks.checkArgument(hasTracks);
        this.trackGroup = Checks.checkNotNull(group);
        this.trackCount = indices.length;
        this.formats = new Format[this.trackCount];
        for (int i2 = 0; i2 < indices.length; i2++) {
            this.formats[i2] = group.getFormat(indices[i2]);
        }
        Arrays.sort(this.formats, new FormatBitrateComparator());
        this.trackIndices = new int[this.trackCount];
        for (int i3 = 0; i3 < this.trackCount; i3++) {
            this.trackIndices[i3] = group.indexOf(this.formats[i3]);
        }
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
    public final Format getFormat(int i2) {
        return this.formats[i2];
    }

    @Override
    public final int getIndexInTrackGroup(int i2) {
        return this.trackIndices[i2];
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a true hash of 0 is recomputed each call with the same result.
        if (this.hashCodeCache == 0) {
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
        // The group is compared by identity, matching identityHashCode in hashCode.
        return this.trackGroup == other.trackGroup && Arrays.equals(this.trackIndices, other.trackIndices);
    }

    public static final class FormatBitrateComparator implements Comparator<Format> {
        public FormatBitrateComparator() {
        }

        @Override
        public int compare(Format format, Format format2) {
            // Descending: a_6 500 versus 300 gives -200, so 500 comes first.
            return format2.bitrate - format.bitrate;
        }
    }

    /**
     * True while blacklistUntil[i2] is later than j; an entry of 0 never blocks a non-negative j.
     */
    public final boolean isBlacklisted(int i2, long j) {
        return this.blacklistUntil[i2] > j;
    }
}
