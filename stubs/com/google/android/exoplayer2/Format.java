package com.google.android.exoplayer2;

import java.util.List;

/**
 * Stands in for ExoPlayer's Format with the members the media readers use: the sample MIME type,
 * the channel count, the sample rate and the bitrate, and createAudioSampleFormat to build an audio
 * format.
 */
public final class Format {
    public final String sampleMimeType;
    public final int channelCount;
    public final int sampleRate;
    public final int bitrate;

    /**
     * There is no equals or hashCode here, unlike ExoPlayer's Format, so two formats with the same
     * values are not equal.
     */
    private Format(String sampleMimeType, int bitrate, int channelCount, int sampleRate) {
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    /**
     * Only the MIME type, bitrate, channel count and sample rate are kept: no caller reads the
     * id, codecs, input size, initialisation data, DRM data, flags or language.
     */
    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int channelCount, int sampleRate, List<byte[]> initializationData,
            Object drmInitData, int selectionFlags, String language) {
        return new Format(sampleMimeType, bitrate, channelCount, sampleRate);
    }
}
