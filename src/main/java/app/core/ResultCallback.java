package app.core;

import app.core.ou;

/**
 * Callback that receives an {@link ou} of {@code T}.
 *
 * @param <T> Type of the value the {@link ou} holds.
 */
public interface ResultCallback<T> {
  /**
   * Gets the whole ou, not an unwrapped value.
   */
  void onResult(ou<T> result);
}
