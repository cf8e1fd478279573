/*
 * Supplies LobbyConnection by calling AppModule.provideLobbyConnection on each get(); the factory
 * itself keeps no instance.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LobbyConnection; builds it through AppModule.provideLobbyConnection.
 */
public final class ProvideLobbyConnectionFactory implements Factory<LobbyConnection>
{
    private final AppModule module;

    public ProvideLobbyConnectionFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public LobbyConnection get()
    {
        // The factory takes no providers, so nothing else is resolved first; a null return throws
        // a NullPointerException with this message.
        return checkNotNull(module.provideLobbyConnection(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideLobbyConnectionFactory create(AppModule module)
    {
        return new ProvideLobbyConnectionFactory(module);
    }
}
