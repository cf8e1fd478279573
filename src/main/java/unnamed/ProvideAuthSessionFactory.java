/*
 * Dagger factory for AppModule.provideAuthSession. get() resolves its five dependency providers,
 * passes the values to the module and rejects a null session with NullPointerException. create()
 * and the constructor are interchangeable ways to build it.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for AuthSession. It holds providers, not instances, so nothing is resolved until
 * get() is called.
 */
public final class ProvideAuthSessionFactory implements Factory<AuthSession>
{
    /**
     * Module whose provideAuthSession builds the session; this class only forwards to it.
     */
    private final AppModule module;
    /**
     * Resolved first in get(), because the field order matches the parameter order of
     * provideAuthSession.
     */
    private final Provider<LobbyConnection> lobbyConnectionProvider;
    private final Provider<AppStateObservable> appStateObservableProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<UserAgentProvider> userAgentProviderProvider;

    /**
     * Arguments are kept as given, so a null provider is only noticed when get() dereferences it.
     */
    public ProvideAuthSessionFactory(AppModule module,
                                     Provider<LobbyConnection> lobbyConnectionProvider,
                                     Provider<AppStateObservable> appStateObservableProvider,
                                     Provider<ServiceProvider> serviceProviderProvider,
                                     Provider<ConfigSource> configSourceProvider,
                                     Provider<UserAgentProvider> userAgentProviderProvider)
    {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
        this.appStateObservableProvider = appStateObservableProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.configSourceProvider = configSourceProvider;
        this.userAgentProviderProvider = userAgentProviderProvider;
    }

    @Override
    public AuthSession get()
    {
        // Java evaluates arguments left to right, so the providers are called in this order, each
        // once per get(), before the module runs; every call builds a new session.
        return checkNotNull(module.provideAuthSession(lobbyConnectionProvider.get(), appStateObservableProvider.get(), serviceProviderProvider.get(), configSourceProvider.get(), userAgentProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, taking the same arguments in the same order.
     */
    public static ProvideAuthSessionFactory create(AppModule module,
                                                   Provider<LobbyConnection> lobbyConnectionProvider,
                                                   Provider<AppStateObservable> appStateObservableProvider,
                                                   Provider<ServiceProvider> serviceProviderProvider,
                                                   Provider<ConfigSource> configSourceProvider,
                                                   Provider<UserAgentProvider> userAgentProviderProvider)
    {
        return new ProvideAuthSessionFactory(module, lobbyConnectionProvider, appStateObservableProvider, serviceProviderProvider, configSourceProvider, userAgentProviderProvider);
    }
}
