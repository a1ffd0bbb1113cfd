package app.core;

/**
 * Stands in for ExoPlayer's TsPayloadReader, of which the readers use only the track id generator.
 */
public interface PayloadReader {

    /** Hands out track ids from firstTrackId on, one step of trackIdIncrement per new id. */
    final class TrackIdGenerator {
        private final int firstTrackId;
        private final int trackIdIncrement;
        private int trackId = -1;

        public TrackIdGenerator(int firstTrackId, int trackIdIncrement) {
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
        }

        public void generateNewId() {
            trackId = trackId == -1 ? firstTrackId : trackId + trackIdIncrement;
        }

        /**
         * Gives -1 before any generateNewId call, where ExoPlayer throws IllegalStateException.
         */
        public int getTrackId() {
            return trackId;
        }

        public String getFormatId() {
            return String.valueOf(trackId);
        }
    }
}
