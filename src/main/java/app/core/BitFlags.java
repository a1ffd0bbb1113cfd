/*
 * Assigns integer bit masks from a shared counter in declaration order, since static fields
 * initialize top to bottom. FLAG_1 to FLAG_4 also carry FLAG_0's bit: FLAG_1 is 1 | 2 = 3 and
 * FLAG_4 is 1 | 16 = 17. FLAG_5 is a lone bit, 32, and FLAG_17 is 131072.
 */
package app.core;

public class BitFlags {
    /**
     * Holds 18 once the class has initialized; changing it later alters no flag.
     */
    public static int nextBit = 0;

    public static final int FLAG_0 = 1 << nextBit++;

    public static final int FLAG_1 = FLAG_0 | 1 << nextBit++;

    public static final int FLAG_2 = FLAG_0 |  1 << nextBit++;

    public static final int FLAG_3 = FLAG_0 | 1 << nextBit++;

    public static final int FLAG_4 = FLAG_0 | 1 << nextBit++;

    public static final int FLAG_5 = 1 << nextBit++;

    public static final int FLAG_6 = 1 << nextBit++;

    public static final int FLAG_7 = 1 << nextBit++;

    public static final int FLAG_8 = 1 << nextBit++;

    public static final int FLAG_9 = 1 << nextBit++;

    public static final int FLAG_10 = 1 << nextBit++;

    public static final int FLAG_11 = 1 << nextBit++;

    public static final int FLAG_12 = 1 << nextBit++;

    public static final int FLAG_13 = 1 << nextBit++;

    public static final int FLAG_14 = 1 << nextBit++;

    public static final int FLAG_15 = 1 << nextBit++;

    public static final int FLAG_16 = 1 << nextBit++;

    public static final int FLAG_17 = 1 << nextBit++;

}
