/*
 * Builds a MessageRepository on each get() from an AuthSession and a LobbyConnection, taken from
 * their providers and passed in that order to AppModule.provideMessageRepository. Only the module
 * and the two providers are held, so neither dependency is resolved before get().
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for MessageRepository; builds it through AppModule.provideMessageRepository from the given providers.
 */
public final class ProvideMessageRepositoryFactory implements Factory<MessageRepository>
{
    private final AppModule module;
    private final Provider<AuthSession> authSessionProvider;
    private final Provider<LobbyConnection> lobbyConnectionProvider;

    public ProvideMessageRepositoryFactory(AppModule module,
                                           Provider<AuthSession> authSessionProvider,
                                           Provider<LobbyConnection> lobbyConnectionProvider)
    {
        this.module = module;
        this.authSessionProvider = authSessionProvider;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
    }

    @Override
    public MessageRepository get()
    {
        // Java's left-to-right argument order resolves AuthSession before LobbyConnection; a null
        // repository throws a NullPointerException with this message.
        return checkNotNull(module.provideMessageRepository(authSessionProvider.get(), lobbyConnectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideMessageRepositoryFactory create(AppModule module,
                                                         Provider<AuthSession> authSessionProvider,
                                                         Provider<LobbyConnection> lobbyConnectionProvider)
    {
        return new ProvideMessageRepositoryFactory(module, authSessionProvider, lobbyConnectionProvider);
    }
}
