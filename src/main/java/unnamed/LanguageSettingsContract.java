package unnamed;

import java.util.List;

/**
 * Contract for the language settings screen.
 */
public interface LanguageSettingsContract {

    /**
     * Language Settings View.
     */
    interface View2 extends BaseView {

        /**
         * Show languages.
         *
         * @param languages list of localized language names
         * @param current the current language name
         */
        void showLanguages(List<String> languages, String current);
    }

    /**
     * Language Settings Presenter.
     */
    interface Presenter extends PresenterContract<View2> {

        /**
         * Set the selected language.
         *
         * @param language localized language name
         */
        void setLanguage(String language);
    }

}
