package com.google.android.exoplayer2;

import java.util.List;

/**
 * Stands in for ExoPlayer's Format under the member names the media readers call (the releases
 * on Maven Central name them otherwise): d is the sample MIME type, g the channel count, h the sample
 * rate, a_6 the bitrate, and the static h(...) builds an audio format.
 */
public final class Format {
    public final String d;
    public final int g;
    public final int h;
    public final int a_6;

    private Format(String sampleMimeType, int bitrate, int channelCount, int sampleRate) {
        this.d = sampleMimeType;
        this.a_6 = bitrate;
        this.g = channelCount;
        this.h = sampleRate;
    }

    /**
     * Only the MIME type, bitrate, channel count and sample rate are kept: no caller reads the
     * id, codecs, input size, initialisation data, DRM data, flags or language.
     */
    public static Format h(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int channelCount, int sampleRate, List<byte[]> initializationData,
            Object drmInitData, int selectionFlags, String language) {
        return new Format(sampleMimeType, bitrate, channelCount, sampleRate);
    }
}
