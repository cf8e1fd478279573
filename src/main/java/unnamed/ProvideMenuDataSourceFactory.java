/*
 * Builds a MenuDataSource on each get() by taking a LobbyConnection from its provider and handing
 * it to AppModule.provideMenuDataSource; the provider is asked again on every call.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for MenuDataSource; builds it through AppModule.provideMenuDataSource from the given providers.
 */
public final class ProvideMenuDataSourceFactory implements Factory<MenuDataSource>
{
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;

    public ProvideMenuDataSourceFactory(AppModule module,
                                        Provider<LobbyConnection> lobbyConnectionProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
    }

    @Override
    public MenuDataSource get()
    {
        // The LobbyConnection is resolved before the module method runs; a null MenuDataSource
        // throws a NullPointerException with this message.
        return checkNotNull(module.provideMenuDataSource(lobbyConnectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideMenuDataSourceFactory create(AppModule module,
                                                      Provider<LobbyConnection> lobbyConnectionProvider)
    {
        return new ProvideMenuDataSourceFactory(module, lobbyConnectionProvider);
    }
}
