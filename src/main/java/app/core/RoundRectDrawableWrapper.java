package app.core;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class RoundRectDrawableWrapper extends DrawableWrapper {

  protected RoundRectDrawableWrapper() {
    super(null);
  }

  public void setMaxShadowSize(float maxShadowSize) {
    throw null;
  }

  public float getShadowSize() {
    throw null;
  }

  public final void setShadowSize(float shadowSize) {
    throw null;
  }

  /**
   * About 0.7071, so 1 - COS_45 is about 0.2929.
   */
  public static final double COS_45 = Math.cos(Math.toRadians(45));

  /**
   * Returns the radius, plus <code>(1 - cos(45)) * shadowSize</code> when
   * <code>addStroke</code> is set.
   */
  public static float offsetForShadow(float radius, float shadowSize, boolean addStroke) {
    // Example: radius 10 and shadow 4 with addStroke give about 11.17.
    return addStroke
        ? (float) (radius + ((1 - COS_45) * shadowSize))
        : radius;
  }

  /**
   * Returns 1.5 times the shadow size, plus <code>(1 - cos(45)) * radius</code> when
   * <code>addStroke</code> is set.
   */
  public static float scaledOffset(float shadowSize, float radius, boolean addStroke) {
    // Example: shadow 4 and radius 10 with addStroke give 6 + 2.93, about 8.93.
    float shadowOffset = shadowSize * 1.5F;
    return addStroke
        ? (float) (shadowOffset + ((1 - COS_45) * radius))
        : shadowOffset;
  }

}
