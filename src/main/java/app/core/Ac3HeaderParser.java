/*
 * Reads the AC-3 header fields from a BitArray in stream order and turns them, through fixed
 * lookup tables, into a channel count, a sample rate and a frame size in bytes. parseSyncHeader is
 * the only entry point and returns a SyncHeader whose fields are all final.
 */
package app.core;

/**
 * Parses the header of an AC-3 sync frame (ATSC A/52).
 */
public final class Ac3HeaderParser {
    public static final String MIME_TYPE = "audio/ac3";

    private static final int[] SAMPLE_RATE_BY_FSCOD = {48000, 44100, 32000};
    private static final int[] CHANNEL_COUNT_BY_ACMOD = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by frmsizecod / 2, because each pair of neighbouring codes shares one bitrate.
     */
    private static final int[] BITRATE_BY_HALF_FRMSIZECOD =
            {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    /**
     * Sizes in 16-bit words at 44.1 kHz; an odd frmsizecod adds one word to the value in this
     * table.
     */
    private static final int[] FRAME_WORDS_44_1_BY_HALF_FRMSIZECOD =
            {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    public static final class SyncHeader {
        public final String mimeType;
        public final int channelCount;
        public final int sampleRate;
        public final int frameSize;
        public final int sampleCount;

        SyncHeader(String mimeType, int channelCount, int sampleRate, int frameSize, int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    /**
     * Reads from the sync word on; the frame size is in bytes and each frame holds 1536 samples.
     */
    public static SyncHeader parseSyncHeader(BitArray data) {
        data.skipBits(16 + 16); // syncword, crc1
        int fscod = data.readBits(2);
        int frmsizecod = data.readBits(6);
        data.skipBits(5 + 3); // bsid, bsmod
        int acmod = data.readBits(3);
        // The optional mix fields are present only for some acmod values, and they must be skipped
        // in this order to reach lfeon.
        if ((acmod & 0x01) != 0 && acmod != 1) {
            data.skipBits(2); // cmixlev
        }
        if ((acmod & 0x04) != 0) {
            data.skipBits(2); // surmixlev
        }
        if (acmod == 2) {
            data.skipBits(2); // dsurmod
        }
        boolean lfeon = data.readBits(1) == 1;
        // An fscod of 3 or a frmsizecod above 37 indexes past these tables and throws
        // ArrayIndexOutOfBoundsException.
        int sampleRate = SAMPLE_RATE_BY_FSCOD[fscod];
        int half = frmsizecod / 2;
        int frameSize;
        if (sampleRate == 44100) {
            // Example: frmsizecod 9 gives half 4, so 2 * (139 + 1) = 280 bytes.
            frameSize = 2 * (FRAME_WORDS_44_1_BY_HALF_FRMSIZECOD[half] + frmsizecod % 2);
        } else {
            // Example: frmsizecod 8 gives half 4 and bitrate 64, which is 256 bytes at 48 kHz and
            // 384 bytes at 32 kHz.
            frameSize = BITRATE_BY_HALF_FRMSIZECOD[half] * (sampleRate == 32000 ? 6 : 4);
        }
        // The LFE channel, when lfeon is set, adds one to the count. For example, acmod 7 with LFE
        // gives 6.
        return new SyncHeader(MIME_TYPE, CHANNEL_COUNT_BY_ACMOD[acmod] + (lfeon ? 1 : 0),
                sampleRate, frameSize, 1536);
    }
}
