/*
 * Checks that the dispatcher shifts each time by an offset before asking the wrapped cues, and
 * that dispatch passes the dispatcher itself to the callback given at construction. Calling setUp
 * again replaces both the offset and the content.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class FrameDispatcherTest {
    /** Cue a from 100 to 200, cue b from 200 on. */
    private static final ContentItem A = new ContentItem();
    private static final ContentItem B = new ContentItem();
    /**
     * Cue boundaries sit at 100 and 200. The index is -1 past the last boundary, and there are no
     * items before 100.
     */
    private static final TimedContent CUES = new TimedContent() {
        @Override public int getIndex(long timeUs) { return timeUs < 100 ? 0 : timeUs < 200 ? 1 : -1; }
        @Override public long getTime(int index) { return 100 * (index + 1); }
        @Override public List<ContentItem> getItems(long timeUs) {
            return timeUs < 100 ? Collections.emptyList() : Collections.singletonList(timeUs < 200 ? A : B);
        }
        @Override public int getCount() { return 2; }
    };

    @Test
    public void mapsTimesToCuesShiftedByTheOffsetAndHandsItselfBack() {
        List<FrameDispatcher> returned = new ArrayList<>();
        FrameDispatcher frame = new FrameDispatcher(returned::add);
        // When the last argument is Long.MAX_VALUE, the first argument, 5000, is the shift:
        // getTime(0) is 100 + 5000 = 5100, and 5150 − 5000 = 150 falls in index 1.
        frame.setUp(5000, CUES, Long.MAX_VALUE);
        assertEquals(5100, frame.getTime(0));
        assertEquals(1, frame.getIndex(5150));
        assertEquals(Collections.singletonList(B), frame.getItems(5250));
        // Any last argument other than Long.MAX_VALUE becomes the shift instead, so 1150 − 1000 =
        // 150 gives cue A.
        frame.setUp(5000, CUES, 1000);
        assertEquals(Collections.singletonList(A), frame.getItems(1150));
        assertEquals(2, frame.getCount());
        frame.dispatch();
        assertSame(frame, returned.get(0));
    }
}
