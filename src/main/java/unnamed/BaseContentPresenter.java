/*
 * Base presenter for screens whose readiness depends on a shared boot process. Attaching a view
 * records the start time, shows an overlay when the account config has a provider, and then either
 * subscribes to the boot tracker or marks the view ready at once. The boot listener passes success
 * to the view and to onBootFinished, and sends load errors to skin selection, to the restart
 * prompt or to the common error handler. Detaching unsubscribes and sends a content-view event
 * with the seconds spent on screen. bootRequired is read once in the constructor, before subclass
 * fields are initialized, so an overriding isBootRequired cannot rely on its own fields.
 */
package unnamed;

import android.os.SystemClock;

public abstract class BaseContentPresenter<V extends BaseView> extends BasePresenter<V>
        implements PresenterContract<V> {

    private final TrackingListener bootManager;
    private final AccountConfig accountConfig;
    private final boolean bootRequired;
    protected OrientationEvent orientationEvent;
    private long startTime = 0;
    private final Observable.Listener bootListener = new Observable.Listener() {
        @Override
        public void onStateChanged(Observable source, boolean success) {

            if (source == bootManager) {
                BaseView view = getView();

                if (view != null) {
                    view.setReady(success);
                }

                onBootFinished(success);
            }
        }

        @Override
        public void onLoadError(Observable source, boolean success, ResultError response) {

            if (source == bootManager) {
                AppLogger.logResponseErrorWithPrefix(log, "BootManager failed", response);

                V view = getView();
                if (view == null) {
                    return;
                }

                ErrorCode error = response.getErrorCode();

                // Skin and restart errors are handled even when success is true; the generic
                // handler only runs for a failed load.
                if (ErrorCode.SKIN_ID_NOT_SET.equals(error)) {
                    view.showSkinSelection();
                } else if (ErrorCode.RESTART_NEEDED.equals(error)) {
                    view.showRestartRequired();
                } else if (!success) {
                    ErrorHandler.handleError(getView(), response);
                }
            }
        }
    };

    public BaseContentPresenter() {
        bootManager = AppContainer.getTrackingListener();
        accountConfig = AppContainer.getAccountConfig();
        bootRequired = isBootRequired();
        orientationEvent = new OrientationEvent();
    }

    @Override
    public final void attachView(V view) {
        // The timer starts before super.attachView, so the measured time includes the subclass
        // onAttach work.
        startTime = SystemClock.uptimeMillis();

        super.attachView(view);

        if (accountConfig.hasProvider()) {
            view.showOverlay();
        }

        // Without a boot requirement no listener is added and the view is ready at once;
        // detachView mirrors this by skipping the removal.
        if (bootRequired) {
            bootManager.addListener(bootListener);
        } else {
            view.setReady(true);
        }
    }

    @Override
    public final void detachView(V view) {
        if (bootRequired) {
            bootManager.removeListener(bootListener);
        }

        super.detachView(view);

        ContentViewEvent2 event = new ContentViewEvent2();
        event.screenName = getScreenName();
        // Seconds attached, rounded: 125400 ms gives 125.4 s, and 125.
        event.timeSpent = Math.round(
                ((SystemClock.uptimeMillis() - startTime) / 1000.0f));
        event.send();
    }

    @Override
    public void close() {
        final BaseView view = getView();

        if (view != null) {
            view.closeScreen();
        }
    }

    @Override
    public void exitApp() {
        // Pending analytics are flushed before System.exit ends the process.
        AppContainer.flushAnalytics();
        // terminate application
        System.exit(0);
    }

    @Override
    public void onOrientationChanged(String orientation) {
        // The same event object is reused for every orientation change, and its fields are
        // overwritten before each send.
        orientationEvent.orientation = orientation;
        orientationEvent.screenName = getScreenName();
        orientationEvent.send();
    }

    protected abstract String getScreenName();

    /**
     * Loads the boot state again, only when boot is required.
     */
    protected void reloadBoot() {
        if (bootRequired) {
            bootManager.load();
        }
    }

    protected void onBootFinished(boolean success) {

    }

    protected boolean isBootRequired() {
        return true;
    }
}
