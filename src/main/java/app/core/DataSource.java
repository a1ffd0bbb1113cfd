/*
 * Declares the source type and a nested factory that makes instances.
 */
package app.core;

/**
 * A source of media data.
 */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
        DataSource createDataSource();
    }
}
