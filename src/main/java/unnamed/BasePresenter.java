/*
 * Holds the attached view through a weak reference and enforces a strict attach/detach pairing:
 * attaching twice, detaching when nothing is attached, or detaching a different view throws
 * IllegalStateException. Subclasses get onAttach and onDetach hooks, and getView returns null once
 * the view is detached or garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> implements Presentable<V> {
    protected final Logger log = AppLogger.getLogger(getClass());
    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        if (viewRef != null) {
            throw new IllegalStateException("View is already attached");
        }
        viewRef = new WeakReference<>(view);
        onAttach(view);
    }

    @Override
    public void detachView(V view) {
        if (viewRef == null) {
            throw new IllegalStateException("View is not attached");
        }
        if (view != viewRef.get()) {
            throw new IllegalStateException("Detaching illegal view");
        }
        viewRef = null;
        onDetach(view);
    }

    protected final V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    protected abstract void onAttach(V view);

    protected abstract void onDetach(V view);

    @Override
    public void onEvent(AnalyticsEvent event) {
    }
}
