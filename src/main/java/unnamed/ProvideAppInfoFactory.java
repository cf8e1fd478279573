/*
 * Supplies AppInfo by calling AppModule.provideAppInfo on every get(), with nothing cached in the
 * factory.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for AppInfo; builds it through AppModule.provideAppInfo.
 */
public final class ProvideAppInfoFactory implements Factory<AppInfo>
{
    private final AppModule module;

    public ProvideAppInfoFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public AppInfo get()
    {
        // A null from the module is not returned; it fails here with a NullPointerException that
        // carries this message.
        return checkNotNull(module.provideAppInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAppInfoFactory create(AppModule module)
    {
        return new ProvideAppInfoFactory(module);
    }
}
