/*
 * Screen view adding readiness, closing, restart, skin-selection and overlay calls.
 */
package unnamed;

public interface BaseView extends ErrorView, LoadingView {

    void setReady(boolean ready);

    void closeScreen();

    void showRestartRequired();

    void showSkinSelection();

    void showOverlay();
}
