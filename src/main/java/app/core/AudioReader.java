/*
 * Declares the calls through which one audio reader gets track setup, payload bytes, packet ends,
 * seeks and resets.
 */
package app.core;

/**
 * Reads one elementary audio stream of a transport stream into a track.
 */
public interface AudioReader {
    void seek(long pts, boolean resetPositions);

    void reset();

    void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator);

    void consume(ParsableByteArray data);

    void packetFinished();
}
