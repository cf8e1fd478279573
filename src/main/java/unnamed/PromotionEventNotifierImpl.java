/*
 * Keeps a set of promotion-event listeners. On showScreen it calls each one on the caller's thread
 * with the requested screen. Adds and removes lock the set, and dispatch walks a snapshot array,
 * so a listener can remove itself from its callback without disturbing the loop.
 */
package unnamed;
import android.util.ArraySet;

import com.zaltanor.androidnative.enums.PromotionEventScreen;

public class PromotionEventNotifierImpl implements PromotionEventNotifier {

    private final ArraySet<PromotionEventListener> listeners = new ArraySet<>();

    @Override
    public void addListener(PromotionEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PromotionEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void showScreen(PromotionEventScreen screen) {
        notifyListeners(screen);
    }

    private void notifyListeners(PromotionEventScreen screen) {
        synchronized (listeners) {
            PromotionEventListener[] array = listeners.toArray(new PromotionEventListener[0]);
            for (PromotionEventListener listener : array) {
                listener.onScreenChanged(screen);
            }
        }
    }
}
