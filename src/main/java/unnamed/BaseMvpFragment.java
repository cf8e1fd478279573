/*
 * Base fragment that wraps each subclass's content view in a shared frame holding a loading
 * overlay, and ties a presenter to the fragment's started state. The subclass builds the presenter
 * once in createPresenter; it is attached in onStart and detached in onStop. Errors and messages
 * go through a SnackbarHelper that exists only from onActivityCreated to onDestroyView. Outside
 * that window, the show methods still hide the keyboard but show nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arrontech.androidnative.R;

public abstract class BaseMvpFragment<V extends MvpView, P extends Presentable<V>> extends Fragment implements ErrorView, MvpView, LoadingView {

    private FrameLayout containerLayout;
    private View waitView;

    private P presenter;
    private SnackbarHelper progressHelper;

    public BaseMvpFragment() {
        // createPresenter runs inside the base constructor, before the subclass's own field
        // initialisers have run, so it must not depend on subclass fields.
        this.presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerLayout = (FrameLayout) View.inflate(this.getActivity(), R.layout.fragment_base, null);
        waitView = containerLayout.findViewById(R.id.fragment_wait);

        View contentView = createContentView(inflater, container, savedInstanceState);
        // Adding the content at index 0 puts it below the wait view, which is already in the
        // frame, so the overlay draws on top.
        containerLayout.addView(contentView, 0);

        return containerLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is created here rather than in onCreateView, because getView only returns the frame
        // after onCreateView has returned.
        progressHelper = new SnackbarHelper(this.getView());
    }

    @Override
    public void onDestroyView() {
        // Cleared so that show calls arriving after the view is gone are skipped by the null
        // checks.
        progressHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached in onStart() and detached in onStop(); the two calls must stay paired.
        this.presenter.attachView((V) this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The unchecked (V) casts here and in onStart rely on every subclass implementing its own
        // V type.
        this.presenter.detachView((V) this);
    }


    @Override
    public void showError(ResultError error) {
        UiUtils.hideKeyboard(this.getActivity());
        if (progressHelper != null) {
            progressHelper.showResponseError(error);
        }
    }

    @Override
    public void showMessage(String message) {
        UiUtils.hideKeyboard(this.getActivity());
        if (progressHelper != null) {
            progressHelper.showMessage(message);
        }
    }

    @Override
    public void showRetry() {
        UiUtils.hideKeyboard(this.getActivity());
        if (progressHelper != null) {
            progressHelper.showNoConnectionError();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // waitView is assigned in onCreateView, so setLoading must not be called before the view
        // exists.
        waitView.setVisibility((isLoading ? View.VISIBLE : View.GONE));
    }

    protected P getPresenter() {
        return this.presenter;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract P createPresenter();

}
