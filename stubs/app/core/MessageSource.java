package app.core;

/** Stands in for a field message type of datatransport's ClientMetrics, as ClientMetrics names it. */
public interface MessageSource {
}
