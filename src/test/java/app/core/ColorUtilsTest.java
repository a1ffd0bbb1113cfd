/*
 * Checks ColorUtils source-over compositing and its XYZ conversion under Robolectric, which
 * supplies android.graphics.Color.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a colour helper: no need for the app's own start
public class ColorUtilsTest {
    @Test
    public void compositesHalfRedOverBlue() {
        int halfRed = Color.argb(128, 255, 0, 0);
        // Alpha 128 over opaque blue gives red 255 × 128/255 = 128 and blue 255 × 127/255 = 127,
        // and the result is opaque.
        assertEquals(Color.argb(255, 128, 0, 127), ColorUtils.alphaComposite(halfRed, Color.BLUE));
        // two half-transparent layers give 192 alpha, the source-over sum
        assertEquals(192, Color.alpha(ColorUtils.alphaComposite(halfRed, Color.argb(128, 0, 0, 255))));
    }

    @Test
    public void convertsD65WhiteToWhite() {
        assertEquals(Color.WHITE, ColorUtils.xyzToColor(95.047, 100.0, 108.883));
    }
}
