/*
 * Supplies a UserAgentProvider by calling the module's provideUserAgentProvider on every get(). It
 * has no inputs and keeps no instance, and a null from the module becomes a NullPointerException
 * with the message below.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for UserAgentProvider; builds it through AppModule.provideUserAgentProvider.
 */
public final class ProvideUserAgentProviderFactory implements Factory<UserAgentProvider>
{
    private final AppModule module;

    public ProvideUserAgentProviderFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public UserAgentProvider get()
    {
        return checkNotNull(module.provideUserAgentProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideUserAgentProviderFactory create(AppModule module)
    {
        return new ProvideUserAgentProviderFactory(module);
    }
}
