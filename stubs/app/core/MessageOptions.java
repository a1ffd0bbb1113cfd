package app.core;

/** Stands in for a field message type of datatransport's ClientMetrics. */
public interface MessageOptions {
}
