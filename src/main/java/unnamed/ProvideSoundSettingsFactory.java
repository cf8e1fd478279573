/*
 * Supplies SoundSettings. Each get() takes a ServiceProvider from its provider and passes it to
 * the module's provideSoundSettings. The factory holds only the module and that provider.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SoundSettings; builds it through AppModule.provideSoundSettings from the given providers.
 */
public final class ProvideSoundSettingsFactory implements Factory<SoundSettings>
{
    private final AppModule module;
    private final Provider<ServiceProvider> serviceProviderProvider;

    public ProvideSoundSettingsFactory(AppModule module,
                                       Provider<ServiceProvider> serviceProviderProvider)
    {
        this.module = module;
        this.serviceProviderProvider = serviceProviderProvider;
    }

    @Override
    public SoundSettings get()
    {
        // The service provider is fetched anew for every call. checkNotNull turns a null result
        // into a NullPointerException with this message.
        return checkNotNull(module.provideSoundSettings(serviceProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideSoundSettingsFactory create(AppModule module,
                                                     Provider<ServiceProvider> serviceProviderProvider)
    {
        return new ProvideSoundSettingsFactory(module, serviceProviderProvider);
    }
}
