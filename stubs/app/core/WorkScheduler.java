package app.core;

/** Stands in for datatransport's WorkScheduler: schedules the upload of a transport context's events. */
public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
