/*
 * Extracts the stream duration from an onMetaData script tag. parsePayload reads a type byte and a
 * name, then an ECMA array whose values readValue decodes recursively through the read helpers.
 * All of these advance one shared ParsableByteArray position in order. Only a positive duration
 * changes durationUs, which getDurationUs reports.
 */
package app.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ScriptTagParser extends TagPayloadReader {
    public long durationUs;

    public ScriptTagParser(TrackOutput output) {
        super(output);
        // Sentinel kept until a tag supplies a positive duration; getDurationUs returns it
        // unchanged if none does.
        this.durationUs = -9223372036854775807L;
    }

    @Override
    public boolean parseHeader(ParsableByteArray tagPayload) {
        return true;
    }

    @Override
    public void parsePayload(ParsableByteArray tagPayload, long timeUs) throws ParserException {
        // A leading type other than 2, which readValue reads as a string, rejects the whole
        // payload.
        if (readType(tagPayload) != 2) {
            throw new ParserException();
        }
        if (!"onMetaData".equals(readString(tagPayload))) {
            return;
        }
        if (readType(tagPayload) != 8) {
            return;
        }
        Map<String, Object> metadata = readEcmaArray(tagPayload);
        if (!metadata.containsKey("duration")) {
            return;
        }
        // The duration must have been decoded as a Double; 12.5 seconds becomes 12500000
        // microseconds, while zero or a negative value keeps the sentinel.
        double durationSeconds = (Double) metadata.get("duration");
        if (durationSeconds > 0.0d) {
            this.durationUs = (long) (1000000.0d * durationSeconds);
        }
    }

    public static Object readValue(ParsableByteArray data, int type) {
        switch (type) {
            case 0:
                return readDouble(data);
            case 1:
                return readBoolean(data);
            case 2:
                return readString(data);
            case 3:
                return readObject(data);
            case 8:
                return readEcmaArray(data);
            case 10:
                return readStrictArray(data);
            case 11:
                return readDate(data);
            default:
                return null;
        }
    }

    public static int readType(ParsableByteArray data) {
        return data.readUnsignedByte();
    }

    public static String readString(ParsableByteArray data) {
        // The 16-bit length prefix counts bytes: a prefix of 10 followed by onMetaData returns
        // that name and advances 12 bytes.
        int size = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(size);
        return new String(data.data, offset, size);
    }

    public static Boolean readBoolean(ParsableByteArray data) {
        // Only the byte value 1 reads as true.
        return data.readUnsignedByte() == 1;
    }

    public static Double readDouble(ParsableByteArray data) {
        return Double.longBitsToDouble(data.readLong());
    }

    public static Date readDate(ParsableByteArray data) {
        Date date = new Date(readDouble(data).longValue());
        // skip the time zone offset
        data.skipBytes(2);
        return date;
    }

    public static HashMap<String, Object> readObject(ParsableByteArray data) {
        HashMap<String, Object> map = new HashMap<>();
        while (true) {
            String key = readString(data);
            int type = readType(data);
            // Each pass reads a key before the type, so the key in front of the type-9 end marker
            // is consumed and dropped.
            if (type == 9) {
                return map;
            }
            map.put(key, readValue(data, type));
        }
    }

    public static HashMap<String, Object> readEcmaArray(ParsableByteArray data) {
        // A 32-bit count prefix gives the number of key, type and value entries; a repeated key
        // keeps its last value.
        int count = data.readUnsignedIntToInt();
        HashMap<String, Object> hashMap = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String key = readString(data);
            int type = readType(data);
            Object value = readValue(data, type);
            hashMap.put(key, value);
        }
        return hashMap;
    }

    public static ArrayList<Object> readStrictArray(ParsableByteArray data) {
        int count = data.readUnsignedIntToInt();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int type = readType(data);
            Object value = readValue(data, type);
            list.add(value);
        }
        return list;
    }

    public long getDurationUs() {
        return this.durationUs;
    }
}
