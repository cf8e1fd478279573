/*
 * Builds a GameRepository on each get() from six dependencies. Each is pulled from its own
 * provider and handed to AppModule.provideGameRepository in a fixed order: AuthSession,
 * LobbyConnection, ConfigSource, MenuDataSource, ServiceProvider, AccountConfig. The factory
 * stores only the module and the providers, so no dependency is resolved until get() runs, and
 * every call resolves all six again. The static create method and the constructor take the same
 * arguments in the same order.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for GameRepository; builds it through AppModule.provideGameRepository from the given providers.
 */
public final class ProvideGameRepositoryFactory implements Factory<GameRepository>
{
    private final AppModule module;
    private final Provider<AuthSession> authSessionProvider;
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<MenuDataSource> menuDataSourceProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    private final Provider<AccountConfig> accountConfigProvider;

    public ProvideGameRepositoryFactory(AppModule module,
                                        Provider<AuthSession> authSessionProvider,
                                        Provider<LobbyConnection> lobbyConnectionProvider,
                                        Provider<ConfigSource> configSourceProvider,
                                        Provider<MenuDataSource> menuDataSourceProvider,
                                        Provider<ServiceProvider> serviceProviderProvider,
                                        Provider<AccountConfig> accountConfigProvider)
    {
        this.module = module;
        this.authSessionProvider = authSessionProvider;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.configSourceProvider = configSourceProvider;
        this.menuDataSourceProvider = menuDataSourceProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.accountConfigProvider = accountConfigProvider;
    }

    @Override
    public GameRepository get()
    {
        // Java evaluates the six get() calls left to right, so the providers run in the parameter
        // order above. If any provider throws, the module method is not called, and a null
        // repository throws a NullPointerException with this message.
        return checkNotNull(module.provideGameRepository(authSessionProvider.get(), lobbyConnectionProvider.get(), configSourceProvider.get(), menuDataSourceProvider.get(), serviceProviderProvider.get(), accountConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideGameRepositoryFactory create(AppModule module,
                                                      Provider<AuthSession> authSessionProvider,
                                                      Provider<LobbyConnection> lobbyConnectionProvider,
                                                      Provider<ConfigSource> configSourceProvider,
                                                      Provider<MenuDataSource> menuDataSourceProvider,
                                                      Provider<ServiceProvider> serviceProviderProvider,
                                                      Provider<AccountConfig> accountConfigProvider)
    {
        // The arguments pass through unchanged; each Provider has a distinct type parameter, so a
        // swapped pair fails to compile.
        return new ProvideGameRepositoryFactory(module, authSessionProvider, lobbyConnectionProvider, configSourceProvider, menuDataSourceProvider, serviceProviderProvider, accountConfigProvider);
    }
}
