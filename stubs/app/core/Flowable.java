package app.core;

/** Stands in for RxJava's Flowable; fromCompletable wraps the Completable whose completion it mirrors. */
public class Flowable {
    public final Completable source;

    public Flowable(Completable source) {
        this.source = source;
    }

    /**
     * Only keeps the source; nothing subscribes to it or mirrors its completion, unlike RxJava.
     */
    public static Flowable fromCompletable(Completable source) {
        return new Flowable(source);
    }
}
