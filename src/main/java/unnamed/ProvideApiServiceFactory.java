/*
 * Dagger factory that resolves the Retrofit provider and passes the result to
 * NetworkModule.createService to get a HubApi proxy; a null result throws NullPointerException.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides implementation of api service
 */
public final class ProvideApiServiceFactory implements Factory<HubApi>
{
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider)
    {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HubApi get()
    {
        // Each call resolves Retrofit again and creates a fresh proxy, because the factory itself
        // keeps no instance.
        return checkNotNull(
                module.createService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideApiServiceFactory create(
            NetworkModule module,
            Provider<Retrofit> retrofitProvider)
    {
        return new ProvideApiServiceFactory(module, retrofitProvider);
    }
}
