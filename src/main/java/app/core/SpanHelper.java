/*
 * Helpers for styling subtitle text. applySpans turns one SubtitleStyle into Android spans over a
 * character range. normalizeWhitespace collapses line breaks and blank runs into single spaces,
 * and ensureTrailingNewline ends a builder with a line break. mergeStyles combines a parent style
 * with global styles looked up by id.
 */
package app.core;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

public final class SpanHelper {
  /**
   * A style value of -1 means no bold or italic StyleSpan is added.
   */
  private static final int UNSPECIFIED = -1;

  // Font size units understood by applySpans.
  private static final int UNIT_ABSOLUTE = 1;
  private static final int UNIT_RELATIVE = 2;
  private static final int UNIT_PERCENT = 3;

  public static void applySpans(SpannableStringBuilder builder, int start, int end, SubtitleStyle style) {
    if (style.getStyle() != UNSPECIFIED) {
      // Every span covers start to end with exclusive bounds, so text inserted later at either
      // edge is not styled.
      builder.setSpan(new StyleSpan(style.getStyle()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isLinethrough()) {
      builder.setSpan(new StrikethroughSpan(), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isUnderline()) {
      builder.setSpan(new UnderlineSpan(), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.hasFontColor()) {
      builder.setSpan(new ForegroundColorSpan(style.getFontColor()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.hasBackgroundColor()) {
      builder.setSpan(new BackgroundColorSpan(style.getBackgroundColor()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getFontFamily() != null) {
      builder.setSpan(new TypefaceSpan(style.getFontFamily()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getTextAlign() != null) {
      builder.setSpan(new AlignmentSpan.Standard(style.getTextAlign()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    switch (style.getFontSizeUnit()) {
      case UNIT_ABSOLUTE:
        // The size is truncated to an int, and the true flag reads it as density-independent
        // pixels, so 16.7 becomes 16 dip.
        builder.setSpan(
            new AbsoluteSizeSpan((int) style.getFontSize(), true), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case UNIT_RELATIVE:
        builder.setSpan(new RelativeSizeSpan(style.getFontSize()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case UNIT_PERCENT:
        // Percent sizes become a scale factor: 150 gives 1.5 times the normal size.
        builder.setSpan(
            new RelativeSizeSpan(style.getFontSize() / 100.0F), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      default:
        // Do nothing.
        break;
    }
  }

  public static String normalizeWhitespace(String text) {
    // Works in four passes. For "a ", CRLF, two spaces, "b", two tabs, "c": CRLF becomes LF, the
    // spaces around the LF go, the LF becomes a space and the tab run collapses, giving "a b c". A
    // single leading or trailing space stays.
    return text.
        replaceAll("\r\n", "\n").
        replaceAll(" *\n *", "\n").
        replaceAll("\n", " ").
        replaceAll("[ \t\\x0B\f\r]+", " ");
  }

  public static void ensureTrailingNewline(SpannableStringBuilder text) {
    // Looks back past trailing spaces only. "ab  " gets a newline appended after its spaces, "ab"
    // followed by a newline and a space is left alone, and empty or all-space text gets nothing.
    int length = text.length() - 1;
    while (length >= 0 && text.charAt(length) == ' ') {
      length--;
    }
    if (length >= 0 && text.charAt(length) != '\n') {
      text.append('\n');
    }
  }

  /**
   * Returns null only when both are null. With no parent and one id, the global style object
   * itself is returned. A parent with a null or empty id list comes back untouched. Ids are
   * applied in order and a missing id passes null to chain.
   */
  public static SubtitleStyle mergeStyles(SubtitleStyle parent, String[] styleIds,
      Map<String, SubtitleStyle> globalStyles) {
    // This null check comes first, so later branches that read styleIds.length with no parent know
    // the array is non-null.
    if (parent == null && styleIds == null) {
      return null;
    } else if (parent == null && styleIds.length == 1) {
      return globalStyles.get(styleIds[0]);
    } else if (parent == null && styleIds.length > 1) {
      SubtitleStyle chainedStyle = new SubtitleStyle();
      for (String id : styleIds) {
        chainedStyle.chain(globalStyles.get(id));
      }
      return chainedStyle;
    } else if (parent != null && styleIds != null && styleIds.length == 1) {
      return parent.chain(globalStyles.get(styleIds[0]));
    } else if (parent != null && styleIds != null && styleIds.length > 1) {
      // Calls chain on the parent itself for each id, in order, and returns that same parent
      // object rather than a new one.
      for (String id : styleIds) {
        parent.chain(globalStyles.get(id));
      }
      return parent;
    } else {
      return parent;
    }
  }
}
