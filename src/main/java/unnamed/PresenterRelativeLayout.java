/*
 * Relative layout base whose presenter is created from each of its three constructors. The
 * presenter is attached to or detached from this view as the view enters or leaves a window.
 * Analytics events are forwarded only to the optional listener, not to the presenter.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class PresenterRelativeLayout<V extends PresenterView, P extends Presentable<V>> extends RelativeLayout implements PresenterView {

    protected EventListener listener;

    private P presenter;


    public PresenterRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public PresenterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PresenterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        presenter = createPresenter();
    }

    @Override
    protected void onAttachedToWindow() {
        // The presenter is attached before the superclass handles window attachment, the reverse
        // of the order in PresenterFrameLayout.
        presenter.attachView((V) this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView((V) this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    @Override
    public void hideView() {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }


    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    protected P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();
}
