package app.core;

/**
 * Callback that receives a {@link PendingResult} of {@code T}.
 *
 * @param <T> Type of the value the {@link PendingResult} holds.
 */
public interface ResultCallback<T> {
  /**
   * Gets the whole PendingResult, not an unwrapped value.
   */
  void onResult(PendingResult<T> result);
}
