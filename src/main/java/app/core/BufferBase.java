/*
 * reset sets time back to zero; this class holds no other state.
 */
package app.core;

/**
 * A decoder output buffer with its presentation time.
 */
public abstract class BufferBase {
    public long time;

    public void reset() {
        time = 0;
    }
}
