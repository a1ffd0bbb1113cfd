/*
 * Only keeps its nine arguments; datatransport's Uploader also uploads the stored events.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

/** Stands in for datatransport's Uploader: the object ServiceFactory builds from its nine dependencies. */
public class ServiceInstance {
    public final Context context;
    public final NameLookup nameLookup;
    public final SettingsStore settingsStore;
    public final ConfigSource configSource;
    public final Executor executor;
    public final TaskRunner taskRunner;
    public final EventChannel firstEventBus;
    public final EventChannel secondEventBus;
    public final LoggerSource loggerSource;

    public ServiceInstance(Context context, NameLookup nameLookup, SettingsStore settingsStore, ConfigSource configSource,
                           Executor executor, TaskRunner taskRunner, EventChannel firstEventBus,
                           EventChannel secondEventBus, LoggerSource loggerSource) {
        this.context = context;
        this.nameLookup = nameLookup;
        this.settingsStore = settingsStore;
        this.configSource = configSource;
        this.executor = executor;
        this.taskRunner = taskRunner;
        this.firstEventBus = firstEventBus;
        this.secondEventBus = secondEventBus;
        this.loggerSource = loggerSource;
    }
}
