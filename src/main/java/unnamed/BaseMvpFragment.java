package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arrontech.androidnative.R;

public abstract class BaseMvpFragment<V extends MvpView, P extends PresenterContract<V>> extends Fragment implements ErrorView, MvpView, LoadingView {

    private FrameLayout containerLayout;
    private View waitView;

    private P presenter;
    private SnackbarHelper progressHelper;

    public BaseMvpFragment() {
        // createPresenter runs from this constructor, before a subclass's own field initializers,
        // so it must not depend on them.
        this.presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerLayout = (FrameLayout) View.inflate(this.ai_(), R.layout.fragment_base, null);
        waitView = containerLayout.findViewById(R.id.fragment_wait);

        View contentView = createContentView(inflater, container, savedInstanceState);
        // Content goes in at index 0 so that waitView, drawn later in the FrameLayout, stays on
        // top of it.
        containerLayout.addView(contentView, 0);

        return containerLayout;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        progressHelper = new SnackbarHelper(this.r());
    }

    @Override
    public void f() {
        // progressHelper is nulled here. The show methods below check for null and then show
        // nothing.
        progressHelper = null;
        super.f();
    }

    @Override
    public void d() {
        super.d();
        // The presenter is attached in d() and detached in e(); the two calls must stay paired.
        this.presenter.attachView(this);
    }

    @Override
    public void e() {
        super.e();
        this.presenter.detachView(this);
    }


    @Override
    public void showError(ResultError error) {
        UiUtils.hideKeyboard(this.j());
        if (progressHelper != null) {
            progressHelper.showResponseError(error);
        }
    }

    @Override
    public void showMessage(String message) {
        UiUtils.hideKeyboard(this.j());
        if (progressHelper != null) {
            progressHelper.showMessage(message);
        }
    }

    @Override
    public void showRetry() {
        UiUtils.hideKeyboard(this.j());
        if (progressHelper != null) {
            progressHelper.showNoConnectionError();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // waitView exists only after onCreateView, so calling this earlier throws a
        // NullPointerException.
        waitView.setVisibility((isLoading ? View.VISIBLE : View.GONE));
    }

    protected P getPresenter() {
        return this.presenter;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract P createPresenter();

}
