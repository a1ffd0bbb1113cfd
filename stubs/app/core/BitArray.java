package app.core;

/**
 * Stands in for ExoPlayer's ParsableBitArray: reads big-endian bit fields from data.
 */
public final class BitArray {
    public final byte[] data;
    private int bitPosition;

    public BitArray(byte[] data) {
        this.data = data;
    }

    /**
     * Unlike ExoPlayer, which checks the offset stays within the data, nothing is checked here or
     * in skipBits.
     */
    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public void skipBits(int bits) {
        bitPosition += bits;
    }

    public int readBits(int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++, bitPosition++) {
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }
}
