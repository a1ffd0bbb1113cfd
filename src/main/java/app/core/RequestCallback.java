/*
 * Implementations receive the reply as type T in onResult.
 */
package app.core;

/**
 * Progress of an {@link ApiRequestTask}: onStart before the request goes out, onResult with the
 * reply, both on the main thread.
 */
public interface RequestCallback<T> {
    void onStart();

    void onResult(T result);
}
