/*
 * Contract for the settings screen: the view opens language, currency and help dialogs and shows
 * or hides the EULA, and the presenter receives the matching clicks and EULA requests.
 */
package unnamed;

public interface SettingsContract {
    interface View2 extends BaseView, ErrorView {
        void showLanguageDialog();

        void showCurrencyDialog();

        void showHelp();

        void showEula(String text);

        void setEulaVisible(boolean visible);
    }

    interface Presenter extends PresenterContract<View2> {
        void onLanguageClicked();

        void onCurrencyClicked();

        void onHelpClicked();

        void onEulaRequested();
    }
}
