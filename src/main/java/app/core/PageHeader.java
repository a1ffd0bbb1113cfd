/*
 * Mutable fields that PacketReader overwrites on every page: header length, body length and
 * granule position.
 */
package app.core;

/**
 * The header of the last Ogg page a PacketReader read.
 */
public final class PageHeader {
    public int headerSize;
    public int bodySize;
    public long granulePosition;
}
