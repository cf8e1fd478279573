/*
 * Supplies DataStores by calling AppModule.provideDataStores on each get(), with no caching in the
 * factory.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for DataStores; builds it through AppModule.provideDataStores.
 */
public final class ProvideDataStoresFactory implements Factory<DataStores>
{
    private final AppModule module;

    public ProvideDataStoresFactory(AppModule module)
    {
        this.module = module;
    }

    @Override
    public DataStores get()
    {
        // A null return from the module throws a NullPointerException here with this message.
        return checkNotNull(module.provideDataStores(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideDataStoresFactory create(AppModule module)
    {
        return new ProvideDataStoresFactory(module);
    }
}
