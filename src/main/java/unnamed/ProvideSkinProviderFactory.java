/*
 * Supplies a SkinProvider. Each get() takes a LobbyConnection from its provider and passes it to
 * the module's provideSkinProvider. The factory keeps no instance of its own.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SkinProvider; builds it through AppModule.provideSkinProvider from the given providers.
 */
public final class ProvideSkinProviderFactory implements Factory<SkinProvider>
{
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;

    public ProvideSkinProviderFactory(AppModule module,
                                      Provider<LobbyConnection> lobbyConnectionProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
    }

    @Override
    public SkinProvider get()
    {
        // The connection is requested at each call, not at construction. A null from the module
        // ends in a NullPointerException carrying this message.
        return checkNotNull(module.provideSkinProvider(lobbyConnectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideSkinProviderFactory create(AppModule module,
                                                    Provider<LobbyConnection> lobbyConnectionProvider)
    {
        return new ProvideSkinProviderFactory(module, lobbyConnectionProvider);
    }
}
