/*
 * A plain holder with accessors for a block's type tag, declared length and payload. length is
 * stored as given, apart from the payload bytes.
 */
package app.core;

/**
 * One tagged block of the vault blob: a 4-letter type (STAM, TTST or ENDM), its length and bytes.
 */
public class DataBlock {
    public String type;
    public int length;
    public byte[] bytes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
