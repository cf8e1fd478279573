/*
 * Supplies AccountConfig by calling AppModule.provideAccountConfig again on each get(), and keeps
 * no result itself.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for AccountConfig; builds it through AppModule.provideAccountConfig.
 */
public final class ProvideAccountConfigFactory implements Factory<AccountConfig>
{
    private final AppModule module;

    public ProvideAccountConfigFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public AccountConfig get()
    {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so callers never receive null.
        return checkNotNull(module.provideAccountConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAccountConfigFactory create(AppModule module)
    {
        return new ProvideAccountConfigFactory(module);
    }
}
