package app.core;

/** Stands in for WorkManager's NetworkType. */
public enum NetworkType {
    /**
     * Only NOT_REQUIRED, unlike WorkManager's NetworkType, which has more values.
     */
    NOT_REQUIRED
}
