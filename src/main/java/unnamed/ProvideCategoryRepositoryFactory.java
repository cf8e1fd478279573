/*
 * Dagger factory that resolves its three providers and passes the values to
 * AppModule.provideCategoryRepository, rejecting a null repository with NullPointerException.
 */
package unnamed;

import static dagger.internal.Preconditions.checkNotNull;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideCategoryRepositoryFactory implements Factory<CategoryRepository>
{
    /**
     * Shared module instance; the factory adds no logic beyond forwarding to it.
     */
    private final AppModule module;
    private final Provider<MenuCategories> menuCategoriesProvider;
    private final Provider<CouponService> couponServiceProvider;
    private final Provider<SearchHistory> searchHistoryProvider;

    /**
     * The constructor only stores references, so nothing is resolved until get().
     */
    public ProvideCategoryRepositoryFactory(AppModule module,
                                            Provider<MenuCategories> menuCategoriesProvider,
                                            Provider<CouponService> couponServiceProvider,
                                            Provider<SearchHistory> searchHistoryProvider)
    {
        this.module = module;
        this.menuCategoriesProvider = menuCategoriesProvider;
        this.couponServiceProvider = couponServiceProvider;
        this.searchHistoryProvider = searchHistoryProvider;
    }

    @Override
    public CategoryRepository get()
    {
        // Arguments evaluate left to right, so menu categories, then coupons, then search history
        // are resolved, each once per call, and every get() builds a new repository.
        return checkNotNull(module.provideCategoryRepository(menuCategoriesProvider.get(), couponServiceProvider.get(), searchHistoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, with the same argument order.
     */
    public static ProvideCategoryRepositoryFactory create(AppModule module,
                                                          Provider<MenuCategories> menuCategoriesProvider,
                                                          Provider<CouponService> couponServiceProvider,
                                                          Provider<SearchHistory> searchHistoryProvider)
    {
        return new ProvideCategoryRepositoryFactory(module, menuCategoriesProvider, couponServiceProvider, searchHistoryProvider);
    }
}
