/*
 * Two-way outcome: a result, or notice of cancellation.
 */
package core;

/**
 * Outcome of a background task, delivered on the main thread.
 */
public interface ResultCallback<T> {

    void onComplete(T result);

    void onCancel();
}
