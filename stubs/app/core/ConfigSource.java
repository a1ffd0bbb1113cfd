package app.core;

/** Stands in for a dependency type of datatransport's Uploader, as ServiceFactory names it. */
public interface ConfigSource {
}
