/*
 * Checks that the decoder takes its subtitle and ancillary page ids from its one initialization
 * buffer, and that it still returns a cue list for a short input.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class DvbSubtitleDecoderTest {
    @Test
    public void buildsItsParserForThePagesOfTheInitializationData() {
        DvbSubtitleDecoder decoder = new DvbSubtitleDecoder(
                java.util.Collections.singletonList(new byte[] {0x01, 0x02, 0x00, 0x05}));
        assertEquals("DvbDecoder", decoder.name);
        // Each id is two big-endian bytes: 0x01, 0x02 give 1 × 256 + 2 = 258, and 0x00, 0x05 give
        // 5.
        assertEquals(258, decoder.decoder.subtitlePageId);
        assertEquals(5, decoder.decoder.ancillaryPageId);
        assertNotNull(decoder.decode(new byte[] {0x0F, 0x10}, 2, true).cues);
    }
}
