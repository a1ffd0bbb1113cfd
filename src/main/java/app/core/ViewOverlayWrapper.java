/*
 * Forwards adding and removing drawables to the view's overlay.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * Class that wraps a {@link ViewOverlay}.
 */
public class ViewOverlayWrapper implements ViewOverlayImpl {

  public final ViewOverlay viewOverlay;

  public ViewOverlayWrapper(View view) {
    // getOverlay() is called once here, and both methods act on that one overlay.
    viewOverlay = view.getOverlay();
  }

  @Override
  public void add(Drawable drawable) {
    viewOverlay.add(drawable);
  }

  @Override
  public void remove(Drawable drawable) {
    viewOverlay.remove(drawable);
  }

}
