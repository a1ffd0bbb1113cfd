/*
 * Checks that BaseTrackSelection orders its chosen group indices by descending bitrate, and that
 * FormatGroup.indexOf matches members by identity.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.exoplayer2.Format;
import org.junit.Test;

public class BaseTrackSelectionTest {
    /**
     * Only the bitrate varies; the mime type, 2 channels and 48000 Hz stay fixed.
     */
    private static Format bitrate(int bitrate) {
        return Format.createAudioSampleFormat(null, "audio/ac3", null, bitrate, -1, 2, 48000, null, null, 0, null);
    }

    @Test
    public void ordersTheChosenFormatsByDescendingBitrate() {
        Format low = bitrate(100);
        Format mid = bitrate(300);
        Format high = bitrate(500);
        // Group indices 0, 1 and 2 hold bitrates 300, 100 and 500.
        FormatGroup group = new FormatGroup(mid, low, high);
        BaseTrackSelection selection = new BaseTrackSelection(group, 0, 1, 2) {
            @Override
            public int getSelectedIndex() {
                return 0;
            }
        };
        // Sorted, the order is high (index 2), mid (0), low (1), so selected index 0 is high and
        // position 1 is mid.
        assertSame(high, selection.getSelectedFormat());
        assertSame(mid, selection.getFormat(1));
        assertArrayEquals(new int[] {2, 0, 1}, new int[] {
                selection.getIndexInTrackGroup(0), selection.getIndexInTrackGroup(1), selection.getIndexInTrackGroup(2)});
        // a format equal to a member but not in the group is not found
        assertEquals(-1, group.indexOf(bitrate(300)));
    }
}
