/*
 * Builds a ConfigSource on each get() by pulling a LobbyConnection and an AccountConfig from their
 * providers and passing both to AppModule.provideConfigSource. The factory holds only the module
 * and the two providers, so whether the dependencies are shared or new each time is up to those
 * providers.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ConfigSource; builds it through AppModule.provideConfigSource from the given providers.
 */
public final class ProvideConfigSourceFactory implements Factory<ConfigSource>
{
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<AccountConfig> accountConfigProvider;

    public ProvideConfigSourceFactory(AppModule module,
                                      Provider<LobbyConnection> lobbyConnectionProvider,
                                      Provider<AccountConfig> accountConfigProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.accountConfigProvider = accountConfigProvider;
    }

    @Override
    public ConfigSource get()
    {
        // Arguments are evaluated left to right, so the LobbyConnection provider is asked before
        // the AccountConfig one; a null result throws a NullPointerException with this message.
        return checkNotNull(module.provideConfigSource(lobbyConnectionProvider.get(), accountConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideConfigSourceFactory create(AppModule module,
                                                    Provider<LobbyConnection> lobbyConnectionProvider,
                                                    Provider<AccountConfig> accountConfigProvider)
    {
        return new ProvideConfigSourceFactory(module, lobbyConnectionProvider, accountConfigProvider);
    }
}
