/*
 * Presents promotion banners in two lists, all and unread, switched by a left/right toggle, and
 * runs the actions that a banner's detail view launches. Each successful store update copies both
 * lists and renders the one matching the toggle; no toggle counts as the full list. Rendering
 * scrolls to the startup banner in the full list or to the top of the unread list, and may mark
 * the shown promotion read through the store. Coupon updates only record whether a free-spin
 * coupon is active, which game launches consult. Launch events reach onEvent and go to
 * handleAction.
 */
package unnamed;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.AuthScreenReferrer;
import com.zaltanor.androidnative.enums.FreeSpinLaunchAction;
import com.zaltanor.androidnative.enums.PromotionActionTriggerLocation;
import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.TogglePosition;
import com.zaltanor.androidnative.model.api.promotions.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionsPresenter2 extends GameLaunchPresenter<PromotionsContract.View2>
        implements Observable.Listener, PromotionsContract.Presenter {

    private final PromotionsStore promotionsManager;
    private final AuthSession sessionManager;
    private final CouponService couponManager;

    private final PromotionPresenter<PromotionsContract.View2> actionHandler;
    /**
     * Rebuilt in place on each store update and never reassigned, so the identity check in
     * renderPromotions can tell this list from unreadPromotions.
     */
    private final List<Promotion> promotions;
    private final List<Promotion> unreadPromotions;

    // Startup promotion
    private int bannerId;
    private PromotionBannerLocation bannerLocation;

    /**
     * Null until the view sets a toggle; null and LEFT both mean the full list.
     */
    private TogglePosition togglePosition;
    private boolean freeSpinActive = false;

    public PromotionsPresenter2() {
        promotionsManager = AppContainer.getPromotionsStore();

        sessionManager = AppContainer.getAccounts();
        couponManager = AppContainer.getCouponService();

        actionHandler = new PromotionPresenter<>();

        promotions = new ArrayList<>();
        unreadPromotions = new ArrayList<>();
    }

    @Override
    protected void onAttach(PromotionsContract.View2 view) {
        // Show a loading spinner
        view.setLoading(true);

        promotionsManager.addListener(this);
        couponManager.addListener(this);
    }

    @Override
    protected void onDetach(PromotionsContract.View2 view) {
        promotionsManager.removeListener(this);
        couponManager.removeListener(this);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.PROMOTIONS.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        final PromotionsContract.View2 view = getView();
        if (view == null) {
            return;
        }
        if (success) {
            if (observable == promotionsManager) {
                // Populate promotion lists
                final List<Promotion> all = promotionsManager.getPromotions();
                final List<Promotion> unread = promotionsManager.getUnreadPromotions();

                // Clear lists and store a copy of each promotion
                promotions.clear();
                unreadPromotions.clear();
                for (Promotion promotion : all) {
                    promotions.add(new Promotion(promotion));
                }
                for (Promotion promotion : unread) {
                    unreadPromotions.add(new Promotion(promotion));
                }

                // Null renders the full list with marking on, while an explicit LEFT renders the
                // same list with marking off, so only the first display marks the startup banner.
                if (togglePosition == null) {
                    // No toggle chosen yet: show the main list
                    renderPromotions(view, promotions,
                            promotionsManager.getUnreadCount() > 0, true);
                } else {
                    // Retain position
                    renderForPosition(togglePosition, view);
                }
            } else if (observable == couponManager) {
                // Only the coupon type is recorded; nothing is re-rendered for a coupon change.
                freeSpinActive = couponManager.getActiveCouponType() == ActiveCouponType.FREESPIN;
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        final PromotionsContract.View2 view = getView();
        if (view == null) {
            return;
        }

        view.setLoading(false);
        // -1 clears the selection, the same state an empty list produces.
        view.setSelectedIndex(-1);
    }

    @Override
    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    @Override
    public void setTogglePosition(TogglePosition position) {
        // With no view attached the toggle is not stored either, so later store updates still
        // render by the previous toggle.
        final PromotionsContract.View2 view = getView();
        if (view == null) {
            return;
        }
        togglePosition = position;
        renderForPosition(position, view);
    }

    @Override
    public void onBannerSelected(int index) {
        // The index is a position in whichever list is showing; for example, index 2 with the
        // RIGHT toggle marks the third unread promotion.
        if (togglePosition == null || togglePosition == TogglePosition.LEFT) {
            markPromotionRead(index, promotions);
        } else {
            markPromotionRead(index, unreadPromotions);
        }
    }

    @Override
    public void setBannerLocation(PromotionBannerLocation bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    /**
     * Handles actions performed on promotions views
     *
     * @param event The CTA event triggered in show promotion details view
     */
    @Override
    public void onEvent(AnalyticsEvent event) {
        AnalyticsEvent.EventType eventType = event.getType();
        switch (eventType) {
            case PROMOTION_ACTION_LAUNCH:
                final PromotionsContract.View2 view = getView();
                if (view != null) {
                    handleAction(view, event);
                }
                break;
            default:
                throw new IllegalArgumentException("Unexpected event type: " + eventType);
        }
    }

    /**
     * Render promotion banners
     *
     * @param view          rendered view
     * @param promotions    list of banners
     * @param showUnreadBadge whether the unread badge is shown
     * @param markRead        whether to mark the shown promotion as read
     */
    private void renderPromotions(PromotionsContract.View2 view, List<Promotion> promotions,
                                  boolean showUnreadBadge, boolean markRead) {
        // Loading ends for both empty and non-empty lists.
        view.setLoading(false);

        // An empty list only clears the selection; toggle and unread badge are left
        // unchanged.
        if (promotions.isEmpty()) {
            view.setSelectedIndex(-1);
        } else {
            view.showPromotions(promotions);

            if (togglePosition == null || togglePosition == TogglePosition.LEFT) {
                // Scroll to the chosen banner
                view.scrollToPromotion(findPromotionIndex(bannerId));
            } else {
                view.scrollToPromotion(0);
            }

            // The toggle is enabled only while the player is logged in.
            view.setToggleEnabled(sessionManager.isLoggedIn());
            view.setUnreadBadgeVisible(showUnreadBadge);

            // Both branches below run only for a non-empty list. The full list marks the startup
            // banner, whose index falls back to 0, and the unread list marks its first entry, so
            // the index always exists.
            if (markRead) {
                // Identity, not equality: renderForPosition passes either this field or
                // unreadPromotions, so == tells which list is on screen.
                if (promotions == this.promotions) {
                    // Mark the selected promotion as read
                    markPromotionRead(findPromotionIndex(bannerId), this.promotions);
                } else {
                    // Mark the first unread promotion as read
                    markPromotionRead(0, unreadPromotions);
                }
            }
        }
    }

    /**
     * Find promotion index by bannerID
     *
     * @param bannerID integer ID
     * @return int index
     */
    private int findPromotionIndex(int bannerID) {
        // Searches the full list only, even when the unread list is the one shown.
        for (int i = 0; i < promotions.size(); i++) {
            Promotion promotion = promotions.get(i);
            if (promotion.getBannerID() == bannerID) {
                return i;
            }
        }
        // Example: banner 42 absent from a three-item list gives 0, so a missing or unset ID still
        // scrolls to the first banner.
        return 0;
    }

    /**
     * Mark promotion read if applicable
     *
     * @param position position in category
     * @param category all or unread promotion list
     */
    private void markPromotionRead(int position, List<Promotion> category) {
        // The position must lie within the given list; get throws otherwise.
        Promotion promotion = category.get(position);
        // Skips promotions already read in the copied list, so only unread ones reach the store.
        if (!promotion.isRead()) {
            promotionsManager.markRead(promotion.getBannerID());
        }
    }

    /**
     * Handles a promotion action launched from the details view
     */
    private void handleAction(PromotionsContract.View2 view, AnalyticsEvent actionEvent) {
        PromotionActionLaunchEvent event = (PromotionActionLaunchEvent) actionEvent;
        PromotionActionType type = event.actionType;

        // The context is set before every action, in both branches, naming the overlay referrer,
        // the banner location and the promotion info trigger.
        actionHandler.setContext(AuthScreenReferrer.OVERLAY_PROMOTION, bannerLocation,
                PromotionActionTriggerLocation.PROMOTION_INFO);
        switch (type) {
            case GAME_LAUNCH:
                // With a free-spin coupon active, showFreeSpinLaunch is called first, and the game
                // launch below still runs.
                if (freeSpinActive) {
                    showFreeSpinLaunch(FreeSpinLaunchAction.GAME);
                }
                launchGame(event.actionValue, AnalyticsEvent.GameSource.PROMOTION);
                actionHandler.launchGame();
                break;
            default:
                // Other action types go to the shared handler, which is attached to this same view
                // first.
                actionHandler.attachView(view);
                actionHandler.onAction(event);
                break;
        }
    }

    private void renderForPosition(TogglePosition position, PromotionsContract.View2 view) {
        switch (position) {
            case LEFT:
                renderPromotions(view, promotions,
                        promotionsManager.getUnreadCount() > 0, false);
                break;
            case RIGHT:
                renderPromotions(view, unreadPromotions,
                        promotionsManager.getUnreadCount() > 0, true);
                break;
            default:
                // Any other toggle value renders nothing, leaving the loading state as it was.
                break;
        }
    }
}
