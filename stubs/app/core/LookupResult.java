package app.core;

/** Stands in for the result type of a name lookup in the original build; NameResolver returns it. */
public interface LookupResult {
}
