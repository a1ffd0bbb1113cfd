package app.core;

/**
 * ParsableByteArray under the short names the subtitle decoder calls: C() reads an unsigned
 * big-endian short.
 */
public final class cs extends ParsableByteArray {
    public cs(byte[] data) {
        super(data);
    }

    public int C() {
        return readUnsignedShort();
    }
}
