/*
 * Declares one method that folds a result into an input value.
 */
package app.core;

public interface Combiner<TInput, TResult> {

    TInput combine(TInput input, TResult result);
}
