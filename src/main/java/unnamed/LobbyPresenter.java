/*
 * Drives the lobby screen by turning events from the config source, balances, coupons, lobby
 * components, the login session and app updates into calls on the lobby view. Listeners are
 * registered on attach, while the balance and coupon listeners are added only when the session
 * reports a logged-in state. Balance data and the cashier flag arrive separately, and the
 * low-balance view is decided only after both have been seen. Coupon events set the free-spin flag
 * and coupon id that later game launches and the discard request read. Required app updates move
 * through a pop-up state so the forced dialog appears once and install waits for approval and a
 * finished download.
 */
package unnamed;

import com.zaltanor.androidnative.enums.ActiveCouponType;
import com.zaltanor.androidnative.enums.AuthScreenReferrer;
import com.zaltanor.androidnative.enums.CouponStatus;
import com.zaltanor.androidnative.enums.FreeSpinLaunchAction;
import com.zaltanor.androidnative.enums.PromotionActionTriggerLocation;
import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.model.api.coupons.ActiveCoupon;
import com.zaltanor.androidnative.model.api.coupons.CompletedFreeSpinInfo;
import com.zaltanor.androidnative.model.api.coupons.CouponInfo;
import com.zaltanor.androidnative.model.api.coupons.DiscardCoupon;
import com.zaltanor.androidnative.model.api.coupons.FreeSpinInfo;
import com.zaltanor.androidnative.model.api.user.Balances;
import com.zaltanor.androidnative.model.cdn.Configuration;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;

import java.util.UUID;

/**
 * One instance listens to several sources; onStateChanged tells them apart by comparing the
 * observable reference with each stored source.
 */
