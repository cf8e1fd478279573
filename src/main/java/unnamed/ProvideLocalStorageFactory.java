/*
 * Builds a LocalStorage on each get() from a ConfigSource, DataStores, a ServiceProvider and a
 * GameRepository. Each is drawn from its provider and passed in that order to
 * AppModule.provideLocalStorage. The providers are stored unresolved, so none of the four is built
 * until get() runs, and each call draws all four again.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LocalStorage; builds it through AppModule.provideLocalStorage from the given providers.
 */
public final class ProvideLocalStorageFactory implements Factory<LocalStorage>
{
    private final AppModule module;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<DataStores> dataStoresProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    private final Provider<GameRepository> gameRepositoryProvider;

    public ProvideLocalStorageFactory(AppModule module,
                                      Provider<ConfigSource> configSourceProvider,
                                      Provider<DataStores> dataStoresProvider,
                                      Provider<ServiceProvider> serviceProviderProvider,
                                      Provider<GameRepository> gameRepositoryProvider)
    {
        this.module = module;
        this.configSourceProvider = configSourceProvider;
        this.dataStoresProvider = dataStoresProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    @Override
    public LocalStorage get()
    {
        // The four get() calls run left to right, so ConfigSource is resolved first and
        // GameRepository last. A failure in one skips the later ones and the module call, and a
        // null LocalStorage throws a NullPointerException with this message.
        return checkNotNull(module.provideLocalStorage(configSourceProvider.get(), dataStoresProvider.get(), serviceProviderProvider.get(), gameRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideLocalStorageFactory create(AppModule module,
                                                    Provider<ConfigSource> configSourceProvider,
                                                    Provider<DataStores> dataStoresProvider,
                                                    Provider<ServiceProvider> serviceProviderProvider,
                                                    Provider<GameRepository> gameRepositoryProvider)
    {
        // create forwards its arguments unchanged to the constructor.
        return new ProvideLocalStorageFactory(module, configSourceProvider, dataStoresProvider, serviceProviderProvider, gameRepositoryProvider);
    }
}
