/*
 * Dagger factory that, on each get, resolves the auth session and then the lobby connection and
 * passes both to AppModule.provideBalances. It throws NullPointerException with the stated message
 * if the module returns null. It keeps no instance of its own; the component's DoubleCheck wrapper
 * turns the result into a single shared BalancesProvider.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideBalancesFactory implements Factory<BalancesProvider> {
    private final AppModule module;
    private final Provider<AuthSession> authSessionProvider;
    private final Provider<LobbyConnection> lobbyConnectionProvider;

    public ProvideBalancesFactory(AppModule module,
                                 Provider<AuthSession> authSessionProvider,
                                 Provider<LobbyConnection> lobbyConnectionProvider) {
        this.module = module;
        this.authSessionProvider = authSessionProvider;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
    }

    @Override
    public BalancesProvider get() {
        // The session is resolved before the connection, in the order of provideBalances'
        // parameters; the first resolution of either may build it.
        return Preconditions.checkNotNull(module.provideBalances(authSessionProvider.get(),
                lobbyConnectionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideBalancesFactory create(AppModule module,
                                               Provider<AuthSession> authSessionProvider,
                                               Provider<LobbyConnection> lobbyConnectionProvider) {
        return new ProvideBalancesFactory(module, authSessionProvider, lobbyConnectionProvider);
    }
}
