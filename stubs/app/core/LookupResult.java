package app.core;

/** Stands in for the result type of a name lookup (library unknown); NameResolver returns it. */
public interface LookupResult {
}
