/*
 * Feeds two AC-3 frames, preceded by junk bytes, to Ac3Reader in 7-byte chunks, and uses
 * ByteRecorder to check the track format, sample times and sizes it emits.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class Ac3ReaderTest {
    /** A 48 kHz, 64 kbit/s AC-3 frame (256 bytes), stereo plus LFE. */
    private static byte[] frame() {
        byte[] frame = new byte[256];
        byte[] header = {0x0B, 0x77, 0, 0, 0x08, 0x40, 0x44};
        System.arraycopy(header, 0, frame, 0, header.length);
        return frame;
    }

    @Test
    public void splitsAStreamFedInSmallChunksIntoTimedSamples() {
        ByteRecorder track = new ByteRecorder();
        Ac3Reader reader = new Ac3Reader("en");
        reader.createTracks(track, new PayloadReader.TrackIdGenerator(1, 1));
        // The timestamp passed here becomes the first sample time, 100000 µs in the assertions
        // below.
        reader.seek(100000, false);
        byte[] stream = new byte[3 + 512];
        stream[0] = 1; // junk, then a 0x0B that is not followed by the sync word's second byte
        stream[1] = 0x0B;
        stream[2] = 0x0B;
        System.arraycopy(frame(), 0, stream, 3, 256);
        System.arraycopy(frame(), 0, stream, 259, 256);
        // Seven-byte chunks split the first frame's header, bytes 3 to 9, across two consume
        // calls; 515 bytes give 74 chunks, and the last holds only 4 bytes.
        for (int i = 0; i < stream.length; i += 7) {
            reader.consume(new ParsableByteArray(Arrays.copyOfRange(stream, i, Math.min(i + 7, stream.length))));
        }
        // One format is expected although two matching frames were read.
        assertEquals(1, track.formats.size());
        assertEquals("audio/ac3", track.formats.get(0).sampleMimeType);
        assertEquals(3, track.formats.get(0).channelCount);
        assertEquals(48000, track.formats.get(0).sampleRate);
        // 256 bytes at 64 kbit/s last 2048 / 64000 s = 32000 µs, so the second frame is stamped
        // 100000 + 32000.
        assertEquals(Arrays.asList(100000L, 132000L), track.times);
        assertEquals(Arrays.asList(256, 256), track.sizes);
        // 512 bytes is two frames, so none of the 3 junk bytes reach the track.
        assertEquals(512, track.bytes);
    }

    /** Records what a reader writes to its one track. */
    static final class ByteRecorder implements ExtractorOutput, TrackOutput {
        final List<Format> formats = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();
        final List<SeekTable> seekTables = new ArrayList<>();
        int bytes;

        /**
         * Every track id maps to this one recorder.
         */
        @Override public TrackOutput track(int id, int type) { return this; }
        @Override public void setSeekTable(SeekTable seekTable) { seekTables.add(seekTable); }
        @Override public void format(Format format) { formats.add(format); }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            // The sample bytes are consumed from data without being kept; only their count is
            // recorded.
            data.skipBytes(length);
            bytes += length;
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
            times.add(timeUs);
            sizes.add(size);
        }
    }
}
