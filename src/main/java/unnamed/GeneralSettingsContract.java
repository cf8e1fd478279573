/*
 * Contract for general settings: the view shows the version, two toggle states and an update-ready
 * notice, and the presenter changes the toggles and starts an update install.
 */
package unnamed;

public interface GeneralSettingsContract {
    interface View2 extends BaseView, ErrorView {
        void showVersion(String version);

        void setAutoDownloadChecked(boolean checked);

        void setCellularChecked(boolean checked);

        void showUpdateDownloaded();
    }

    interface Presenter extends PresenterContract<View2> {
        void setAutoDownloadUpdates(boolean enabled);

        void setAllowCellular(boolean enabled);

        void installUpdate();
    }
}
