/*
 * Supplies a PromotionsStore. Each get() pulls a LobbyConnection, a ServiceProvider and an
 * AuthSession from their providers and passes them to the module's providePromotionsStore. The
 * factory holds only the module and the three providers, so whether stores or their inputs are
 * shared depends on the module and those providers.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PromotionsStore; builds it through AppModule.providePromotionsStore from the given providers.
 */
public final class ProvidePromotionsStoreFactory implements Factory<PromotionsStore>
{
    private final AppModule module;
    /**
     * The providers are only stored here; their values are requested in get(), never at
     * construction.
     */
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    private final Provider<AuthSession> authSessionProvider;

    public ProvidePromotionsStoreFactory(AppModule module,
                                         Provider<LobbyConnection> lobbyConnectionProvider,
                                         Provider<ServiceProvider> serviceProviderProvider,
                                         Provider<AuthSession> authSessionProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.authSessionProvider = authSessionProvider;
    }

    @Override
    public PromotionsStore get()
    {
        // Java evaluates arguments left to right, so the connection is fetched first, then the
        // service provider, then the session. checkNotNull throws a NullPointerException with this
        // message if the module returns null.
        return checkNotNull(module.providePromotionsStore(lobbyConnectionProvider.get(), serviceProviderProvider.get(), authSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidePromotionsStoreFactory create(AppModule module,
                                                       Provider<LobbyConnection> lobbyConnectionProvider,
                                                       Provider<ServiceProvider> serviceProviderProvider,
                                                       Provider<AuthSession> authSessionProvider)
    {
        return new ProvidePromotionsStoreFactory(module, lobbyConnectionProvider, serviceProviderProvider, authSessionProvider);
    }
}
