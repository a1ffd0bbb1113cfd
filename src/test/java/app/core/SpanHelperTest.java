/*
 * Checks how a cue's chained style names become text spans. mergeStyles combines the named styles
 * in order, and applySpans puts the result on a character range. Robolectric provides the Android
 * span classes.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a text-span helper: no need for the app's own start
public class SpanHelperTest {
    @Test
    public void appliesTheChainedStylesOfACueAsSpans() {
        SubtitleStyle bold = new SubtitleStyle();
        bold.style = Typeface.BOLD;
        bold.fontSizeUnit = 3;
        bold.fontSize = 50;
        SubtitleStyle red = new SubtitleStyle();
        red.style = Typeface.ITALIC;
        red.hasFontColor = true;
        red.fontColor = Color.RED;
        red.underline = true;
        Map<String, SubtitleStyle> styles = new HashMap<>();
        styles.put("bold", bold);
        styles.put("red", red);
        SubtitleStyle style = SpanHelper.mergeStyles(null, new String[] {"bold", "red"}, styles);

        SpannableStringBuilder text = new SpannableStringBuilder("hello world");
        // The span end is exclusive, so 0 to 5 covers the five letters of hello.
        SpanHelper.applySpans(text, 0, 5, style);
        // the first style's type wins; the second adds colour and underline
        assertEquals(Typeface.BOLD, text.getSpans(0, 5, StyleSpan.class)[0].getStyle());
        assertEquals(Color.RED, text.getSpans(0, 5, ForegroundColorSpan.class)[0].getForegroundColor());
        // Font-size unit 3 with size 50 gives a relative size of 0.5.
        assertEquals(0.5f, text.getSpans(0, 5, RelativeSizeSpan.class)[0].getSizeChange(), 0f);
        assertEquals(1, text.getSpans(0, 5, UnderlineSpan.class).length);
        // Only hello is styled; world carries no spans.
        assertEquals(0, text.getSpans(6, 11, StyleSpan.class).length);
    }
}
