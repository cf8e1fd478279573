/*
 * Supplies a LobbyComponentProvider by taking a LobbyConnection from its provider and passing it
 * to AppModule.provideLobbyExternalPages; each get() repeats both steps.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LobbyComponentProvider; builds it through AppModule.provideLobbyExternalPages from the given providers.
 */
public final class ProvideLobbyComponentProviderFactory implements Factory<LobbyComponentProvider>
{
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;

    public ProvideLobbyComponentProviderFactory(AppModule module,
                                                Provider<LobbyConnection> lobbyConnectionProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
    }

    @Override
    public LobbyComponentProvider get()
    {
        // provideLobbyExternalPages is the module method that yields LobbyComponentProvider here;
        // a null result throws a NullPointerException with this message.
        return checkNotNull(module.provideLobbyExternalPages(lobbyConnectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideLobbyComponentProviderFactory create(AppModule module,
                                                              Provider<LobbyConnection> lobbyConnectionProvider)
    {
        return new ProvideLobbyComponentProviderFactory(module, lobbyConnectionProvider);
    }
}
