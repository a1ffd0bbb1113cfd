package app.core;

import java.util.concurrent.Executor;

/**
 * On the executor, passes every element of the source to the sink from within the scheduler.
 */
public class BatchRunner {
    public final SynchronizationGuard scheduler;
    public final Executor executor;
    public final EventStore source;
    public final WorkScheduler sink;

    public BatchRunner(Executor executor, EventStore source, WorkScheduler sink, SynchronizationGuard scheduler) {
        this.executor = executor;
        this.source = source;
        this.sink = sink;
        this.scheduler = scheduler;
    }


    /**
     * Returns at once; the dispatch runs later on the executor.
     */
    public void start() {
        executor.execute(
                () -> scheduleDispatch());
    }

    private void scheduleDispatch() {

        scheduler.runCriticalSection(
                () -> {
                    // Values go to the sink in the order loadActiveContexts() returns them, each with a second
                    // argument of 1, all within the single task handed to the scheduler.
                    for (TransportContext value : source.loadActiveContexts()) {

                        sink.schedule(value,1);
                    }
                   return null;
                });
    }
}
