/*
 * Builds MenuCategories on each get() from a MenuDataSource, a ConfigSource and a GameRepository,
 * resolved from their providers and passed in that order to AppModule.provideMenuCategories. The
 * factory stores only the providers, so each get() resolves all three again.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for MenuCategories; builds it through AppModule.provideMenuCategories from the given providers.
 */
public final class ProvideMenuCategoriesFactory implements Factory<MenuCategories>
{
    private final AppModule module;
    private final Provider<MenuDataSource> menuDataSourceProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<GameRepository> gameRepositoryProvider;

    public ProvideMenuCategoriesFactory(AppModule module,
                                        Provider<MenuDataSource> menuDataSourceProvider,
                                        Provider<ConfigSource> configSourceProvider,
                                        Provider<GameRepository> gameRepositoryProvider)
    {
        this.module = module;
        this.menuDataSourceProvider = menuDataSourceProvider;
        this.configSourceProvider = configSourceProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    @Override
    public MenuCategories get()
    {
        // Arguments are evaluated left to right, MenuDataSource first and GameRepository last. An
        // exception from any provider stops the call before the module method runs, and a null
        // result throws a NullPointerException with this message.
        return checkNotNull(module.provideMenuCategories(menuDataSourceProvider.get(), configSourceProvider.get(), gameRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideMenuCategoriesFactory create(AppModule module,
                                                      Provider<MenuDataSource> menuDataSourceProvider,
                                                      Provider<ConfigSource> configSourceProvider,
                                                      Provider<GameRepository> gameRepositoryProvider)
    {
        // create passes its arguments to the constructor in the same order.
        return new ProvideMenuCategoriesFactory(module, menuDataSourceProvider, configSourceProvider, gameRepositoryProvider);
    }
}
