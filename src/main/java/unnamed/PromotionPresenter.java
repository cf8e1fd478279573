/*
 * Carries out the action behind a promotion banner and reports its outcome through one reused
 * promotion event. setContext supplies the referrer and the banner and trigger locations. onAction
 * then fills the event and does one of four things: completes at once, sends the player to login
 * or sign-up, opens a URL with the portal token substituted, or waits for the session to reach
 * LOGGED_IN before opening deposit or a coupon. A screen change cancels a pending wait and reports
 * the action as not completed. The view must be attached before onAction or launchGame, because
 * view calls are made without null checks.
 */
package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;
import com.zaltanor.androidnative.enums.PlayerStatus;
import com.zaltanor.androidnative.enums.PromotionActionCompleted;
import com.zaltanor.androidnative.enums.PromotionActionTriggerLocation;
import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.PromotionEventScreen;

public class PromotionPresenter<V extends AuthNavigationView>
        implements PromotionEventNotifier.PromotionEventListener, AuthSession.StateListener {

    private final AuthSession authState;
    private final PromotionEventNotifier promotionEvents;
    /**
     * A single event object is reused: completeAction sends it and then calls reset, and each
     * action refills it before sending.
     */
    private final PromotionEvent actionData;
    private V view;
    private PromotionBannerLocation bannerLocation;
    private PromotionActionTriggerLocation triggerLocation;
    private AuthScreenReferrer referrer;
    private PromotionActionLaunchEvent promotionAction;
    /**
     * Set by onScreenChanged and cleared by each new action; while it is set, session events are
     * ignored.
     */
    private boolean actionCancelled = false;

    public PromotionPresenter() {
        this.authState = AppContainer.getAccounts();
        this.promotionEvents = AppContainer.getPromotionEventNotifier();
        this.actionData = new PromotionEvent();
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void setContext(AuthScreenReferrer referrer, PromotionBannerLocation bannerLocation,
                           PromotionActionTriggerLocation triggerLocation) {
        this.referrer = referrer;
        this.bannerLocation = bannerLocation;
        this.triggerLocation = triggerLocation;
    }

    public void onAction(AnalyticsEvent event) {
        actionCancelled = false;
        promotionAction = (PromotionActionLaunchEvent) event;
        final PromotionActionType actionType = promotionAction.actionType;
        actionData.bannerLocation = bannerLocation;
        actionData.triggerLocation = triggerLocation;
        actionData.actionType = actionType;
        // Player status is captured when the action starts, before any login the action may
        // trigger.
        actionData.playerStatus = resolvePlayerStatus();

        switch (actionType) {
            case NONE:
                // NONE has nothing to do and is reported as completed at once.
                completeAction(PromotionActionCompleted.YES);
                break;
            case LOGIN: {
                // Login is skipped for a signed-in player and no completion is sent.
                if (!authState.isLoggedIn()) {
                    navigateToLogin();
                }
                break;
            }
            case SIGN_UP: {
                // As with login, a signed-in player gets no navigation and no completion report.
                if (!authState.isLoggedIn()) {
                    navigateToSignUp();
                }
                break;
            }
            case DEPOSIT:
            // Completion waits for a LOGGED_IN session event, so both listeners stay registered
            // until then; a logged-in player gets it at once, so the promotion listener goes first.
            case REDEEM_COUPON: {
                promotionEvents.addListener(this);
                authState.addStateListener(this);
                break;
            }
            // The URL opens with externalBrowser false, and the action counts as completed at
            // once, without waiting for the page.
            case EXTERNAL_URL: {
                String url = promotionAction.actionValue;
                if (authState.isLoggedIn()) {
                    String tokenParam = authState.getPortalTokenParam();
                    String token = authState.getPortalToken();
                    // Only for a logged-in player, and only if the URL has the token
                    // parameter, is it replaced.
                    if (UrlUtils.hasQueryParam(url, tokenParam)) {
                        url = UrlUtils.replaceQueryParam(url, tokenParam, token);
                    }
                }
                view.openExternalUrl(url, false, promotionAction.promotionTitle);
                completeAction(PromotionActionCompleted.YES);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown ActionType: " + actionType);
        }
    }

    /**
     * Game launches fill the same event with GAME_LAUNCH and complete at once, without going
     * through onAction.
     */
    public void launchGame() {
        actionData.bannerLocation = bannerLocation;
        actionData.triggerLocation = triggerLocation;
        actionData.playerStatus = resolvePlayerStatus();
        actionData.actionType = PromotionActionType.GAME_LAUNCH;
        completeAction(PromotionActionCompleted.YES);
    }

    @Override
    public void onScreenChanged(PromotionEventScreen screen) {
        // Only the promotion listener is removed here; the session listener stays registered but
        // ignores events while actionCancelled is set, until the next onAction.
        actionCancelled = true;
        promotionEvents.removeListener(this);
        completeAction(PromotionActionCompleted.NO);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState event) {
        if (actionCancelled) {
            return;
        }

        switch (event) {
            case LOGGED_IN: {
                // Only deposit and coupon actions open a screen and unregister both listeners, but
                // the completion is sent for any action type.
                PromotionActionType actionType = promotionAction.actionType;

                if (actionType == PromotionActionType.DEPOSIT) {
                    view.openDeposit();
                    authState.removeStateListener(this);
                    promotionEvents.removeListener(this);
                } else if (actionType == PromotionActionType.REDEEM_COUPON) {
                    view.openCoupon(promotionAction.actionValue);
                    authState.removeStateListener(this);
                    promotionEvents.removeListener(this);
                }

                completeAction(PromotionActionCompleted.YES);
                break;
            }
            case NOT_LOGGED_IN:
                // A logged-out event keeps both listeners registered and sends the player to
                // sign-up or login, so completion can follow a later LOGGED_IN.
                handleLoggedOut();
                break;
        }
    }

    private void navigateToLogin() {
        view.showLogin(referrer);
    }

    private void navigateToSignUp() {
        view.showSignUp(referrer);
    }

    private PlayerStatus resolvePlayerStatus() {
        // No saved username means anonymous; with one, isLoggedIn tells after-login from prior-login.
        if (StringUtils.isEmpty(authState.getSavedUsername())) {
            return PlayerStatus.ANONYMOUS;
        }

        return authState.isLoggedIn() ? PlayerStatus.AFTER_LOGIN : PlayerStatus.PRIOR_LOGIN;
    }

    private void handleLoggedOut() {
        // With no saved username sign-up is shown, otherwise login.
        if (StringUtils.isEmpty(authState.getSavedUsername())) {
            navigateToSignUp();
        } else {
            navigateToLogin();
        }
    }

    /**
     * Every outcome goes through here: the event is sent with the result and then reset before the
     * next action fills it.
     */
    private void completeAction(PromotionActionCompleted completed) {
        actionData.completed = completed;
        actionData.send();
        actionData.reset();
    }
}
