package app.core;

/** Stands in for a field message type of datatransport's ClientMetrics, as Message2 names it. */
public interface MessageOptions {
}
