package app.core;

import com.google.android.exoplayer2.Format;

/**
 * Stands in for ExoPlayer's TrackOutput, the receiver of one track's format and samples. The
 * media readers call it under two names; the set/write ones lead to the first three.
 */
public interface TrackOutput {
    void format(Format format);

    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);

    default void setFormat(Format format) {
        format(format);
    }

    default void writeSampleData(ParsableByteArray data, int length) {
        sampleData(data, length);
    }

    default void writeSampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
        sampleMetadata(timeUs, flags, size, offset, encryptionKey);
    }
}
