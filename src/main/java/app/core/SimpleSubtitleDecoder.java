/*
 * Base for decoders that turn one sample's bytes into a DvbSubtitle. Subclasses implement decode,
 * and name is fixed at construction.
 */
package app.core;

/**
 * A subtitle decoder that decodes each sample on its own, on the caller's thread.
 */
public abstract class SimpleSubtitleDecoder {
    public final String name;

    protected SimpleSubtitleDecoder(String name) {
        this.name = name;
    }

    /** Decodes size bytes of data; reset says the stream was discontinuous before this sample. */
    public abstract DvbSubtitle decode(byte[] data, int size, boolean reset);
}
