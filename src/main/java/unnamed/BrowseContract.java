/*
 * Declares the browse screen's view, which opens the lobby and shows the app name, and its
 * presenter callbacks.
 */
package unnamed;

public interface BrowseContract {

    interface View2 extends BaseView, ErrorView {
        void openLobby();

        void showAppName(String appName);
    }

    interface Presenter extends PresenterContract {
        void onRetry();
        void onAnimationFinished();
        void onCancel();
    }
}
