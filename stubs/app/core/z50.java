package app.core;

/** Stands in for datatransport's TransportContext (obfuscated as z50). */
public class z50 {
}
