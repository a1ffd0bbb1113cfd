package app.core;

/**
 * Stands in for ExoPlayer's ExtractorOutput: hands out a track's output and takes the seek table.
 */
public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void setSeekTable(SeekTable seekTable);
}
