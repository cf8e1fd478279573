/*
 * Keeps the current promotions, an index by banner id and the unread subset, all filled from
 * requests over the lobby connection. A request goes out on each logged-in or logged-out session
 * change and on load, carrying the login flag and the stored username. A reply with data replaces
 * all three collections together and then notifies listeners. A missing reply reports a
 * MISSING_DATA error and keeps the old data. markRead changes the local copy first and then tells
 * the server.
 */
package unnamed;

import android.util.SparseArray;

import com.zaltanor.androidnative.model.api.promotions.Promotion;
import com.zaltanor.androidnative.model.api.promotions.PromotionRead;
import com.zaltanor.androidnative.model.api.promotions.Promotions;
import com.zaltanor.androidnative.model.api.promotions.PromotionsInfo;

import java.util.ArrayList;
import java.util.List;

public class PromotionsPresenter extends ObservableComponent
        implements PromotionsStore, AuthSession.StateListener,
                    Callback<Promotions> {

    /**
     * If two promotions share a banner id, the later one in the reply wins here while both stay in
     * the list.
     */
    private final SparseArray<Promotion> promotionsById =
            new SparseArray<Promotion>();

    private final List<Promotion> promotions = new ArrayList<Promotion>();

    /**
     * Holds the same objects as promotions, so a read flag set on one of them shows in both lists.
     */
    private final List<Promotion> unreadPromotions = new ArrayList<Promotion>();

    private final LobbyConnection connection;

    private final ServiceProvider serviceProvider;

    private final AuthSession loginMonitor;

    public PromotionsPresenter(LobbyConnection connection,
                               ServiceProvider serviceProvider,
                               AuthSession loginMonitor) {
        this.connection = connection;
        this.loginMonitor = loginMonitor;
        this.serviceProvider = serviceProvider;

        // Registering here means session changes trigger requests without any call to load.
        loginMonitor.addStateListener(this);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {

        switch (state) {
            case NOT_LOGGED_IN:
                requestPromotions(false);
                break;

            case LOGGED_IN:
                requestPromotions(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(Promotions result) {

        if (result == null) {
            logger.error("No Promotions are available");
            notifyListeners(new ResultError(ErrorCode.MISSING_DATA));
            return;
        }

        PromotionsInfo info = result.getPromotionsInfo();

        if (info == null || info.getPromotions() == null) {
            logger.error("PromotionsInfo or Promotions are null");
            notifyListeners(new ResultError(ErrorCode.MISSING_DATA));
            return;
        }

        promotions.clear();
        promotionsById.clear();
        unreadPromotions.clear();

        promotions.addAll(info.getPromotions());

        for (Promotion p : promotions) {
            promotionsById.put(p.getBannerID(), p);

            if (!p.isRead()) {
                unreadPromotions.add(p);
            }
        }

        notifyUpdate(true);
    }

    @Override
    public void onError(ResultError result) {
        updateWithError(result, false);
    }

    @Override
    public void load() {
        requestPromotions(loginMonitor.isLoggedIn());
    }

    @Override
    public List<Promotion> getPromotions() {
        // Returns the internal list itself, so callers see the contents of later replies in place.
        checkReady();
        return promotions;
    }

    @Override
    public Promotion getPromotion(int promotionId) {
        checkReady();
        return promotionsById.get(promotionId);
    }

    @Override
    public int getUnreadCount() {
        return unreadPromotions.size();
    }

    @Override
    public List<Promotion> getUnreadPromotions() {
        return unreadPromotions;
    }

    @Override
    public void markRead(int promotionId) {

        // A logged-out user cannot mark promotions read, either locally or on the server.
        if (!loginMonitor.isLoggedIn()) {
            return;
        }

        markLocallyRead(promotionId);
        // Both reply callbacks are empty, so a failed request still leaves the promotion marked
        // read locally.
        connection.invokeMethods(new SetPromotionReadStateRequest(promotionId,
                new Callback<PromotionRead>() {

            @Override
            public void onSuccess(PromotionRead result) {
            }

            @Override
            public void onError(ResultError error) {
            }
        }));
    }

    private void requestPromotions(boolean loggedIn) {
        PreferenceStore<LoginPreference> preferenceStore =
                serviceProvider.getUserDataService();
        // The username is null when none has been stored.
        String username = preferenceStore.getString(
                LoginPreference.USERNAME, null);
        connection.invokeMethods(new PromotionsRequest(
                username, loggedIn, this));
    }

    private void markLocallyRead(int promotionId) {
        Promotion promotion = promotionsById.get(promotionId);
        // Flagging the object itself also makes getPromotions show it as read.
        unreadPromotions.remove(promotion);
        promotion.setRead(true);
    }
}
