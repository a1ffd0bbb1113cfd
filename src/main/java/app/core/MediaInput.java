/*
 * Source of bytes for the Ogg reading path: PacketReader pulls page headers and bodies through
 * readFully, and PageSeeker compares getPosition with its start offset.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;

/**
 * The input a SeekableExtractor reads, with its position and length (-1 when unknown).
 */
public interface MediaInput {
    /**
     * Reads length bytes into target; returns false if the input ends before the first byte and
     * allowEndOfInput is set, and throws EOFException if it ends anywhere else.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws EOFException, InterruptedException;

    /**
     * Advances past length bytes without returning them.
     */
    void skipFully(int length) throws IOException, InterruptedException;

    long getPosition();

    long getLength();
}
