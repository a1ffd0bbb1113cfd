/*
 * Hand-written protobuf serialization: encode writes the fields in tag order through writeBytes,
 * which prefixes each value with a varint key and a varint length from writeVarint.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Protobuf wire encoding of a ClientMetrics (fields 1-4 as its FieldTag getters number them). Source,
 * entries and options carry no fields of their own, so each is written as an empty embedded message;
 * null fields and an empty label are left out.
 */
public final class MessageEncoder {
    public static byte[] encode(ClientMetrics message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (message.getSource() != null) writeBytes(out, 1, new byte[0]);
        // getEntries must not return null; each entry becomes the two bytes 0x12 0x00.
        for (MessageEntry ignored : message.getEntries()) writeBytes(out, 2, new byte[0]);
        if (message.getOptions() != null) writeBytes(out, 3, new byte[0]);
        if (message.getLabel() != null && !message.getLabel().isEmpty()) {
            writeBytes(out, 4, message.getLabel().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A length-delimited field: key (tag, wire type 2), length, bytes. */
    private static void writeBytes(ByteArrayOutputStream out, int tag, byte[] value) {
        // The key is tag times 8 plus wire type 2. Tag 4 gives 34, a single varint byte, so the
        // label "abc" is written as 34, 3 and then its three bytes.
        writeVarint(out, (tag << 3) | 2);
        writeVarint(out, value.length);
        out.write(value, 0, value.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        // Seven bits go in each byte, lowest first, with the high bit set while more bytes follow;
        // for example, 300 becomes 0xAC 0x02.
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
