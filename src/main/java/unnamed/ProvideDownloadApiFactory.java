/*
 * Builds a DownloadApi on each get() by taking SoundSettings from its provider and passing it to
 * AppModule.provideDownloadApi; the provider is asked again on every call.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for DownloadApi; builds it through AppModule.provideDownloadApi from the given providers.
 */
public final class ProvideDownloadApiFactory implements Factory<DownloadApi>
{
    private final AppModule module;
    private final Provider<SoundSettings> soundSettingsProvider;

    public ProvideDownloadApiFactory(AppModule module,
                                     Provider<SoundSettings> soundSettingsProvider)
    {
        this.module = module;
        // The provider is kept unresolved until get(), so SoundSettings is not obtained when the
        // factory is created.
        this.soundSettingsProvider = soundSettingsProvider;
    }

    @Override
    public DownloadApi get()
    {
        // checkNotNull turns a null DownloadApi into a NullPointerException with this message, so
        // get() never returns null.
        return checkNotNull(module.provideDownloadApi(soundSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideDownloadApiFactory create(AppModule module,
                                                   Provider<SoundSettings> soundSettingsProvider)
    {
        return new ProvideDownloadApiFactory(module, soundSettingsProvider);
    }
}
