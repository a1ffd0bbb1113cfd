package app.core;

/**
 * Listens to the transfers of a data source of type S.
 */
public interface TransferListener<S> {
}
