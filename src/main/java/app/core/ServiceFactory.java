/*
 * Creates ServiceInstance objects for the dependency wiring. Nine javax.inject Providers are held,
 * one per constructor argument of ServiceInstance. Each get() pulls a value from every provider
 * and passes them in a fixed order to the ServiceInstance constructor. The static create and
 * newInstance methods offer the same two steps without needing an existing factory.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ServiceInstance> {
    /**
     * Two providers share the EventChannel type; only their position in the argument lists tells
     * them apart.
     */
    public final Provider<EventChannel> firstEventBusProvider;

    public final Provider<Context> contextProvider;

    public final Provider<NameLookup> nameLookupProvider;

    public final Provider<SettingsStore> settingsProvider;

    public final Provider<ConfigSource> configProvider;

    public final Provider<Executor> executorProvider;

    public final Provider<TaskRunner> taskRunnerProvider;

    public final Provider<EventChannel> secondEventBusProvider;

    public final Provider<LoggerSource> loggerProvider;

    /**
     * Stores the providers as given and calls none of them, so building the factory creates no
     * dependencies yet. The first and second EventChannel providers come after taskRunnerProvider
     * here, unlike the field declaration order.
     */
    public ServiceFactory(Provider<Context> contextProvider, Provider<NameLookup> nameLookupProvider,
                              Provider<SettingsStore> settingsProvider, Provider<ConfigSource> configProvider,
                              Provider<Executor> executorProvider, Provider<TaskRunner> taskRunnerProvider,
                              Provider<EventChannel> firstEventBusProvider, Provider<EventChannel> secondEventBusProvider, Provider<LoggerSource> loggerProvider) {
        this.contextProvider = contextProvider;
        this.nameLookupProvider = nameLookupProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.firstEventBusProvider = firstEventBusProvider;
        this.secondEventBusProvider = secondEventBusProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Static shortcut to the constructor with the identical parameter order; swapping the two
     * EventChannel arguments compiles but exchanges the buses.
     */
    public static ServiceFactory create(Provider<Context> contextProvider,
                                        Provider<NameLookup> nameLookupProvider,
                                        Provider<SettingsStore> settingsProvider,
                                        Provider<ConfigSource> configProvider,
                                        Provider<Executor> executorProvider,
                                        Provider<TaskRunner> taskRunnerProvider,
                                        Provider<EventChannel> firstEventBusProvider,
                                        Provider<EventChannel> secondEventBusProvider,
                                        Provider<LoggerSource> loggerProvider) {
        return new ServiceFactory(contextProvider, nameLookupProvider, settingsProvider, configProvider,
                executorProvider, taskRunnerProvider, firstEventBusProvider, secondEventBusProvider, loggerProvider);
    }

    /**
     * Builds a ServiceInstance directly from ready-made values without providers. The argument
     * order must match the ServiceInstance constructor, because the two EventChannel parameters
     * share a type and the compiler cannot catch a swap.
     */
    public static ServiceInstance newInstance(Context context, NameLookup nameLookup,
                                              SettingsStore settingsStore, ConfigSource configSource,
                                              Executor executor, TaskRunner taskRunner,
                                              EventChannel firstEventBus, EventChannel secondEventBus,
                                              LoggerSource loggerSource) {
        return new ServiceInstance(context, nameLookup, settingsStore, configSource, executor, taskRunner,
                firstEventBus, secondEventBus, loggerSource);
    }

    /**
     * Calls get on every provider once per call, in parameter order, and returns a new
     * ServiceInstance each time. Whether the dependencies are shared across instances depends on
     * how each provider is scoped.
     */
    @Override
    public ServiceInstance get() {
        return newInstance(contextProvider.get(), nameLookupProvider.get(), settingsProvider.get(),
                configProvider.get(), executorProvider.get(), taskRunnerProvider.get(),
                firstEventBusProvider.get(), secondEventBusProvider.get(), loggerProvider.get());
    }
}
