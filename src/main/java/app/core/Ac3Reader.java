package app.core;

import com.google.android.exoplayer2.Format;

/**
 * Splits an AC-3 stream into samples with a three-state machine; partial progress lives in
 * bytesRead, so input may arrive in chunks of any size.
 */
public final class Ac3Reader implements AudioReader {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_FRAME = 2;

    public final String language;

    // Used when parsing the header.
    public final BitArray headerBits;
    public final ParsableByteArray headerBytes;

    // Used to find the header.
    public int state;
    public int bytesRead;
    public boolean hasSyncWord;

    // Used when reading the samples.
    public String formatId;
    public Format format;
    public long timeUs;
    public int frameSize;
    public long frameDurationUs;
    public TrackOutput trackOutput;

    public Ac3Reader() {
        this(null);
    }

    /**
     * @param language Track language.
     */
    public Ac3Reader(String language) {
        // headerBits and headerBytes share one 8-byte array, so bytes read through one are parsed
        // through the other.
        headerBits = new BitArray(new byte[8]);
        headerBytes = new ParsableByteArray(headerBits.data);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            int bytesToRead;
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // We'll start writing the synced data (the 0x0B77 sync word) into the header
                        // buffer.
                        headerBytes.data[0] = (byte) 0x0B;
                        headerBytes.data[1] = (byte) 0x77;
                        // The two sync bytes are already in place, so header reading continues at
                        // offset 2.
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readBytes(data, headerBytes.data, 8)) {
                        parseHeader();
                        // The whole 8-byte header, sync word included, goes out as the start of
                        // the sample.
                        headerBytes.setPosition(0);
                        trackOutput.sampleData(headerBytes, 8);
                        state = STATE_READING_FRAME;
                    }
                    break;
                case STATE_READING_FRAME:
                    // bytesRead is not reset after the header, so frameSize counts those 8 bytes
                    // too.
                    bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    trackOutput.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        trackOutput.sampleMetadata(
                                timeUs,
                                1,
                                frameSize,
                                0 /* offset */,
                                null);
                        timeUs += frameDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
                default:
                    // Never happens.
                    break;
            }
        }
    }



    @Override
    public void reset() {
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        hasSyncWord = false;
    }



    @Override
    public void seek(long pts, boolean resetPositions) {
        // Only the timestamp is replaced; parsing state is left to reset.
        this.timeUs = pts;

    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
        // Must run before consume, which writes to trackOutput.
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);

    }

    @Override
    public void packetFinished() {
    }

    /**
     * Attempts to locate the next sync word, advancing the position to the byte that immediately
     * follows it. If a sync word was not located, the position is advanced to the limit.
     *
     * @param pcmBuffer The source from which to read.
     * @return Whether a sync word was found.
     */
    public final boolean findSyncWord(ParsableByteArray pcmBuffer) {
        while (pcmBuffer.bytesLeft() > 0) {
            if (!hasSyncWord) {
                // hasSyncWord outlives the call, so a sync word split across two buffers is still
                // found.
                hasSyncWord = pcmBuffer.readUnsignedByte() == 0x0B;
            } else {
                int secondByte = pcmBuffer.readUnsignedByte();
                if (secondByte == 0x77) {
                    hasSyncWord = false;
                    return true;
                }
                // A repeated 0x0B may itself start the sync word, so 0B 0B 77 still matches.
                hasSyncWord = secondByte == 0x0B;
            }
        }
        return false;
    }

    /**
     * Attempts to read the specified number of {@code bytes} into {@code target}, advancing the
     * position of {@code pcmBuffer}. If fewer than {@code bytes} remain, then instead an attempt is
     * made to read all remaining bytes. The {@link #bytesRead} field is updated to reflect the
     * number of bytes read.
     *
     * @param pcmBuffer The source from which to read.
     * @param target The target into which data is read.
     * @param bytes The number of bytes to try to read.
     * @return Whether the required number of bytes were read.
     */
    public final boolean readBytes(ParsableByteArray pcmBuffer, byte[] target, int bytes) {
        // bytesRead doubles as the write offset into target.
        int bytesToRead = Math.min(pcmBuffer.bytesLeft(), bytes - bytesRead);
        pcmBuffer.readBytes(target, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == bytes;
    }

    public final void parseHeader() {
        headerBits.setPosition(0);
        Ac3HeaderParser.SyncHeader parsedHeader = Ac3HeaderParser.parseSyncHeader(headerBits);

        // A new Format is built and sent to the output only when the parsed channel count, sample
        // rate or MIME type differs from the current format.
        boolean newFormat =
                format == null
                        || parsedHeader.channelCount != format.channelCount
                        || parsedHeader.sampleRate != format.sampleRate
                        || parsedHeader.mimeType != format.sampleMimeType;

        if (newFormat) {
            format =
                    Format.createAudioSampleFormat(
                            formatId,
                            parsedHeader.mimeType,
                            null,
                            -1,
                            -1,
                            parsedHeader.channelCount,
                            parsedHeader.sampleRate,
                            null,
                            null,
                            0,
                            language );
            trackOutput.format(format);
        }
        frameSize = parsedHeader.frameSize;
        // Example: 1536 samples over a divisor of 48000 gives 32000 µs per frame.
        frameDurationUs = (1000000L * parsedHeader.sampleCount) / format.sampleRate;
    }



}
