/*
 * Builds a JackpotService on each get() by resolving an AuthSession, a LobbyConnection and a
 * ConfigSource from their providers and passing them, in that order, to
 * AppModule.provideJackpotService. Nothing is resolved when the factory is made, and each get()
 * asks all three providers again.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for JackpotService; builds it through AppModule.provideJackpotService from the given providers.
 */
public final class ProvideJackpotServiceFactory implements Factory<JackpotService>
{
    private final AppModule module;
    private final Provider<AuthSession> authSessionProvider;
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<ConfigSource> configSourceProvider;

    public ProvideJackpotServiceFactory(AppModule module,
                                        Provider<AuthSession> authSessionProvider,
                                        Provider<LobbyConnection> lobbyConnectionProvider,
                                        Provider<ConfigSource> configSourceProvider)
    {
        this.module = module;
        this.authSessionProvider = authSessionProvider;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.configSourceProvider = configSourceProvider;
    }

    @Override
    public JackpotService get()
    {
        // The providers run left to right, AuthSession first. An exception from any of them stops
        // the call before the module method runs, and a null service throws a NullPointerException
        // with this message.
        return checkNotNull(module.provideJackpotService(authSessionProvider.get(), lobbyConnectionProvider.get(), configSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideJackpotServiceFactory create(AppModule module,
                                                      Provider<AuthSession> authSessionProvider,
                                                      Provider<LobbyConnection> lobbyConnectionProvider,
                                                      Provider<ConfigSource> configSourceProvider)
    {
        // create takes the same arguments as the constructor, in the same order.
        return new ProvideJackpotServiceFactory(module, authSessionProvider, lobbyConnectionProvider, configSourceProvider);
    }
}
