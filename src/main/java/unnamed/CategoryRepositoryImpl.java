/*
 * Builds the category list shown to the user from MenuCategories, narrowing its games to what the
 * active coupon from CouponService allows. When the menu becomes ready, the raw categories are
 * captured and filtered, and the coupon service is listened to. Each coupon change rebuilds the
 * filter set and refilters, while a menu change refilters with the current filters. Filtering
 * copies each category with only the games matching at least one active filter and drops
 * categories left empty; with no filters, raw categories that have games are shown unchanged.
 * Every completed rebuild ends in notifyUpdate(true).
 */
package unnamed;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.model.api.coupons.ActiveCoupon;
import com.zaltanor.androidnative.model.api.coupons.FreeSpinInfo;
import com.zaltanor.androidnative.model.api.game.Category;
import com.zaltanor.androidnative.model.api.game.Game;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maintains a list of up to date game {@link Category categories}, applying filters
 * when the user has an active coupon.
 */
public class CategoryRepositoryImpl extends DependencyManager
        implements CategoryRepository {

    private final MenuCategories menuCategories;
    private final CouponService couponState;
    /**
     * Handed out directly by getCategories and rebuilt in place by applyFilters and getState, so a
     * caller holding the list sees it change.
     */
    private final List<Category> visibleCategories = new ArrayList<>();
    /**
     * Filters are combined with OR: a game stays when at least one of them matches it.
     */
    private final Set<GameFilter> activeFilters = new HashSet<>();
    private final SearchHistory freeSpinTracker;

    private List<Category> rawCategories;
    /**
     * True only for FREESPIN coupons; then categories listing no game ids are skipped entirely.
     */
    private boolean freeSpinOnly = false;
    private boolean freeSpinActive = false;

    public CategoryRepositoryImpl(MenuCategories menuCategories, CouponService couponState,
                                  SearchHistory freeSpinTracker) {
        super(menuCategories);
        this.menuCategories = menuCategories;
        this.couponState = couponState;
        this.freeSpinTracker = freeSpinTracker;
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        // rawCategories is assigned only here, so later filtering always works on the list present
        // when the menu became ready.
        if (ready) {
            rawCategories = menuCategories.getCategories();
            applyFilters();
            couponState.addListener(this);
        }
    }

    @Override
    public void load() {
        couponState.addListener(this);
    }

    @Override
    public synchronized void onStateChanged(Observable subject, boolean ready) {
        super.onStateChanged(subject, ready);
        if (!ready) {
            return;
        }
        if (subject == couponState) {
            ActiveCouponType actCoupTyp = couponState.getActiveCouponType();
            ActiveCoupon activeCoupon = couponState.getActiveCoupon();
            // Filter state is rebuilt from scratch on every coupon change; coupon types not listed
            // below leave no filters, so every category with games is shown.
            activeFilters.clear();
            freeSpinOnly = false;
            freeSpinActive = false;

            switch (actCoupTyp) {
                case FREESPIN:
                    freeSpinTracker.clear();
                    addFreeSpinFilter(activeCoupon);
                    // Either filter is skipped when the coupon or its data is null or empty, which
                    // can leave fewer filters or none.
                    addRestrictedFilter(activeCoupon);
                    freeSpinOnly = true;
                    freeSpinActive = true;
                    break;
                case PENDING_DEPOSIT:
                case ACTIVE:
                case COMPLETE_FREE_SPIN_PENDING_DEPOSIT:
                    freeSpinTracker.clear();
                    addRestrictedFilter(activeCoupon);
                    freeSpinActive = true;
                    break;
            }
            applyFilters();
        } else if (subject == menuCategories) {
            applyFilters();
        }
    }

    /**
     * Unfiltered path: keeps the raw categories that contain at least one game, reusing the same
     * Category objects.
     */
    private void getState() {
        visibleCategories.clear();
        for (Category cat : rawCategories) {
            if (!cat.getGames().isEmpty()) {
                visibleCategories.add(cat);
            }
        }
        notifyUpdate(true);
    }

    @Override
    public synchronized List<Category> getCategories() {
        return visibleCategories;
    }

    @Override
    public Category getCategory(int catId) {
        // Linear search over the visible, filtered categories; returns null when no category has
        // that id.
        checkReady();
        for (Category cat : visibleCategories) {
            if (cat.getId() == catId) {
                return cat;
            }
        }
        return null;
    }

    @Override
    public boolean isFreeSpinActive() {
        return freeSpinActive;
    }

    private synchronized void applyFilters() {
        // Returns early only when the repository is not ready and no raw list has been captured.
        if (!isReady() && rawCategories == null) {
            return;
        }
        visibleCategories.clear();

        if (activeFilters.isEmpty()) {
            getState();
            return;
        }
        for (Category category : rawCategories) {
            if (freeSpinOnly && category.getGameIDs().isEmpty()) {
                continue;
            }
            // Matching games are added to a new Category built from the raw one. For example, a
            // FREESPIN coupon for game 5 on machine 2 with restricted list [x] keeps game 5/2 plus
            // every game whose unique id is not x, because the filters are OR'd.
            Category newCategory = new Category(category);
            for (Game game : category.getGames()) {
                boolean matchingFound = false;
                for (GameFilter filter : activeFilters) {
                    if (filter.matches(game)) {
                        matchingFound = true;
                        break;
                    }
                }
                if (matchingFound) {
                    newCategory.addGame(game);
                }
            }
            // Categories left with no matching games are not shown.
            if (!newCategory.getGames().isEmpty()) {
                visibleCategories.add(newCategory);
            }
        }
        notifyUpdate(true);
    }

    private void addFreeSpinFilter(ActiveCoupon coupon) {
        if (coupon == null) {
            return;
        }
        FreeSpinInfo info = coupon.getFreeSpinInfo();
        if (info == null) {
            return;
        }
        // Matches only the one game identified by the coupon's game and machine ids.
        activeFilters.add(new GameIdFilter(info.getGameId(), info.getMachId()));
    }

    private void addRestrictedFilter(ActiveCoupon coupon) {
        if (coupon == null) {
            return;
        }
        List<String> restricted = coupon.getRestrictedGames();
        if (restricted == null || restricted.isEmpty()) {
            return;
        }
        activeFilters.add(new RestrictedGamesFilter(restricted));
    }
}
