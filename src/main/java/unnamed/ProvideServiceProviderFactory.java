/*
 * Supplies a ServiceProvider by calling the module's provideServiceProvider on every get(). It
 * takes no inputs and keeps no instance, and a null result is turned into a NullPointerException
 * with the message below.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ServiceProvider; builds it through AppModule.provideServiceProvider.
 */
public final class ProvideServiceProviderFactory implements Factory<ServiceProvider>
{
    private final AppModule module;

    public ProvideServiceProviderFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public ServiceProvider get()
    {
        return checkNotNull(module.provideServiceProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideServiceProviderFactory create(AppModule module)
    {
        return new ProvideServiceProviderFactory(module);
    }
}
