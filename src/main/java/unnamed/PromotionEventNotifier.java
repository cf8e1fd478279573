/*
 * Broadcasts which promotion-event screen to show: showScreen passes the screen to the registered
 * listeners.
 */
package unnamed;

import com.zaltanor.androidnative.enums.PromotionEventScreen;

public interface PromotionEventNotifier {
    void addListener(PromotionEventListener listener);

    void removeListener(PromotionEventListener listener);

    void showScreen(final PromotionEventScreen screen);

    public interface PromotionEventListener {
        void onScreenChanged(PromotionEventScreen screen);
    }
}
