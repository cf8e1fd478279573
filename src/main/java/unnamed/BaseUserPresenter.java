package unnamed;

import java.util.Set;

/**
 * Keeps a set of observable sources and listens to them only while a view is attached.
 */
public abstract class BaseUserPresenter<V extends ErrorView & BaseView> extends BaseContentPresenter
        implements ObservableModel.RepositoryListener {

    private final Set<ObservableModel> listeners = new ThreadSafeSet<>();

    @Override
    protected void onAttach(MvpView view) {
        onViewAttached((V) view);
    }

    @Override
    protected void onDetach(MvpView view) {
        onViewDetached((V) view);
    }

    protected void onViewAttached(V view) {
        synchronized (listeners) {
            // Iterates a copy so listener callbacks that change the set do not disturb the loop.
            for (ObservableModel source : listeners.toArray(new ObservableModel[listeners.size()])) {
                source.addListener(this);
            }
        }
    }

    protected void onViewDetached(V view) {
        synchronized (listeners) {
            for (ObservableModel source : listeners.toArray(new ObservableModel[listeners.size()])) {
                source.removeListener(this);
            }
        }
    }

    @Override
    public void onStateChangedWithData(ObservableModel source, boolean success,
                                       ApiResponse response) {
        // Any data callback, successful or not, goes to the error handler; a null view is ignored
        // there.
        ErrorHandler.handleError((ErrorView) getView(), response);
    }

    protected synchronized void addListener(ObservableModel source) {
        synchronized (listeners) {
            listeners.add(source);
            // Without a view, the source is only stored and gets subscribed on the next attach.
            if (getView() != null) {
                source.addListener(this);
            }
        }
    }

    protected synchronized void removeListener(ObservableModel source) {
        synchronized (listeners) {
            listeners.remove(source);
            source.removeListener(this);
        }
    }
}
