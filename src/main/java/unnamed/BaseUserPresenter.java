package unnamed;
import android.util.ArraySet;

import java.util.Set;

/**
 * Keeps a set of observable sources and listens to them only while a view is attached.
 */
public abstract class BaseUserPresenter<V extends ErrorView & BaseView> extends BaseContentPresenter<V>
        implements Observable.Listener {

    private final Set<Observable> listeners = new ArraySet<>();

    @Override
    protected void onAttach(V view) {
        onViewAttached((V) view);
    }

    @Override
    protected void onDetach(V view) {
        onViewDetached((V) view);
    }

    protected void onViewAttached(V view) {
        synchronized (listeners) {
            // Iterates a copy so listener callbacks that change the set do not disturb the loop.
            for (Observable source : listeners.toArray(new Observable[listeners.size()])) {
                source.addListener(this);
            }
        }
    }

    protected void onViewDetached(V view) {
        synchronized (listeners) {
            for (Observable source : listeners.toArray(new Observable[listeners.size()])) {
                source.removeListener(this);
            }
        }
    }

    @Override
    public void onLoadError(Observable source, boolean success,
                                       ResultError response) {
        // Any data callback, successful or not, goes to the error handler; a null view is ignored
        // there.
        ErrorHandler.handleError((ErrorView) getView(), response);
    }

    protected synchronized void addListener(Observable source) {
        synchronized (listeners) {
            listeners.add(source);
            // Without a view, the source is only stored and gets subscribed on the next attach.
            if (getView() != null) {
                source.addListener(this);
            }
        }
    }

    protected synchronized void removeListener(Observable source) {
        synchronized (listeners) {
            listeners.remove(source);
            source.removeListener(this);
        }
    }

    /**
     * Loads the boot state and every registered source again, e.g. after an error.
     */
    protected void reload() {
        reloadBoot();
        synchronized (listeners) {
            for (Observable source : listeners.toArray(new Observable[listeners.size()])) {
                source.load();
            }
        }
    }
}
