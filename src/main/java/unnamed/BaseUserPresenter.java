/*
 * Keeps a set of observable sources and ties this presenter's listener registration to the view's
 * lifetime. A source added while a view is attached is subscribed at once; otherwise it is
 * subscribed on the next attach. On detach every source is unsubscribed but stays in the set. Load
 * errors from any source go to the common error handler, and reload reloads the boot state and
 * then every source.
 */
package unnamed;
import android.util.ArraySet;

import java.util.Set;

public abstract class BaseUserPresenter<V extends ErrorView & BaseView> extends BaseContentPresenter<V>
        implements Observable.Listener {

    private final Set<Observable> sources = new ArraySet<>();

    @Override
    protected void onAttach(V view) {
        onViewAttached(view);
    }

    @Override
    protected void onDetach(V view) {
        onViewDetached(view);
    }

    protected void onViewAttached(V view) {
        synchronized (sources) {
            // Iterating over an array copy lets a listener callback on this thread add or remove
            // sources without a ConcurrentModificationException.
            for (Observable source : sources.toArray(new Observable[sources.size()])) {
                source.addListener(this);
            }
        }
    }

    protected void onViewDetached(V view) {
        synchronized (sources) {
            for (Observable source : sources.toArray(new Observable[sources.size()])) {
                source.removeListener(this);
            }
        }
    }

    @Override
    public void onLoadError(Observable source, boolean success,
                                       ResultError response) {
        ErrorHandler.handleError(getView(), response);
    }

    protected synchronized void addListener(Observable source) {
        synchronized (sources) {
            sources.add(source);
            if (getView() != null) {
                source.addListener(this);
            }
        }
    }

    protected synchronized void removeListener(Observable source) {
        synchronized (sources) {
            sources.remove(source);
            source.removeListener(this);
        }
    }

    /**
     * Loads the boot state and every registered source again, e.g. after an error.
     */
    protected void reload() {
        reloadBoot();
        synchronized (sources) {
            for (Observable source : sources.toArray(new Observable[sources.size()])) {
                source.load();
            }
        }
    }
}