public class LobbyPresenter extends GameLaunchPresenter implements
        Observable.Listener,
        UpdateManager.UpdateListener,
        AuthSession.StateListener,
        LobbyContract.Presenter {

    private final AuthSession authSession;
    private final BalancesProvider
            balancesProvider;
    private final UpdateManager updateManager;
    private final ConfigSource configSource;
    private final CouponService couponService;
    private final LobbyComponentProvider
            lobbyComponents;
    private final PromotionPresenter<LobbyContract
            .View> promotionPresenter;
    /**
     * Null until the first successful config event; updateBalanceClickable does nothing while it
     * is null.
     */
    private Configuration configuration;
    /**
     * Rebuilt on each balance event and cleared on logout; a null value makes the balance paths
     * ask the provider to load again.
     */
    private LobbyContract.BalanceData
            balanceData;
    /**
     * Id of the coupon last seen by handleActiveCoupon; the discard request sends this id.
     */
    private int couponId;
    /**
     * One event object reused for every upgrade report; onUpdateRequested stamps it with a fresh
     * id and each send sets only the success flag.
     */
    private UpgradeEvent upgradeEvent = new UpgradeEvent();
    /**
     * Set after a successful discard so the completed free-spin winnings dialog is not shown again
     * when coupons reload; cleared when the discard request fails.
     */
    private boolean couponDiscarded = false;
    /**
     * True only while the active coupon is a free-spin coupon; game launches then show the
     * free-spin launch first.
     */
    private boolean freeSpinActive = false;

    /**
     * Tracks the forced update pop-up so it is shown once per attach and install waits for
     * approval.
     */
    private PopUpState popUpState = PopUpState.IDLE;
    /**
     * balanceLoaded and componentsLoaded gate updateBalanceView. The low/normal balance choice
     * needs both the balance and the cashier flag.
     */
    private boolean balanceLoaded = false;
    private boolean componentsLoaded = false;
    /**
     * Both this and signUpHidden are copied from lobby components on each component event;
     * cashierShown also feeds the balance dialog and the deposit tooltips.
     */
    private boolean cashierShown = false;
    private boolean signUpHidden = false;

    /**
     * All collaborators come from AppContainer at construction; nothing is registered until a view
     * attaches.
     */
    public LobbyPresenter() {
        authSession = AppContainer.getAccounts();
        balancesProvider = AppContainer.getBalancesProvider();
        updateManager = AppContainer.getUpdateManager();
        configSource = AppContainer.getConfigSource();
        couponService = AppContainer.getCouponService();
        lobbyComponents = AppContainer.getLobbyComponentProvider();
        promotionPresenter = new PromotionPresenter<>();
    }

    @Override
    protected void onAttach(MvpView mvpView) {
        // Callers must attach a LobbyContract.View; any other MvpView fails the cast.
        attachLobby((LobbyContract.View)mvpView);
    }

    @Override
    protected void onDetach(MvpView mvpView) {
        detachLobby((LobbyContract.View)mvpView);
    }

    protected void attachLobby(LobbyContract.View view) {
        // Each attach starts from a clean pop-up and free-spin state, so the forced update dialog
        // can appear again and a stale free-spin flag does not affect launches until coupons
        // report again.
        popUpState = PopUpState.IDLE;
        freeSpinActive = false;
        // Coupons and balances are loaded only for a logged-in user.
        if (authSession.isLoggedIn()) {
            couponService.load();
            balancesProvider.load();
        }
        // The balance and coupon listeners are not added here; onSessionStateChanged adds them
        // when the session is logged in.
        configSource.addListener(this);
        authSession.addStateListener(this);
        updateManager.addListener((UpdateManager.UpdateListener) this);
        lobbyComponents.addListener(this);
    }

    protected void detachLobby(LobbyContract.View view) {
        authSession.removeStateListener(this);
        balancesProvider.removeListener(this);
        updateManager.removeListener((UpdateManager.UpdateListener) this);
        couponService.removeListener(this);
        lobbyComponents.removeListener(this);
    }

    @Override
    protected String getScreenName() {
        // Chosen on each call from the current login state, so one presenter reports as either the
        // user or the guest lobby.
        return (authSession.isLoggedIn())
                ? ScreenEvent.Screen.USER_LOBBY.name()
                : ScreenEvent.Screen.GUEST_LOBBY.name();
    }

    @Override
    public void onLoginClicked(AuthScreenReferrer referrer) {
        LobbyContract.View view = (LobbyContract.View) getView();
        if(view == null) {
            return ;
        }
        // With no token and sign-up shown, the user is sent to sign up. Otherwise they
        // are sent to log in.
        if (StringUtils.isEmpty(authSession.getSavedUsername()) && !signUpHidden) {
            showSignUpScreen(view, referrer);
        } else {
            showLoginScreen(view, referrer);
        }
    }

    @Override
    public void onErrorAcknowledged() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if (view != null) {
            // Acknowledging an error closes the lobby screen.
            view.closeScreen();
        }
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState s) {
        LobbyContract.View view = (LobbyContract.View) getView();
        if(view == null) {
            return;
        }
        // Logged-in states start the balance and coupon listeners and show the user view; balance
        // clickability is only set if a configuration has already loaded.
        if(s.isLoggedIn()) {
            balancesProvider.addListener(this);
            couponService.addListener(this);
            view.showUser();
            updateBalanceClickable(view);
            // Promo messages open only when the session reports a new login.
            if (authSession.isNewLogin()) {
                view.openPromoMessages();
            }
        } else {
            // Leaving the logged-in state stops balance updates and drops the cached figures, so
            // the next balance path reloads instead of showing old values.
            balancesProvider.removeListener(this);
            balanceData = null;
            view.showGuest();
            view.hideTooltip();
        }
        // Each indicator is set from the current state, so at most one of the three is on; for
        // example SESSION_EXPIRED shows only the expired notice.
        view.setLogoutProgress(s == AuthSession.SessionState.LOGGING_OUT);
        view.setSessionProgressVisible(s == AuthSession.SessionState.SESSION_EXPIRED_LOGGING_OUT);
        view.setSessionExpiredVisible(s == AuthSession.SessionState.SESSION_EXPIRED);
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        // Handle bad states
        if(!success) {
            // Failed notifications are dropped here; onLoadError is the separate error callback.
            return;
        }
        LobbyContract.View view = (LobbyContract.View) getView();
        if (observable == configSource) {
            // Storing the configuration is what later lets updateBalanceClickable act; the view
            // only leaves its loading state.
            configuration = configSource.getConfiguration();
            if (view != null) {
                view.setLoading(false);
            }
        } else if (observable == balancesProvider) {
            Balances balances = balancesProvider.getBalances();
            // A new BalanceData is built on every event, copying the five figures from the
            // provider.
            balanceData = new LobbyContract.BalanceData();

            balanceData.balance = balances.getBalance();
            balanceData.bonusBalance = balances.getBonusBalance();
            balanceData.compPoints = balances.getCompPoints();
            balanceData.playthroughBalance = balances.getPlaythroughBalance();
            balanceData.withdrawableBalance = balances.getWithdrawableBalance();

            // Balances are drawn only for a logged-in user with an attached view, but the loaded
            // flag is set regardless so the low-balance check can proceed.
            if(authSession.isLoggedIn() && view != null) {
                showBalances(view, balanceData);
            }

            balanceLoaded = true;
            updateBalanceView();
        } else if(observable == couponService) {
            CouponStatus couponStatus = couponService.getActiveCouponStatus();
            // PENDING and ACTIVE refresh the coupon tooltip, AVAILABLE hides it, and any other
            // status leaves the view unchanged.
            switch(couponStatus) {
                case PENDING:
                case ACTIVE:
                    handleActiveCoupon(view);
                    break;
                case AVAILABLE:
                    if(view != null) {
                        view.hideTooltip();
                    }
                    break;
            }
        } else if(observable == lobbyComponents) {
            // The stored flag is the inverse of isCashierHidden. The low-balance check and the
            // pending-deposit views read it this way.
            cashierShown = !lobbyComponents.isCashierHidden();
            signUpHidden = lobbyComponents.isSignUpHidden();
            // Passes the hidden flag back; updateCashierVisibility only hides the button and never
            // shows it again.
            updateCashierVisibility(!cashierShown);
            componentsLoaded = true;
            updateBalanceView();
        }
    }

    @Override
    public void onDiscardCouponClicked() {
        // Discards the coupon whose id the last handleActiveCoupon call saved; both callbacks
        // fetch the view again because it may have detached while the request ran.
        couponService.discardCoupon(couponId, new Callback<DiscardCoupon>() {
            @Override
            public void onSuccess(DiscardCoupon discardCoupon) {
                LobbyContract.View view = (LobbyContract.View) LobbyPresenter.this.getView();
                if (view == null) {
                    return;
                }
                // A response with errors is reported through its own message and leaves
                // couponDiscarded unchanged.
                if (discardCoupon.hasErrors()) {
                    view.setLoading(false);
                    view.showMessage(discardCoupon.getMessage());
                    return;
                }
                // The flag is set before the reload so showCompletedFreeSpin skips the winnings
                // dialog for the reloaded coupon.
                LobbyPresenter.this.couponDiscarded = true;
                LobbyPresenter.this.couponService.load();
                view.hideFreeSpinDialog();
            }

            @Override
            public void onError(ResultError error) {
                LobbyContract.View view = (LobbyContract.View) LobbyPresenter.this.getView();
                if (view == null) {
                    return;
                }
                // A failed request leaves the coupon active, so its winnings show again on the
                // next coupon load.
                LobbyPresenter.this.couponDiscarded = false;
                view.setLoading(false);
                view.hideFreeSpinDialog();
                view.showMessage(ResponseMessages.getResponseMessage(error));
            }
        });
    }

    @Override
    public void onBalanceClicked() {
        showBalanceWithState();
    }

    @Override
    public void onUpdateCancelled() {
        sendUpgradeEvent(false);
    }

    @Override
    public void onSessionExpired() {
        // Tells the session that the expired notice was seen.
        authSession.acknowledgeFailure(AuthSession.SessionState.SESSION_EXPIRED);
    }

    @Override
    public void onBalanceDepositClicked() {
        // The cashier opens first, then the balance dialog is dismissed; each step does nothing if
        // no view is attached.
        openCashier();
        LobbyContract.View view = (LobbyContract.View) getView();
        if(view != null) {
            view.dismissBalanceDialog();
        }
    }

    @Override
    public void onDepositClicked() {
        openCashier();
    }

    @Override
    public void onDepositLaterClicked() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if (view != null) {
            view.hideInsufficientBalance();
        }
    }

    @Override
    public void onFreeSpinMessage(String cdnAssetId) {
        // The free-spin launch is shown before the game starts, with the coupon bubble recorded as
        // the game source.
        showFreeSpinLaunch(FreeSpinLaunchAction.FREE_SPIN_MESSAGE);
        launchGame(cdnAssetId, AnalyticsEvent.GameSource.ALL_GAMES_COUPON_BUBBLE);
    }

    @Override
    public synchronized void onPopUpCancel() {
        popUpState = PopUpState.POP_UP_CANCEL;
        showLoadingView();
    }

    @Override
    public synchronized void onPopUpApproved() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if (view != null) {
            view.showUpgradeProgress();
        }
        popUpState = PopUpState.POP_UP_APPROVED;
        launchUpdateIfApproved();
    }

    @Override
    public void onUpdateRequested() {
        updateManager.installUpdate();
        // A fresh random id is shared by the update manager and the upgrade event, so later sends
        // of that event carry the same id.
        String uuid = UUID.randomUUID().toString();
        updateManager.setUpgradeId(uuid);
        upgradeEvent.upgradeId = uuid;
        sendUpgradeEvent(true);
    }

    @Override
    public synchronized void onStateChanged(UpdateManager.UpdateState state) {
        // Required updates go through the forced pop-up flow and, if the download fails, close the
        // screen and exit the process; optional ones only offer the upgrade dialog or show an
        // error.
        if (updateManager.isUpdateRequired()) {
            switch(state) {
                case UPDATE_DETECTED:
                case UPDATE_DOWNLOADED:
                    handleUpdateDetected();
                    break;
                case UPDATE_DOWNLOAD_FAILED:
                    showLoadingView();
                    System.exit(0);
                    break;
            }
        } else {
            LobbyContract.View view = (LobbyContract.View) getView();
            if(view == null) {
                return;
            }
            switch(state) {
                case UPDATE_DOWNLOADED:
                    view.showUpgradeDialog();
                    break;
                case ERROR:
                    view.showErrorDialog();
                    break;
            }
        }
    }

    private void showBalanceWithState() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if(view != null) {
            // balanceData may still be null if no balance event has arrived; it is passed to the
            // dialog as it is.
            view.showBalanceDialog(balanceData, cashierShown);
        }
    }

    @Override
    public void onEvent(AnalyticsEvent analyticsEvent) {
        LobbyContract.View view = (LobbyContract.View) getView();
        if (view == null) {
            return;
        }

        // GAME_LAUNCH falls into the default branch so the base presenter launches the game after
        // any free-spin notice; where default sits among the cases does not change which label
        // matches.
        switch (analyticsEvent.getType()) {
            case CATEGORY_OPEN:
                CategoryOpenEvent categoryOpenEvent = (CategoryOpenEvent)analyticsEvent;
                view.openCategory(categoryOpenEvent.categoryId);
                break;
            case GAME_FAVORITE:
                GameFavoriteEvent gameFavoriteEvent = (GameFavoriteEvent)analyticsEvent;
                gameFavoriteEvent.send();
                break;
            case GAME_INFO_LAUNCH:
                GameInfoLaunchEvent gameInfoLaunchEvent = (GameInfoLaunchEvent)analyticsEvent;
                view.openGameInfo(gameInfoLaunchEvent.gameUid);
                break;
            case GAME_LAUNCH:
                if (freeSpinActive) {
                    showFreeSpinLaunch(FreeSpinLaunchAction.GAME);
                }
                // Fall through deliberate
            default:
                super.onEvent(analyticsEvent);
                break;
            case PROMOTION_ACTION_LAUNCH:
                handlePromotionAction(view, analyticsEvent);
                break;
            case PROMOTION_LAUNCH:
                view.openPromotion(((PromotionLaunchEvent)analyticsEvent).promotionId);
                break;
        }
    }

    private void handlePromotionAction(LobbyContract.View view, AnalyticsEvent analyticsEvent) {
        final PromotionActionLaunchEvent promotionActionLaunchEvent = (PromotionActionLaunchEvent)
                analyticsEvent;
        PromotionActionType actionType = promotionActionLaunchEvent.actionType;

        // The banner context is set before either branch, so both direct launches and delegated
        // actions are attributed to the lobby banner.
        promotionPresenter.setContext(
                AuthScreenReferrer.LOBBY_PROMOTION,
                PromotionBannerLocation.LOBBY,
                PromotionActionTriggerLocation.BANNER);

        switch (actionType) {
            // Game actions launch directly here and only notify the promotion presenter; every
            // other action type is delegated with the view attached.
            case GAME_LAUNCH:
                if (freeSpinActive) {
                    showFreeSpinLaunch(FreeSpinLaunchAction.GAME);
                }
                launchGame(promotionActionLaunchEvent.actionValue, AnalyticsEvent.GameSource.PROMOTION);
                promotionPresenter.launchGame();
                break;
            default:
                promotionPresenter.attachView(view);
                promotionPresenter.onAction(promotionActionLaunchEvent);
                break;
        }
    }

    private void updateBalanceClickable(LobbyContract.View view) {
        // Without a configuration the clickable state is left as it was; it is only evaluated
        // again on the next logged-in session event.
        if (configuration == null) {
            return;
        }
        CDNConfig cdnConfig = configuration.getCDNConfig();
        if (cdnConfig == null) {
            // A configuration without a CDN config disables balance clicks rather than leaving
            // them unset.
            log.error("CDN Config did not load, therefore balance is not clickable");
            view.setBalanceClickable(false);
            return;
        }
        view.setBalanceClickable(cdnConfig.isBalanceClickEnabled());
    }

    private void openCashier() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if(view != null) {
            view.openDeposit();
        }
    }

    private synchronized void launchUpdateIfApproved() {
        // Both are required: the download finished and the user approved; whichever happens first
        // waits for the other.
        if (updateManager.getState() == UpdateManager.UpdateState.UPDATE_DOWNLOADED
                && popUpState == PopUpState.POP_UP_APPROVED) {
            updateManager.installUpdate();
        }
    }

    private void handleUpdateDetected() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if (view == null) {
            return;
        }
        // IDLE shows the forced dialog once and moves to POP_UP_SHOWN, so repeated detected or
        // downloaded events do not stack dialogs; POP_UP_APPROVED installs once the download is
        // done; shown and cancelled states ignore further events.
        switch(popUpState) {
            case IDLE:
                view.showUpgradeForceDialog();
                popUpState = PopUpState.POP_UP_SHOWN;
                break;
            case POP_UP_APPROVED:
                launchUpdateIfApproved();
                break;
        }
    }

    /**
     * Used on pop-up cancel and on a failed required download; it closes the lobby screen if a
     * view is attached.
     */
    private void showLoadingView() {
        LobbyContract.View view = (LobbyContract.View) getView();
        if(view != null) {
            view.closeScreen();
        }
    }

    private void showBalances(LobbyContract.View view, LobbyContract.BalanceData balanceData) {
        // Null balance data triggers a reload instead of drawing.
        if(balanceData == null) {
            balancesProvider.load();
        } else {
            view.showBalance(balanceData);
        }
    }

    private void handleActiveCoupon(LobbyContract.View view) {
        ActiveCouponType activeCouponType = couponService.getActiveCouponType();
        ActiveCoupon activeCoupon = couponService.getActiveCoupon();
        // The free-spin flag is cleared before any early return, so a missing coupon or coupon
        // info leaves launches without the free-spin notice.
        freeSpinActive = false;
        if (activeCoupon == null) {
            return;
        }
        CouponInfo couponInfo = activeCoupon.getCouponInfo();
        if (couponInfo == null) {
            return;
        }
        String couponCode = couponInfo.getCouponCode();
        // The coupon id is saved for onDiscardCouponClicked before the tooltip type is chosen.
        couponId = couponInfo.getCouponId();
        switch (activeCouponType) {
            case ACTIVE:
                view.showActiveTooltip(couponCode);
                break;
            case PENDING_DEPOSIT:
                view.showDepositTooltip(couponCode, cashierShown);
                break;
            case COMPLETE_FREE_SPIN_PENDING_DEPOSIT:
                // Completed free spins awaiting deposit can show the winnings dialog together with
                // the deposit tooltip.
                showCompletedFreeSpin(view, activeCoupon, couponCode);
                break;
            case FREESPIN:
                freeSpinActive = true;
                showFreeSpinCoupon(view, activeCoupon);
                break;
            case NO_ACTIVE_COUPON:
                view.hideTooltip();
                break;
            default:
                // A type outside the listed values throws here; a null type fails at the switch
                // itself.
                throw new IllegalArgumentException("Unknown type: " + activeCouponType);

        }
    }

    private void showFreeSpinCoupon(LobbyContract.View view, ActiveCoupon activeCoupon) {
        FreeSpinInfo freeSpinInfo = activeCoupon.getFreeSpinInfo();
        if (freeSpinInfo != null) {
            int spinsRemaining = freeSpinInfo.getSpinsNeeded();
            String gameName = freeSpinInfo.getGameDescription();
            // The asset id is gameId, machId and a trailing 0 joined by dashes; for example gameId
            // 12 and machId 3 give "12-3-0".
            String assetUrl = freeSpinInfo.getGameId() + "-" + freeSpinInfo.getMachId() + "-0";
            view.showFreePlayTooltip(assetUrl, spinsRemaining, gameName);
        } else {
            // No free-spin info hides the tooltip while freeSpinActive stays true.
            view.hideTooltip();
        }
    }

    private void showCompletedFreeSpin(LobbyContract.View view, ActiveCoupon activeCoupon, String couponCode) {
        CompletedFreeSpinInfo completedFreeSpinInfo =
                activeCoupon.getCompletedFreeSpinInfo();
        // The winnings dialog is skipped after a successful discard, but the deposit tooltip is
        // shown in every case.
        if (completedFreeSpinInfo != null && !couponDiscarded) {
            String freeSpinWinnings =
                    completedFreeSpinInfo.getFreeSpinWinningsFormatted();
            view.showFreeSpinDialog(freeSpinWinnings);
        }
        view.showDepositTooltip(couponCode, cashierShown);
    }

    private void showLoginScreen(LobbyContract.View view, AuthScreenReferrer referrer) {
        view.showLogin(referrer);
    }

    private void showSignUpScreen(LobbyContract.View view, AuthScreenReferrer referrer) {
        view.showSignUp(referrer);
    }

    private void sendUpgradeEvent(boolean success) {
        // Because the object is reused, each send carries the last upgrade id with the new success
        // value.
        upgradeEvent.success = success;
        upgradeEvent.send();
    }

    private void updateCashierVisibility(boolean hidden) {
        // Only the hidden case acts; false leaves the button as it is.
        if (hidden) {
            LobbyContract.View view = (LobbyContract.View) getView();
            if (view == null) {
                return;
            }
            view.hideCashierButton();
        }
    }

    private void updateBalanceView() {
        if (!(balanceLoaded && componentsLoaded)) {
             return;
        }
        // Neither loaded flag is reset in this class, so after logout balanceData is null and a
        // component event asks for a reload here instead of judging old figures.
        if (balanceData == null) {
            balancesProvider.load();
            return;
        }
        LobbyContract.View view = (LobbyContract.View) getView();
        if (view == null) {
            return;
        }
        // Low balance means zero or negative with the cashier shown. For example, 0.0 with the
        // cashier hidden still shows the normal balance.
        if (balanceData.balance <= 0.0 && cashierShown) {
                view.showInsufficientBalance();
        } else {
            view.hideInsufficientBalance();
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {}

    /**
     * POP_UP_SHOWN and POP_UP_CANCEL keep the forced dialog from reappearing; only POP_UP_APPROVED
     * lets the install go ahead.
     */
    enum PopUpState {
        IDLE,
        POP_UP_SHOWN,
        POP_UP_CANCEL,
        POP_UP_APPROVED
    }
}
