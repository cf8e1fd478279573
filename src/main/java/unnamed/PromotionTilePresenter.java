/*
 * Presenter for one promotion tile, driven by two observables: the promotions store, from which it
 * looks up the tile's promotion by id and renders it, and the session tracker, which says whether
 * sign-up and the cashier are hidden. Both listeners are added on attach and removed on detach.
 * After either kind of update, updateActionState disables the action once both have loaded and the
 * action's goal is already met. The id must be set before the store reports, or the lookup uses
 * the default 0.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.model.api.promotions.Promotion;

public class PromotionTilePresenter extends BasePresenter<PromotionTileContract.View2>
        implements Observable.Listener, PromotionTileContract.Presenter {

    private final PromotionsStore promotionStore = AppContainer.getPromotionsStore();
    private final LobbyComponentProvider sessionTracker = AppContainer.getLobbyComponentProvider();
    /**
     * Set after the first successful store update even when the promotion was missing or no view
     * was bound.
     */
    private boolean promotionLoaded = false;
    private boolean sessionLoaded = false;
    private boolean signedUp = false;
    private boolean deposited = false;

    private PromotionActionType actionType;
    private String actionValue;
    /**
     * Kept from the last render so the action event can carry the title; null before any render.
     */
    private String title;
    private int promotionId;

    @Override
    protected void onAttach(PromotionTileContract.View2 view) {
        bindView(view);
    }

    @Override
    protected void onDetach(PromotionTileContract.View2 view) {
        unbindView(view);
    }

    protected void bindView(PromotionTileContract.View2 view) {
        promotionStore.addListener(this);
        sessionTracker.addListener(this);
    }

    protected void unbindView(PromotionTileContract.View2 view) {
        promotionStore.removeListener(this);
        sessionTracker.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable observable, boolean isSuccessful) {
        if (isSuccessful) {
            if (observable == promotionStore) {
                // Looked up on every successful store update, so a changed promotion re-renders
                // the tile; if the lookup yields null, renderTile only resets the image.
                final Promotion promotion = promotionStore.getPromotion(promotionId);

                PromotionTileContract.View2 view = getView();
                if (view != null) {
                    renderTile(view, promotion);
                }

                promotionLoaded = true;
                updateActionState();
            } else if (observable == sessionTracker) {
                // A hidden sign-up is read as signed up and a hidden cashier as deposited, both on
                // each successful session update.
                signedUp = sessionTracker.isSignUpHidden();
                deposited = sessionTracker.isCashierHidden();

                sessionLoaded = true;
                updateActionState();
            }
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean isSuccessful,
                                       ResultError error) {

        // Any load error, from either observable, resets the image to the placeholder; the other
        // fields keep what they showed.
        PromotionTileContract.View2 view = getView();
        if (view != null) {
            view.clearImage();
        }
    }

    @Override
    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    @Override
    public void onPromotionClicked() {
        final PromotionTileContract.View2 view = getView();
        if (view == null) {
            return;
        }

        // The tile event carries only the id; the action event below also carries type, value and
        // title.
        PromotionLaunchEvent tileEvent = new PromotionLaunchEvent();
        tileEvent.promotionId = promotionId;

        view.dispatchTileClick(tileEvent);
    }

    @Override
    public void onActionClicked() {
        final PromotionTileContract.View2 view = getView();
        if (view == null) {
            return;
        }

        PromotionActionLaunchEvent actionEvent = new PromotionActionLaunchEvent();
        actionEvent.promotionId = promotionId;
        actionEvent.actionType = actionType;
        actionEvent.actionValue = actionValue;
        actionEvent.promotionTitle = title;

        view.dispatchAction(actionEvent);
    }

    private void renderTile(PromotionTileContract.View2 view, Promotion promotion) {
        if (promotion == null) {
            view.clearImage();
            return;
        }

        // Without an action, actionType keeps its earlier value, null on the first render; null is
        // not NONE, so the button then shows whenever button text exists.
        Promotion.Action action = promotion.getAction();
        if (action != null) {
            actionType = action.getType();
            actionValue = action.getValue();
        }

        title = promotion.getTitle();
        if (StringUtils.isEmpty(title)) {
            view.hideTitle();
        } else {
            view.setTitle(title, promotion.getTitleColor());
        }

        final String subtitle = promotion.getSubtitle();
        if (StringUtils.isEmpty(subtitle)) {
            view.hideSubtitle();
        } else {
            view.setSubtitle(subtitle, promotion.getSubtitleColor());
        }

        if (actionType == PromotionActionType.NONE) {
            view.hideAction();
        } else {
            final String buttonText = promotion.getButtonText();
            if (StringUtils.isEmpty(buttonText)) {
                view.hideAction();
            } else {
                view.setActionText(buttonText, promotion.getButtonTextColor(),
                        promotion.getButtonColor());
            }
        }

        final String details = promotion.getDetails();
        if (StringUtils.isEmpty(details)) {
            view.hideDescription();
        } else {
            view.setDescription(details, promotion.getDetailsColor());
        }

        final String bannerImageUrl = promotion.getBannerImageUrl();
        if (StringUtils.isEmpty(bannerImageUrl)) {
            view.clearImage();
        } else {
            view.setImage(bannerImageUrl);
        }

        view.setLabelVisible(!promotion.isRead());

        // Alignment is applied last; the view's switch throws for a null or unknown alignment.
        view.setTextAlignment(promotion.getTextAlignment());
    }

    private void updateActionState() {
        // Example: actionType DEPOSIT with the cashier hidden, after both loads, disables the
        // button; nothing here enables it again if the state later changes.
        if (promotionLoaded && sessionLoaded &&
                (signedUp && actionType == PromotionActionType.SIGN_UP ||
                deposited && actionType == PromotionActionType.DEPOSIT)) {

            PromotionTileContract.View2 view = getView();
            if (view == null) {
                return;
            }

            view.disableAction();
        }
    }
}
