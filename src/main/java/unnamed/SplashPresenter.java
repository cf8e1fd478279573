package unnamed;

/**
 * Boot the application and load feature data. This presenter monitors the
 * system state and reports when the boot process is completed.
 */
public class SplashPresenter extends BaseUserPresenter implements Observable.Listener, BrowseContract.Presenter {
    /**
     * Model observed from construction; its ready state drives dataLoaded and it is reloaded by
     * finishStartup when that is still false.
     */
    private final UpdateManager splashModel;
    private boolean animationFinished;
    private boolean booted;
    private boolean dataLoaded;
    /**
     * Set by onLoadError and consumed by the next bindView, so a retry waits until a
     * view is attached.
     */
    private boolean pendingStart;

    @Override
    protected void onViewAttached(ErrorView ev) {
        bindView((BrowseContract.View2) ev);
    }


    public SplashPresenter() {
        splashModel = AppContainer.getUpdateManager();
        addListener(splashModel);
    }

    protected void bindView(BrowseContract.View2 v) {
        // Base attach runs before the label is shown and before any deferred startup retry.
        super.onViewAttached((ErrorView) v);
        BrowseContract.View2 s = v;
        s.showAppName(AppContainer.getAppInfo().getAppName());
        // Cleared before finishStartup so one failure report triggers at most one retry per
        // attach.
        if (pendingStart) {
            pendingStart = false;
            finishStartup();
        }
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.SPLASH.name();
    }

    @Override
    protected void onBootFinished(final boolean status) {
        super.onBootFinished(status);
        // The boot result itself is stored, so a failed boot leaves the ready gate closed.
        booted = status;
        checkReady();
    }

    @Override
    public void onAnimationFinished() {
        // The view reports the end of its animation through onAnimationFinished; the splash only proceeds
        // after all three flags are true.
        animationFinished = true;
        checkReady();
    }

    @Override
    public void onCancel() {
        BrowseContract.View2 v = (BrowseContract.View2) getView();
        if (v != null) {
            v.closeScreen();
        }
    }

    @Override
    public void onRetry() {
        reload();
    }

    @Override
    public void onStateChanged(Observable subject, boolean ready) {
        if (subject == splashModel) {
            // A later not-ready notification clears dataLoaded again, closing the gate.
            dataLoaded = ready;
            if (ready) {
                // An update check starts each time the model reports ready.
                splashModel.checkForUpdate();
            }
        }
        // Runs for every subject, including those other than the splash model.
        checkReady();
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        super.onLoadError(observable, success, error);
        pendingStart = true;
    }

    // Notify the view once the animation, boot and data loading are all done
    private void checkReady() {

        // All three conditions are required, in any arrival order; each event re-checks, and the
        // view is told at most once per event.
        if (animationFinished && booted && dataLoaded) {
            BrowseContract.View2 s = (BrowseContract.View2) getView();
            if (s != null) {
                s.openLobby();
            }
        }
    }

    // Retry whatever did not complete before the view was attached again
    private void finishStartup() {

        // Only the steps that have not yet succeeded are repeated.
        if (!booted) {

            reloadBoot();
        }
        if (!dataLoaded) {

            splashModel.load();
        }
    }
}
