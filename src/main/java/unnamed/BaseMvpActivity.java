package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.common.BottomBarView;
import com.zaltanor.androidnative.mvp.language.LanguageActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

/**
 * Base activity that hosts a presenter and places subclass layouts inside a shared frame with a
 * wait view and an optional bottom bar.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends PresenterContract<V>> extends AppCompatActivity
        implements BaseView, ErrorView {

    protected final Logger logger = AppLogger.getLogger(getClass());

    private FrameLayout contentFrame;
    private View waitView;
    private BottomBarView bottomBar;

    private P presenter;

    private SnackbarHelper snackbarHelper;

    // previous values of loading indicator state
    private boolean ready;
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create UI elements
        int layout = hasBottomBar()
                ? R.layout.activity_base_bottombar : R.layout.activity_base;
        // Calls the superclass version because this class overrides setContentView to fill the
        // content frame, which is only found after this layout is set.
        super.setContentView(layout);

        contentFrame = findViewById(R.id.content);
        waitView = findViewById(R.id.wait);
        if (hasBottomBar()) {
            bottomBar = findViewById(R.id.bottom_bar);
        }

        // Messages and errors are shown through this helper attached to the content frame.
        snackbarHelper = new SnackbarHelper(contentFrame);

        // create a presenter to run the activity
        presenter = createPresenter();
        // Runs after the layout is set, so the window's decor view exists when its system UI flags
        // are changed.
        setLightStatusBar();


    }

    /*
        Disable the transition animation when the activity resumes
     */

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onStart() {
        // The presenter is created in onCreate, so it already exists by the time the view is
        // attached here.
        super.onStart();
        // connect this activity to the presenter
        presenter.attachView((V) this);
    }

    @Override
    protected void onStop() {
        // Each onStop detaches the view that the matching onStart attached, so the presenter holds
        // no stopped activity.
        super.onStop();
        // disconnect this activity from the presenter
        presenter.detachView((V) this);
    }

    /**
     * Wrap the base context to apply the app locale.
     *
     * @param newContext The base context for the ContextWrapper (string resources, etc)
     */
    @Override
    protected void attachBaseContext(Context newContext) {
        // The locale is applied here because string resources are resolved through this base
        // context.
        super.attachBaseContext(LocaleUtils.wrapContext(newContext));
    }

    /**
     * Report the new screen orientation to the presenter.
     * @param newConfig the new config when the screen is rotated
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) // 1
            getPresenter().onOrientationChanged("PORTRAIT");
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) // 2
            getPresenter().onOrientationChanged("LANDSCAPE");
    }

    /**
     * Overriding finish means a plain finish() call does not close the activity; closing goes
     * through closeScreen or finishWithoutPresenter, which call super.finish().
     */
    @Override
    public void finish() {
        // finishing is delegated to the presenter
        presenter.close();
    }

    /**
     * Create the presenter that runs the user interface logic of this activity.
     */
    protected abstract P createPresenter();

    @Override
    public void setContentView(int layoutResId) {
        // Views and layouts from subclasses replace whatever is in the content frame, so the wait
        // view and bottom bar stay in place.
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResId, contentFrame);
    }

    @Override
    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, params);
    }

    @Override
    public void closeScreen() {
        // This implementation closes the activity by calling the superclass finish, going around
        // the overridden finish().
        super.finish();
    }

    @Override
    public void showRestartRequired() {
        // May be called from a background thread, so the splash screen is started on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // start Splash screen
                SplashActivity.start(BaseMvpActivity.this);

                // let the presenter exit the app
                presenter.exitApp();
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading and setReady each change one flag, and updateWaitVisibility combines the
        // two.
        this.loading = loading;
        updateWaitVisibility();
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
        updateWaitVisibility();
    }

    @Override
    public void showError(ResultError error) {
        // The keyboard is hidden first so it does not cover the snackbar shown in the content
        // frame.
        UiUtils.hideKeyboard(this);
        snackbarHelper.showResponseError(error);
    }

    @Override
    public void showMessage(String message) {
        UiUtils.hideKeyboard(this);
        snackbarHelper.showMessage(message);
    }

    @Override
    public void showRetry() {
        UiUtils.hideKeyboard(this);
        snackbarHelper.showNoConnectionError();
    }

    @Override
    public void showSkinSelection() {
        LanguageActivity.start(this);
    }



    /**
     * The overlay is inflated on top of the content frame without clearing it, so each call adds
     * another copy.
     */
    @Override
    public void showOverlay() {
        // draw the overlay over the content
        getLayoutInflater().inflate(R.layout.overlay, contentFrame);
    }

    protected void finishWithoutPresenter() {
        super.finish();
    }

    protected P getPresenter() {
        return presenter;
    }

    /**
     * If Activity has {@link BottomBarView}, this method allows selecting the current screen.
     *
     * @param tab Tab view to select, may be null.
     */
    protected void setBottomBarScreen(TabContract.Tab tab) {
        // With no bottom bar, a null tab is ignored, while any other tab throws an exception.
        if (bottomBar == null) {
            if (tab == null) {
                return;
            }
            throw new IllegalStateException("Activity is not using bottom bar");
        }
        bottomBar.setCurrentScreenButton(tab);
    }

    protected abstract boolean hasBottomBar();

    /**
     * Update the wait view from the state set by {@link #setLoading(boolean)} and {@link
     * #setReady(boolean)}.
     */
    private void updateWaitVisibility() {
        // The wait view is hidden only when ready is true and loading is false; every other
        // combination shows it.
        waitView.setVisibility(!loading && ready ? View.GONE : View.VISIBLE);
    }

    /**
     * Use dark status bar icons on API 23 and above.
     */
    private void setLightStatusBar(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M) onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
    }

    /**
     * Set the status bar color, optionally with a light status bar.
     * @param colorRes color resource of the status bar
     * @param lightStatusBar light flag
     */
    protected void setStatusBarColor(int colorRes, boolean lightStatusBar){
        // Uses a strict greater-than, so API 23 itself is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
            if (lightStatusBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
