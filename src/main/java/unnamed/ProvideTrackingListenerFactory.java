/*
 * Dagger factory that assembles a TrackingListener from seven collaborators. It resolves each
 * provider in turn and passes the results to AppModule.provideTrackingListener, which adds the
 * Application and initializes the listener. Nothing is cached here, and every get produces a new
 * listener; the component's DoubleCheck wrapper is what keeps one instance.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideTrackingListenerFactory implements Factory<TrackingListener> {
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<MenuDataSource> menuDataSourceProvider;
    private final Provider<SkinProvider> skinProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    private final Provider<LocationTracker> locationTrackerProvider;
    private final Provider<LobbyComponentProvider> lobbyComponentProvider;

    public ProvideTrackingListenerFactory(AppModule module,
            Provider<LobbyConnection> lobbyConnectionProvider,
            Provider<ConfigSource> configSourceProvider,
            Provider<MenuDataSource> menuDataSourceProvider, Provider<SkinProvider> skinProvider,
            Provider<ServiceProvider> serviceProviderProvider,
            Provider<LocationTracker> locationTrackerProvider,
            Provider<LobbyComponentProvider> lobbyComponentProvider) {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.configSourceProvider = configSourceProvider;
        this.menuDataSourceProvider = menuDataSourceProvider;
        this.skinProvider = skinProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.locationTrackerProvider = locationTrackerProvider;
        this.lobbyComponentProvider = lobbyComponentProvider;
    }

    @Override
    public TrackingListener get() {
        // Providers are resolved left to right in the order of provideTrackingListener's
        // parameters, from the lobby connection to the lobby component provider. The first time,
        // each memoized provider may build its object, so this call can create several services. A
        // null from the module becomes a NullPointerException with the given message.
        return Preconditions.checkNotNull(module.provideTrackingListener(lobbyConnectionProvider.get(),
                configSourceProvider.get(), menuDataSourceProvider.get(), skinProvider.get(),
                serviceProviderProvider.get(), locationTrackerProvider.get(), lobbyComponentProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by the component; it takes the same seven providers in the same
     * order as the constructor.
     */
    public static ProvideTrackingListenerFactory create(AppModule module,
            Provider<LobbyConnection> lobbyConnectionProvider,
            Provider<ConfigSource> configSourceProvider,
            Provider<MenuDataSource> menuDataSourceProvider,
            Provider<SkinProvider> skinProvider, Provider<ServiceProvider> serviceProviderProvider,
            Provider<LocationTracker> locationTrackerProvider,
            Provider<LobbyComponentProvider> lobbyComponentProvider) {
        return new ProvideTrackingListenerFactory(module, lobbyConnectionProvider, configSourceProvider,
                menuDataSourceProvider, skinProvider, serviceProviderProvider, locationTrackerProvider,
                lobbyComponentProvider);
    }
}
