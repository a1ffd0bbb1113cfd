/*
 * Contains constants only. Testing a reply's status against these compares ErrorCodes values
 * directly.
 */
package app.core;

/**
 * The status SyncController reads from a reply. Every status is an {@link ErrorCodes} constant;
 * this names the two SyncController tests for.
 */
public interface ResponseStatus {
    ErrorCodes SUCCESS = ErrorCodes.SUCCESS;
    ErrorCodes DOMAINS_SYNC_NOT_AVAILABLE = ErrorCodes.DOMAINS_SYNC_NOT_AVAILABLE;
}
