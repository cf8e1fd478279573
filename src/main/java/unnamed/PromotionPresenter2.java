/*
 * Presenter for the promotion detail card: it holds one promotion, draws it when a view binds, and
 * disables the action once the session shows the user already did what the action asks. Two inputs
 * must both arrive before that check can pass: the render in bindView sets promotionShown and a
 * successful session update sets statusLoaded. updateActionState runs after each, so the order in
 * which they arrive does not matter.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.model.api.promotions.Promotion;

public class PromotionPresenter2 extends BasePresenter<PromotionDetailContract.View2>
        implements Observable.Listener, PromotionDetailContract.Presenter {

    /**
     * Set by setPromotion and read only when a view binds.
     */
    Promotion promotion;
    private final LobbyComponentProvider sessionTracker = AppContainer.getLobbyComponentProvider();
    /**
     * Filled from the promotion's action while rendering and sent in the click event; it keeps an
     * earlier value if the promotion has no action.
     */
    private PromotionActionType actionType;
    private String actionValue;
    private boolean promotionShown = false;
    private boolean statusLoaded = false;
    private boolean signedUp = false;
    private boolean deposited = false;

    @Override
    protected void onAttach(PromotionDetailContract.View2 view) {
        bindView(view);
    }

    @Override
    protected void onDetach(PromotionDetailContract.View2 view) {
        unbindView(view);
    }

    protected void bindView(PromotionDetailContract.View2 view) {
        sessionTracker.addListener(this);

        // Loading is switched on first and switched off either inside renderPromotion or in the
        // empty branch.
        view.setLoading(true);
        if (promotion != null) {
            renderPromotion(view, promotion);
            promotionShown = true;
            // Checks the action state now in case the session status arrived before the view
            // bound.
            updateActionState();
        } else {
            view.setLoading(false);
            view.showNoItems();
        }
    }

    protected void unbindView(PromotionDetailContract.View2 view) {
        // Only the listener is removed; the stored promotion and flags stay for the next bind.
        sessionTracker.removeListener(this);
    }

    @Override
    public void onStateChanged(Observable observable, boolean isSuccessful) {
        if (isSuccessful) {
            if (observable == sessionTracker) {
                // Only successful updates from the session tracker change these flags; failed ones
                // leave the previous values.
                signedUp = sessionTracker.isSignUpHidden();
                deposited = sessionTracker.isCashierHidden();
                statusLoaded = true;
                updateActionState();
            }
        }
    }

    @Override
    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onActionClicked() {
        // Without a bound view there is no listener path, so the click is dropped.
        final PromotionDetailContract.View2 view = getView();
        if (view == null) {
            return;
        }

        // Unlike the tile presenter's event, this one carries no promotion id or title, only the
        // action type and value.
        PromotionActionLaunchEvent actionEvent = new PromotionActionLaunchEvent();
        actionEvent.actionType = actionType;
        actionEvent.actionValue = actionValue;

        view.dispatchAction(actionEvent);
    }

    private void renderPromotion(PromotionDetailContract.View2 view, Promotion promotion) {
        view.setLoading(false);

        if (promotion == null) {
            view.clear();
            return;
        }

        view.hideNoItems();

        // If the promotion has no action, actionType keeps its earlier value, null before any
        // render; null is not NONE, so the button then depends only on the button text.
        Promotion.Action action = promotion.getAction();
        if (action != null) {
            actionType = action.getType();
            actionValue = action.getValue();
        }

        final String title = promotion.getTitle();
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
                view.setActionText(buttonText);
            }
        }

        final String details = promotion.getDetails();
        if (StringUtils.isEmpty(details)) {
            view.hideDescription();
        } else {
            view.setDescription(details);
        }

        final String bannerImageUrl = promotion.getBannerImageUrl();
        if (StringUtils.isEmpty(bannerImageUrl)) {
            // A missing banner URL calls clear, which resets every field to empty, not
            // only the image.
            view.clear();
        } else {
            view.setImage(bannerImageUrl);
        }

        // The label marks unread promotions: it shows when isRead is false.
        view.setLabelVisible(!promotion.isRead());
    }

    private void updateActionState() {
        // Disables only when both inputs are in and the action's goal is met, e.g. actionType
        // SIGN_UP with sign-up hidden, or DEPOSIT with the cashier hidden; other action types are
        // never disabled.
        if (promotionShown && statusLoaded &&
                (signedUp && actionType == PromotionActionType.SIGN_UP ||
                        deposited && actionType == PromotionActionType.DEPOSIT)) {

            final PromotionDetailContract.View2 view = getView();
            if (view == null) {
                return;
            }

            view.disableAction();
        }
    }

    /**
     * Load errors are ignored, so statusLoaded stays false and the action stays enabled.
     */
    @Override
    public void onLoadError(Observable observable, boolean isSuccessful,
                                       ResultError error) {
    }
}
