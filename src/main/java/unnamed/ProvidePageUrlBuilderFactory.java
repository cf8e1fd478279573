/*
 * Dagger factory that resolves an AuthSession and an AppInfo and passes them to
 * AppModule.providePageUrlBuilder, throwing NullPointerException if the builder it returns is
 * null.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvidePageUrlBuilderFactory implements Factory<PageUrlBuilder>
{
    /**
     * Module whose providePageUrlBuilder does the construction.
     */
    private final AppModule module;
    /**
     * Passed as the first argument of providePageUrlBuilder.
     */
    private final Provider<AuthSession> authSessionProvider;
    /**
     * Resolved second, after the session, and passed as the second argument.
     */
    private final Provider<AppInfo> appInfoProvider;

    public ProvidePageUrlBuilderFactory(AppModule module,
                                        Provider<AuthSession> authSessionProvider,
                                        Provider<AppInfo> appInfoProvider)
    {
        this.module = module;
        this.authSessionProvider = authSessionProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public PageUrlBuilder get()
    {
        // Nothing is cached: each call resolves both providers again and builds a new
        // PageUrlBuilder.
        return checkNotNull(module.providePageUrlBuilder(authSessionProvider.get(), appInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, with the same argument order.
     */
    public static ProvidePageUrlBuilderFactory create(AppModule module,
                                                      Provider<AuthSession> authSessionProvider,
                                                      Provider<AppInfo> appInfoProvider)
    {
        return new ProvidePageUrlBuilderFactory(module, authSessionProvider, appInfoProvider);
    }
}
