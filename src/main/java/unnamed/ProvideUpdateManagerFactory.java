/*
 * Dagger factory for AppModule.provideUpdateManager. get() resolves its five providers, passes the
 * values to the module and throws NullPointerException if the manager it returns is null.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideUpdateManagerFactory implements Factory<UpdateManager>
{
    /**
     * Module whose provideUpdateManager does the construction; this class only forwards to it.
     */
    private final AppModule module;
    /**
     * Field order follows the parameter order of provideUpdateManager, so this provider supplies
     * the first argument.
     */
    private final Provider<SoundSettings> soundSettingsProvider;
    private final Provider<DownloadApi> downloadApiProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;
    /**
     * Supplies the last argument, so its provider is called after the four others.
     */
    private final Provider<AppStateObservable> appStateObservableProvider;

    /**
     * Stores the providers without calling them, so a null provider fails only when get()
     * dereferences it.
     */
    public ProvideUpdateManagerFactory(AppModule module,
                                       Provider<SoundSettings> soundSettingsProvider,
                                       Provider<DownloadApi> downloadApiProvider,
                                       Provider<ConfigSource> configSourceProvider,
                                       Provider<ServiceProvider> serviceProviderProvider,
                                       Provider<AppStateObservable> appStateObservableProvider)
    {
        this.module = module;
        this.soundSettingsProvider = soundSettingsProvider;
        this.downloadApiProvider = downloadApiProvider;
        this.configSourceProvider = configSourceProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.appStateObservableProvider = appStateObservableProvider;
    }

    @Override
    public UpdateManager get()
    {
        // Arguments evaluate left to right, so sound settings, download API, config source,
        // service provider and app state are resolved in that order, each once per call; every
        // call builds a new UpdateManager.
        return checkNotNull(module.provideUpdateManager
            (soundSettingsProvider.get(), downloadApiProvider.get(), configSourceProvider.get(), serviceProviderProvider.get(), appStateObservableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, with the same argument order.
     */
    public static ProvideUpdateManagerFactory create(AppModule module,
                                                     Provider<SoundSettings> soundSettingsProvider,
                                                     Provider<DownloadApi> downloadApiProvider,
                                                     Provider<ConfigSource> configSourceProvider,
                                                     Provider<ServiceProvider> serviceProviderProvider,
                                                     Provider<AppStateObservable> appStateObservableProvider)
    {
        return new ProvideUpdateManagerFactory(module, soundSettingsProvider, downloadApiProvider, configSourceProvider, serviceProviderProvider, appStateObservableProvider);
    }
}
