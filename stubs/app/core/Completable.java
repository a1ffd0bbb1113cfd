package app.core;

/** Stands in for RxJava's Completable, as FactoryImpl and FlowableAdapter name it. */
public interface Completable {
}
