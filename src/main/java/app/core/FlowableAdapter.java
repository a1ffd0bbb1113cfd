/*
 * Wraps a Completable as a Flowable through Flowable.fromCompletable.
 */
package app.core;

public abstract class FlowableAdapter {

    public static Flowable wrap(Completable completable) {
        return Flowable.fromCompletable(completable);
    }
}
