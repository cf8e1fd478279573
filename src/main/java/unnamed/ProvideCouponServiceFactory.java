/*
 * Builds a CouponService on each get() from a LobbyConnection and an AuthSession, taken from their
 * providers and passed to AppModule.provideCouponService. Only the module and the providers are
 * stored, so whether the dependencies are shared is left to the providers.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for CouponService; builds it through AppModule.provideCouponService from the given providers.
 */
public final class ProvideCouponServiceFactory implements Factory<CouponService>
{
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<AuthSession> authSessionProvider;

    public ProvideCouponServiceFactory(AppModule module,
                                       Provider<LobbyConnection> lobbyConnectionProvider,
                                       Provider<AuthSession> authSessionProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.authSessionProvider = authSessionProvider;
    }

    @Override
    public CouponService get()
    {
        // Java's left-to-right argument order calls the LobbyConnection provider before the
        // AuthSession one; a null service throws a NullPointerException with this message.
        return checkNotNull(module.provideCouponService(lobbyConnectionProvider.get(), authSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideCouponServiceFactory create(AppModule module,
                                                     Provider<LobbyConnection> lobbyConnectionProvider,
                                                     Provider<AuthSession> authSessionProvider)
    {
        return new ProvideCouponServiceFactory(module, lobbyConnectionProvider, authSessionProvider);
    }
}
