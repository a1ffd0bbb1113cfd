package app.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ScriptTagParser extends TagPayloadReader {
    public long durationUs;

    public ScriptTagParser(TrackOutput output) {
        super(output);
        this.durationUs = -9223372036854775807L;
    }

    @Override
    public boolean parseHeader(ParsableByteArray tagPayload) {
        return true;
    }

    @Override
    public void parsePayload(ParsableByteArray tagPayload, long timeUs) throws ParserException {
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
        double durationSeconds = ((Double) metadata.get("duration")).doubleValue();
        if (durationSeconds > 0.0d) {
            this.durationUs = (long) (1000000.0d * durationSeconds);
        }
    }

    public static Object readValue(ParsableByteArray data, int type) {
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 8) {
                            if (type != 10) {
                                if (type == 11) {
                                    return readDate(data);
                                }
                                return null;
                            }
                            return readStrictArray(data);
                        }
                        return readEcmaArray(data);
                    }
                    return readObject(data);
                }
                return readString(data);
            }
            return readBoolean(data);
        }
        return readDouble(data);
    }

    public static int readType(ParsableByteArray data) {
        return data.readUnsignedByte();
    }

    public static String readString(ParsableByteArray data) {
        int size = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(size);
        return new String(data.data, offset, size);
    }

    public static Boolean readBoolean(ParsableByteArray data) {
        return Boolean.valueOf(data.readUnsignedByte() == 1);
    }

    public static Double readDouble(ParsableByteArray data) {
        return Double.valueOf(Double.longBitsToDouble(data.readLong()));
    }

    public static Date readDate(ParsableByteArray data) {
        Date date = new Date((long) readDouble(data).doubleValue());
        // skip the time zone offset
        data.skipBytes(2);
        return date;
    }

    public static HashMap<String, Object> readObject(ParsableByteArray data) {
        HashMap<String, Object> map = new HashMap<>();
        while (true) {
            String key = readString(data);
            int type = readType(data);
            if (type != 9) {
                Object value = readValue(data, type);
                map.put(key, value);
            } else {
                return map;
            }
        }
    }

    public static HashMap<String, Object> readEcmaArray(ParsableByteArray data) {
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
