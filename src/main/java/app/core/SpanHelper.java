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

import app.core.s60;

public final class SpanHelper {
  private static final int UNSPECIFIED = -1;

  // Font size units understood by applySpans.
  private static final int UNIT_ABSOLUTE = 1;
  private static final int UNIT_RELATIVE = 2;
  private static final int UNIT_PERCENT = 3;

  /**
   * Each attribute becomes its own span over start to end, marked exclusive at both ends, so text
   * later inserted at either edge does not take on these styles.
   */
  public static void applySpans(SpannableStringBuilder builder, int start, int end, s60 style) {
    if (style.h() != UNSPECIFIED) {
      builder.setSpan(new StyleSpan(style.h()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.m()) {
      builder.setSpan(new StrikethroughSpan(), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.n()) {
      builder.setSpan(new UnderlineSpan(), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.k()) {
      builder.setSpan(new ForegroundColorSpan(style.c()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.j()) {
      builder.setSpan(new BackgroundColorSpan(style.b()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.d() != null) {
      builder.setSpan(new TypefaceSpan(style.d()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.i() != null) {
      builder.setSpan(new AlignmentSpan.Standard(style.i()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    switch (style.f()) {
      case UNIT_ABSOLUTE:
        // The size is read as density-independent pixels and the fraction is dropped, so 12.7
        // becomes 12.
        builder.setSpan(
            new AbsoluteSizeSpan((int) style.e(), true), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case UNIT_RELATIVE:
        builder.setSpan(new RelativeSizeSpan(style.e()), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case UNIT_PERCENT:
        builder.setSpan(
            new RelativeSizeSpan(style.e() / 100.0F), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      default:
        // Do nothing.
        break;
    }
  }

  /**
   * Line breaks are unified first so spaces around them can be stripped; then each break becomes
   * one space and runs of other whitespace collapse, so "a \r\n  b" becomes "a b".
   */
  public static String normalizeWhitespace(String text) {
    return text.
        replaceAll("\r\n", "\n").
        replaceAll(" *\n *", "\n").
        replaceAll("\n", " ").
        replaceAll("[ \t\\x0B\f\r]+", " ");
  }

  public static void ensureTrailingNewline(SpannableStringBuilder text) {
    // Trailing spaces are skipped and kept; a newline goes after them only when the last other
    // character is not already one. Empty or all-space text is left as is.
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
   * applied in order and a missing id passes null to a.
   */
  public static s60 mergeStyles(s60 parent, String[] styleIds,
      Map<String, s60> globalStyles) {
    if (parent == null && styleIds == null) {
      return null;
    } else if (parent == null && styleIds.length == 1) {
      return globalStyles.get(styleIds[0]);
    } else if (parent == null && styleIds.length > 1) {
      s60 chainedStyle = new s60();
      for (String id : styleIds) {
        chainedStyle.a(globalStyles.get(id));
      }
      return chainedStyle;
    } else if (parent != null && styleIds != null && styleIds.length == 1) {
      return parent.a(globalStyles.get(styleIds[0]));
    } else if (parent != null && styleIds != null && styleIds.length > 1) {
      for (String id : styleIds) {
        parent.a(globalStyles.get(id));
      }
      return parent;
    } else {
      return parent;
    }
  }
}
