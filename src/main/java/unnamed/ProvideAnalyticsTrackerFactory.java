/*
 * Dagger factory for the AnalyticsTracker that holds the module and four providers. On each get it
 * resolves them in order (config source, service provider, network monitor, user agent) and then
 * calls AppModule.provideAnalyticsTracker. Resolving a memoized provider for the first time may
 * build that dependency, so one get can create several services. A null result from the module is
 * rejected with a NullPointerException. create is the static entry point the component uses, and
 * it simply calls the constructor.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    private final AppModule module;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<UserAgentProvider> userAgentProvider;

    public ProvideAnalyticsTrackerFactory(AppModule module, Provider<ConfigSource> configSourceProvider,
            Provider<ServiceProvider> serviceProviderProvider,
            Provider<NetworkMonitor> networkMonitorProvider,
            Provider<UserAgentProvider> userAgentProvider) {
        this.module = module;
        this.configSourceProvider = configSourceProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return Preconditions.checkNotNull(module.provideAnalyticsTracker(configSourceProvider.get(),
                serviceProviderProvider.get(), networkMonitorProvider.get(), userAgentProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the providers in the same order as the constructor and as the module method's
     * parameters.
     */
    public static ProvideAnalyticsTrackerFactory create(AppModule module,
            Provider<ConfigSource> configSourceProvider,
            Provider<ServiceProvider> serviceProviderProvider,
            Provider<NetworkMonitor> networkMonitorProvider,
            Provider<UserAgentProvider> userAgentProvider) {
        return new ProvideAnalyticsTrackerFactory(module, configSourceProvider, serviceProviderProvider,
                networkMonitorProvider, userAgentProvider);
    }
}
