/*
 * Supplies a SearchHistory. Each get() pulls DataStores, MenuCategories and a GameRepository from
 * their providers and hands them to the module's provideSearchHistory. The factory keeps only the
 * module and the providers, so each call asks the module again.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SearchHistory; builds it through AppModule.provideSearchHistory from the given providers.
 */
public final class ProvideSearchHistoryFactory implements Factory<SearchHistory>
{
    private final AppModule module;
    /**
     * Stored unresolved; get() asks each provider for its value on every call.
     */
    private final Provider<DataStores> dataStoresProvider;
    private final Provider<MenuCategories> menuCategoriesProvider;
    private final Provider<GameRepository> gameRepositoryProvider;

    public ProvideSearchHistoryFactory(AppModule module,
                                       Provider<DataStores> dataStoresProvider,
                                       Provider<MenuCategories> menuCategoriesProvider,
                                       Provider<GameRepository> gameRepositoryProvider)
    {
        this.module = module;
        this.dataStoresProvider = dataStoresProvider;
        this.menuCategoriesProvider = menuCategoriesProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    @Override
    public SearchHistory get()
    {
        // Arguments are fetched left to right: data stores, then menu categories, then the game
        // repository. A null result is rejected by checkNotNull with a NullPointerException.
        return checkNotNull(module.provideSearchHistory(dataStoresProvider.get(), menuCategoriesProvider.get(), gameRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideSearchHistoryFactory create(AppModule module,
                                                     Provider<DataStores> dataStoresProvider,
                                                     Provider<MenuCategories> menuCategoriesProvider,
                                                     Provider<GameRepository> gameRepositoryProvider)
    {
        return new ProvideSearchHistoryFactory(module, dataStoresProvider, menuCategoriesProvider, gameRepositoryProvider);
    }
}
