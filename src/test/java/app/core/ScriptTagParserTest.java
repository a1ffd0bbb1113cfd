/*
 * Writes an onMetaData script tag by hand: a typed name followed by typed entries. Checks that the
 * parser pulls the duration out of it and rejects a tag that does not open with a name.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.Test;

public class ScriptTagParserTest {
    /**
     * A 16-bit big-endian length, then one byte per character.
     */
    private static void string(DataOutputStream out, String s) throws IOException {
        out.writeShort(s.length());
        out.writeBytes(s);
    }

    @Test
    public void readsTheDurationOfAnOnMetaDataTag() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        string(out, "onMetaData");
        out.writeByte(8);
        out.writeInt(2);
        string(out, "canSeek");
        out.writeByte(1);
        out.writeByte(1);
        string(out, "duration");
        out.writeByte(0);
        // The duration, 12.5 as a double, comes back as 12.5 × 1 000 000 = 12 500 000 µs.
        out.writeDouble(12.5);
        ScriptTagParser parser = new ScriptTagParser(null);
        parser.parsePayload(new ParsableByteArray(bytes.toByteArray()), 0);
        assertEquals(12500000L, parser.getDurationUs());
        // a tag that does not start with a string name is malformed
        assertThrows(ParserException.class,
                () -> parser.parsePayload(new ParsableByteArray(new byte[] {8, 0, 0}), 0));
    }
}
