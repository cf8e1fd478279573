/*
 * Frame layout base that creates its presenter during construction through createPresenter. It
 * attaches the presenter when the view joins a window and detaches it before the view leaves.
 * Analytics events go first to the presenter, then to the optional listener. Clipping of children
 * and padding is turned off.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class PresenterFrameLayout<V extends MvpView, P extends Presentable<V>> extends FrameLayout implements EventListener {
    protected EventListener listener;

    private P presenter;

    public PresenterFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    protected void init(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        presenter = createPresenter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The unchecked cast assumes the subclass implements V.
        presenter.attachView((V) this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView((V) this);

        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        presenter.onEvent(event);
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    protected P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();
}
