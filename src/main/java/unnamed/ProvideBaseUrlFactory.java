/*
 * Dagger factory that resolves the AccountConfig provider and returns its server URL through
 * NetworkModule.resolveBaseUrl, throwing NullPointerException when that URL is null.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides base url
 */
public final class ProvideBaseUrlFactory implements Factory<String>
{
    private final NetworkModule module;
    private final Provider<AccountConfig> accountConfigProvider;

    public ProvideBaseUrlFactory(
        NetworkModule module,
        Provider<AccountConfig> accountConfigProvider)
    {
        this.module = module;
        this.accountConfigProvider = accountConfigProvider;
    }

    @Override
    public String get()
    {
        // This check guarantees that createHttpClient and createRetrofit get a non-null string
        // whenever they are fed from this factory.
        return checkNotNull(
            module.resolveBaseUrl(accountConfigProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideBaseUrlFactory create(
        NetworkModule module,
        Provider<AccountConfig> accountConfigProvider)
    {
        return new ProvideBaseUrlFactory(module, accountConfigProvider);
    }
}
