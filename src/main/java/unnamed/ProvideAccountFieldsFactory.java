/*
 * Dagger factory that asks AppModule.provideAccountFields for a new AccountFieldsProvider on each
 * get, using the lobby connection from its provider. It caches nothing itself; the component wraps
 * it in DoubleCheck so that all consumers share one instance.
 */
package unnamed;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProvideAccountFieldsFactory implements Factory<AccountFieldsProvider> {
    private final AppModule module;
    private final Provider<LobbyConnection> lobbyConnectionProvider;

    public ProvideAccountFieldsFactory(AppModule module,
                                 Provider<LobbyConnection> lobbyConnectionProvider) {
        this.module = module;
        this.lobbyConnectionProvider = lobbyConnectionProvider;
    }

    @Override
    public AccountFieldsProvider get() {
        // checkNotNull turns a null module result into a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(module.provideAccountFields(lobbyConnectionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAccountFieldsFactory create(AppModule module,
            Provider<LobbyConnection> lobbyConnectionProvider) {
        return new ProvideAccountFieldsFactory(module, lobbyConnectionProvider);
    }
}
