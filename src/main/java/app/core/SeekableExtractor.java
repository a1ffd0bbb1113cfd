/*
 * Base for a page-based stream extractor, driven by repeated process calls through a small state
 * machine. State 0 reads header pages until the subclass's processPage reports they are done, then
 * sends the format and picks a seek map. State 1 skips over the known header bytes after a partial
 * reset. State 2 lets the seek map steer the input and otherwise emits one sample per page, and
 * state 3 marks end of input. Times are counted in samples at the format's sample rate and
 * converted to microseconds. init must be called before process.
 */
package app.core;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;

public abstract class SeekableExtractor {
    /**
     * Shared page buffer used by header reading, seek reads and sample output.
     */
    public final PacketReader buffer = new PacketReader();
    /**
     * Size of the page that ended header reading. A positive value tells readSeek that this page
     * is still in the buffer and should be output first.
     */
    public long bytesRead;
    public long dataStart;
    public boolean formatSent;
    public PendingSetup pendingSetup;
    /**
     * Target sample time of a pending seek; -1 means none, so every page is output.
     */
    public long pendingTimeUs;
    public StreamSeeker seekMap;
    public int state;
    public int timescale;
    public TrackOutput trackOutput;
    public ExtractorOutput extractorOutput;
    public boolean seekMapSent;
    public long timeUs;

    public static class PendingSetup {
        public Format format;
        public StreamSeeker seekMap;
    }

    public abstract long peekSampleDuration(ParsableByteArray packet);

    public abstract boolean processPage(ParsableByteArray packet, long position, PendingSetup setup) throws MediaParseException;

    public long toTimeUs(long samples) {
        // Example: 48000 samples at timescale 48000 give 1000000 us.
        return (1000000 * samples) / this.timescale;
    }

    public long toSamples(long timeUs) {
        // Example: 500000 us at timescale 48000 give 24000 samples.
        return (this.timescale * timeUs) / 1000000;
    }

    public void init(ExtractorOutput extractorOutput, TrackOutput trackOutput) {
        this.extractorOutput = extractorOutput;
        this.trackOutput = trackOutput;
        // A full reset, so the next process call starts by reading headers.
        reset(true);
    }

    public final void seek(long position, long seekTimeUs) {
        this.buffer.reset();
        // Seeking to 0 re-reads headers only if the seek table was never sent. Otherwise state 1
        // skips past them using the kept dataStart.
        if (position == 0) {
            reset(!this.seekMapSent);
        } else if (this.state != 0) {
            this.pendingTimeUs = this.seekMap.startSeek(seekTimeUs);
            this.state = 2;
        }
    }

    /**
     * Returns 0 to be called again, 1 when seekPosition holds a new byte position to read from,
     * and -1 at end of input.
     */
    public final int process(MediaInput input, SeekPosition seekPosition) throws IOException, InterruptedException {
        switch (this.state) {
            case 0:
                return readHeader(input);
            case 1:
                // After a seek to 0 the input restarts at 0, so skipping dataStart bytes lands on
                // the first non-header page.
                input.skipFully((int) this.dataStart);
                this.state = 2;
                return 0;
            case 2:
                return readSeek(input, seekPosition);
            default:
                throw new IllegalStateException();
        }
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }

    public void reset(boolean full) {
        if (full) {
            this.pendingSetup = new PendingSetup();
            this.dataStart = 0;
        }
        // A partial reset keeps dataStart so that state 1 can skip the headers without parsing
        // them again.
        this.state = full ? 0 : 1;
        this.pendingTimeUs = -1;
        this.timeUs = 0;
    }

    public final int readHeader(MediaInput input) throws HeaderReader.ReadException, MediaParseException, PayloadParser.ParseException, StreamSource.SourceException, MediaLoader.LoadException, EOFException, InterruptedException {
        boolean readingHeaders = true;
        while (readingHeaders) {
            if (this.buffer.populate(input)) {
                this.bytesRead = input.getPosition() - this.dataStart;
                // dataStart moves past each page that processPage accepts as header. It ends at
                // the start of the first page for which processPage returns false.
                readingHeaders = processPage(this.buffer.getPayload(), this.dataStart, this.pendingSetup);
                if (readingHeaders) {
                    this.dataStart = input.getPosition();
                }
            } else {
                // Input ran out before the headers finished.
                this.state = 3;
                return -1;
            }
        }
        this.timescale = this.pendingSetup.format.sampleRate;
        if (!this.formatSent) {
            this.trackOutput.setFormat(this.pendingSetup.format);
            this.formatSent = true;
        }
        // A seek map from the setup is used first. An unknown length (-1) makes the stream
        // unseekable. Otherwise PageSeeker uses the data region plus the current page's size and
        // granule.
        if (this.pendingSetup.seekMap != null) {
            this.seekMap = this.pendingSetup.seekMap;
        } else if (input.getLength() == -1) {
            this.seekMap = new NoSeekMap();
        } else {
            PageHeader header = this.buffer.getPageHeader();
            this.seekMap = new PageSeeker(this.dataStart, input.getLength(), this, header.headerSize + header.bodySize, header.granulePosition);
        }
        this.pendingSetup = null;
        this.state = 2;
        this.buffer.trimPayload();
        return 0;
    }

    public final int readSeek(MediaInput input, SeekPosition seekPosition) throws IOException, InterruptedException {
        long seekResult = this.seekMap.read(input);
        // A non-negative result is a byte position that the caller must jump to.
        if (seekResult >= 0) {
            seekPosition.position = seekResult;
            return 1;
        }
        // values below -1 carry a granule to resume from
        if (seekResult < -1) {
            // Example: a result of -5 gives a time of 3.
            setTimeUs(-(seekResult + 2));
        }
        // The seek table is sent once, the first time the seek map reports no pending jump.
        if (!this.seekMapSent) {
            this.extractorOutput.setSeekTable(this.seekMap.createSeekTable());
            this.seekMapSent = true;
        }
        if (this.bytesRead > 0 || this.buffer.populate(input)) {
            this.bytesRead = 0;
            ParsableByteArray payload = this.buffer.getPayload();
            long duration = peekSampleDuration(payload);
            // Pages ending before the seek target are skipped, and the target clears once a page
            // is written. Example: target 1000, timeUs 900 and duration 200 give 1100 >= 1000, so
            // that page is written.
            if (duration >= 0 && this.timeUs + duration >= this.pendingTimeUs) {
                this.trackOutput.writeSampleData(payload, payload.limit());
                this.trackOutput.writeSampleMetadata(toTimeUs(this.timeUs), 1, payload.limit(), 0, null);
                this.pendingTimeUs = -1;
            }
            // Time advances for skipped pages too, so later pages keep the right timestamps.
            this.timeUs += duration;
            return 0;
        }
        this.state = 3;
        return -1;
    }

    /**
     * Used when the input length is unknown: read never asks for a jump, startSeek sets the target
     * to sample 0, and the table is unseekable.
     */
    public static final class NoSeekMap implements StreamSeeker {
        @Override
        public long startSeek(long timeUs) {
            return 0;
        }

        @Override
        public long read(MediaInput input) {
            return -1;
        }

        @Override
        public SeekTable createSeekTable() {
            return new SeekTable.Unseekable(-9223372036854775807L);
        }
    }
}
