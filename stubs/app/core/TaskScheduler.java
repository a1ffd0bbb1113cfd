package app.core;

/** Stands in for WorkManager's RunnableScheduler, under the names MainThreadScheduler uses. */
public interface TaskScheduler {
    void schedule(long delayMs, Runnable runnable);

    void cancel(Runnable runnable);
}
