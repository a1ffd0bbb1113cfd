package app.core;

/** Stands in for datatransport's TransportContext. */
public class TransportContext {
}
