package unnamed;

/**
 * View contract for screens with login, loading and content states.
 */
public interface BaseView extends ErrorView, LoadingView {

    void setLoggedIn(boolean loggedIn);

    void showLoading();

    void showRestartRequired();

    void showSkinSelection();

    void showContent();
}
