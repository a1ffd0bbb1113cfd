/*
 * A non-empty, fixed-length group of exoplayer Format objects. Formats can be looked up by
 * position or by identity, and equality compares the whole array element by element.
 */
package app.core;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

public final class FormatGroup {
    public final Format[] formats;
    public final int length;

    public int cachedHash;

    /**
     * @param formats The individual formats.
     */
    public FormatGroup(Format... formats) {
        // Requires at least one format. The varargs array is stored as given, without a copy.
        Checks.checkArgument(formats.length > 0);
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    public int indexOf(Format format) {
        // Matches by reference (==), not equals, so an equal but distinct Format gives -1.
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FormatGroup.class != obj.getClass()) {
            return false;
        }
        FormatGroup other = (FormatGroup) obj;
        // Compares elements with Format.equals via Arrays.equals, and order matters.
        return length == other.length && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a computed value of 0 is recomputed on every
        // call.
        if (cachedHash == 0) {
            cachedHash = 17 * 31 + Arrays.hashCode(formats);
        }
        return cachedHash;
    }
}
