/*
 * Builds Ogg pages by hand and runs a minimal SeekableExtractor subclass over them through an
 * in-memory input. The extractor reads a header page for the format, then emits one sample per
 * packet. process is called until it returns -1, and a return of 1 asks the caller to move the
 * input to the position the extractor filled in. The second test checks that input without Ogg
 * pages fails.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.Format;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.Arrays;
import org.junit.Test;

public class SeekableExtractorTest {
    /** An Ogg page of one segment with the given body. */
    private static void page(ByteArrayOutputStream out, long granule, byte... body) {
        out.write('O'); out.write('g'); out.write('g'); out.write('S');
        out.write(0);
        out.write(0);
        for (int i = 0; i < 8; i++) {
            out.write((int) (granule >> (8 * i)));
        }
        out.write(new byte[12], 0, 12); // serial, sequence, checksum
        out.write(1);
        out.write(body.length);
        out.write(body, 0, body.length);
    }

    /** A header page "H", then packets whose first byte is their length in samples at 1 kHz. */
    private static final class Extractor extends SeekableExtractor {
        @Override
        public long peekSampleDuration(ParsableByteArray packet) {
            // The duration is the packet's first byte, so the packet 10, 1 lasts 10 samples, which
            // is 10 ms at 1 kHz.
            return packet.data[0];
        }

        @Override
        public boolean processPage(ParsableByteArray packet, long position, PendingSetup setup) {
            if (packet.data[0] != 'H') {
                return false;
            }
            setup.format = Format.createAudioSampleFormat(null, "audio/test", null, -1, -1, 1, 1000, null, null, 0, null);
            return true;
        }
    }

    private static final class Input implements MediaInput {
        final byte[] data;
        int position;

        Input(byte[] data) { this.data = data; }

        @Override
        public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
            // Returns false only at exactly the end, and only when that is allowed. A read that
            // starts inside the data but runs past it throws.
            if (position == data.length && allowEndOfInput) {
                return false;
            }
            if (position + length > data.length) {
                throw new EOFException();
            }
            System.arraycopy(data, position, target, offset, length);
            position += length;
            return true;
        }

        @Override public void skipFully(int length) { position += length; }
        @Override public long getPosition() { return position; }
        @Override public long getLength() { return data.length; }
    }

    private static void readToEnd(SeekableExtractor extractor, Input input) throws Exception {
        SeekPosition seekPosition = new SeekPosition();
        int result;
        while ((result = extractor.process(input, seekPosition)) != -1) {
            if (result == 1) {
                // A return of 1 carries a seek request, applied here by setting the position
                // directly.
                input.position = (int) seekPosition.position;
            }
        }
    }

    @Test
    public void readsPagesAndSeeksToTheSampleHoldingTheTarget() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        page(stream, 0, (byte) 'H');
        page(stream, 10, (byte) 10, (byte) 1);
        page(stream, 30, (byte) 20, (byte) 2);
        int lastPage = stream.size();
        page(stream, 60, (byte) 30, (byte) 3);
        Input input = new Input(stream.toByteArray());
        Ac3ReaderTest.ByteRecorder output = new Ac3ReaderTest.ByteRecorder();
        Extractor extractor = new Extractor();
        extractor.init(output, output);

        readToEnd(extractor, input);
        assertEquals(1, output.formats.size());
        // Each time is the page granule less the packet duration, in ms: 10 − 10 = 0, 30 − 20 = 10
        // and 60 − 30 = 30, giving 0, 10 000 and 30 000 µs. The header page yields a format but no
        // sample.
        assertEquals(Arrays.asList(0L, 10000L, 30000L), output.times);
        assertFalse(output.seekTables.get(0) instanceof SeekTable.Unseekable);

        output.times.clear();
        input.position = lastPage;
        // 35 ms lies inside the last packet, which covers 30 to 60 ms. Reading from that page
        // therefore emits only 30 000, and no second format is emitted.
        extractor.seek(lastPage, 35000);
        readToEnd(extractor, input);
        assertEquals(Arrays.asList(30000L), output.times);
        assertEquals(1, output.formats.size());
    }

    @Test
    public void rejectsInputThatIsNotOggPages() {
        Extractor extractor = new Extractor();
        Ac3ReaderTest.ByteRecorder output = new Ac3ReaderTest.ByteRecorder();
        extractor.init(output, output);
        Input input = new Input(new byte[40]);
        assertThrows(MediaParseException.class, () -> readToEnd(extractor, input));
    }
}
