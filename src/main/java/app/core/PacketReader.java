/*
 * Reads Ogg one page at a time. populate reads the 27-byte fixed header, then the segment table,
 * then the body into a new payload, and fills the shared PageHeader. getPayload and getPageHeader
 * expose that last page until the next populate or reset.
 */
package app.core;

import java.io.EOFException;

/**
 * Reads the pages of an Ogg stream one at a time. Each page's body is taken as one packet: packets
 * continued across pages are not joined.
 */
public final class PacketReader {
    private final PageHeader pageHeader = new PageHeader();
    /**
     * Room for the fixed header plus the largest segment table of 255 entries.
     */
    private final byte[] header = new byte[27 + 255];
    private ParsableByteArray payload = new ParsableByteArray(new byte[0]);

    public void reset() {
        payload = new ParsableByteArray(new byte[0]);
    }

    /** Reads the next page; returns false at the end of the input. */
    public boolean populate(MediaInput input) throws MediaParseException, EOFException, InterruptedException {
        if (!input.readFully(header, 0, 27, true)) {
            return false;
        }
        if (header[0] != 'O' || header[1] != 'g' || header[2] != 'g' || header[3] != 'S') {
            // The reported offset is where the page began, 27 bytes before the current position.
            throw new MediaParseException("no Ogg page at " + (input.getPosition() - 27));
        }
        // Byte 26 is the segment count, from 0 to 255.
        int segments = header[26] & 0xFF;
        input.readFully(header, 27, segments, false);
        long granule = 0;
        // Bytes 6 to 13 hold the granule position, least significant first; looping from 13
        // downward puts byte 13 in the top bits.
        for (int i = 13; i >= 6; i--) {
            granule = (granule << 8) | (header[i] & 0xFF);
        }
        int bodySize = 0;
        for (int i = 0; i < segments; i++) {
            // The body size is the sum of the lacing values: 255, 255 and 10 give 520. At most it
            // is 255 times 255, which is 65025.
            bodySize += header[27 + i] & 0xFF;
        }
        pageHeader.headerSize = 27 + segments;
        pageHeader.bodySize = bodySize;
        pageHeader.granulePosition = granule;
        byte[] body = new byte[bodySize];
        input.readFully(body, 0, bodySize, false);
        payload = new ParsableByteArray(body);
        return true;
    }

    public ParsableByteArray getPayload() {
        return payload;
    }

    public PageHeader getPageHeader() {
        return pageHeader;
    }

    /** Each payload gets an array of its own size, so there is nothing to trim. */
    public void trimPayload() {
    }
}
