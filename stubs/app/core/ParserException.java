package app.core;

import java.io.IOException;

/**
 * Stands in for ExoPlayer's ParserException (the one on Maven Central has no public no-arg constructor):
 * the input is malformed.
 */
public class ParserException extends IOException {
    public ParserException() {
    }
}
