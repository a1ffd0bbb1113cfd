/*
 * Checked exception that PacketReader throws when the bytes do not start an Ogg page.
 */
package app.core;

import java.io.IOException;

/**
 * The media being read is malformed.
 */
public class MediaParseException extends IOException {
    public MediaParseException(String message) {
        super(message);
    }
}
