package app.core;

import java.util.concurrent.Executor;

import app.core.cd;
import app.core.ec0;
import app.core.i30;
import app.core.z50;

/**
 * On the executor, passes every element of the source to the sink from within the scheduler.
 */
public class BatchRunner {
    public final i30 scheduler;
    public final Executor executor;
    public final cd source;
    public final ec0 sink;

    public BatchRunner(Executor executor, cd source, ec0 sink, i30 scheduler) {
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

        scheduler.g(
                () -> {
                    // Values go to the sink in the order D() returns them, each with a second
                    // argument of 1, all within the single task handed to the scheduler.
                    for (z50 value : source.D()) {

                        sink.b(value,1);
                    }
                   return null;
                });
    }
}
