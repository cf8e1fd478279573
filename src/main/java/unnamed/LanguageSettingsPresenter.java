/*
 * Lets the user pick the app language from the languages offered by the available skins. While a
 * view is attached, it observes the skin provider. Each successful load rebuilds the skin list,
 * the display names and a name-to-skin-id map, then moves the saved language to the front and
 * shows the list. Choosing a language stores its skin id and culture name, then commits the
 * preferences on a new thread. After that, it asks the view to show that a restart is required.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.skins.Skin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageSettingsPresenter extends BaseContentPresenter<LanguageSettingsContract.View2> implements Observable.Listener, LanguageSettingsContract.Presenter {

    private final SkinProvider skinProvider = AppContainer.getSkinProvider();
    /**
     * Maps each display name to a skin id; if two skins share a display name, the later skin's id
     * wins.
     */
    private Map<String, Integer> skinIds = new HashMap();
    private final List<Skin> skins = new ArrayList<>();
    private final List<String> languageNames = new ArrayList<>();

    private final PreferenceStore<SkinPreference> preferences = AppContainer.getServiceProvider().getLanguageService();
    private String language;
    /**
     * Display name of the saved language when an offered skin has that culture, else null; passed
     * to the view as the current choice.
     */
    private String selectedLanguage;
    private boolean loaded;
    /**
     * Written by the commit thread and read on attach, hence volatile; non-null means a new
     * language was saved while this presenter lived.
     */
    private volatile String appliedLanguage;

    public LanguageSettingsPresenter() {
        // load preference from skin preference
        language = preferences.getString(SkinPreference.LANGUAGE, (String) null);
    }

    @Override
    protected void onAttach(LanguageSettingsContract.View2 view) {
        onViewAttached(view);
    }


    @Override
    protected void onDetach(LanguageSettingsContract.View2 view) {
        onViewDetached(view);
    }

    /**
     * Attach view.
     *
     * @param view view
     */
    protected void onViewAttached(LanguageSettingsContract.View2 view) {
        // Re-attaching after a saved change shows the restart notice again.
        if (appliedLanguage != null) {
            view.showRestartRequired();
        }
        skinProvider.addListener(this);
    }

    /**
     * Detach view.
     *
     * @param view view
     */
    protected void onViewDetached(LanguageSettingsContract.View2 view) {
        skinProvider.removeListener(this);
    }


    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.LANGUAGE_SETTINGS.name();
    }

    @Override
    public void close() {
        // Closing is skipped while no language preference is saved.
        if (language == null) return;
        super.close();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (observable == skinProvider && success) {
            // Both lists are cleared before the emptiness check, so an empty result leaves them
            // empty without updating the view.
            skins.clear();
            languageNames.clear();
            final List<Skin> result = skinProvider.getSkins();

            if (result == null || result.isEmpty()) {
                log.error("Skins list is empty");
                return;
            }
            skins.addAll(result);

            if (skins.isEmpty()) {
                log.error("Skins list is empty");
                return;
            }
            languageNames.addAll(buildLanguageNames(skins));
            loaded = true;
            showLanguages();
        }
    }

    @Override
    public void onLoadError(Observable observable, boolean success, ResultError error) {
        ErrorHandler.handleError(getView(), error);
    }

    @Override
    public void setLanguage(final String selected) {
        final LanguageSettingsContract.View2 view = getView();
        if (view == null) return;
        if (selected == null) {
            view.closeScreen();
            return;
        }

        // Both lookups use the display name chosen in the view; the culture name search matches
        // either the localized or the plain name.
        final Integer skinId = skinIds.get(selected);
        final String cultureName = getCultureName(selected);
        if (cultureName == null) {
            view.showError(new ResultError(ErrorCode.MISSING_DATA));
            return;
        } else if (language != null && language.equals(cultureName)) {
            view.closeScreen();
            return;
        }

        preferences.putInt(SkinPreference.SKIN_ID, skinId);
        preferences.putString(SkinPreference.LANGUAGE, cultureName);

        view.setLoading(true);

        // The commit runs off the calling thread; the view is fetched again afterwards because it
        // may have been detached meanwhile.
        new Thread(new Runnable() { // persist the preferences
            @Override
            public void run() {
                preferences.commit();
                appliedLanguage = cultureName;
                LanguageSettingsContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.showRestartRequired();
                }
            }
        }).start();
    }

    /**
     * Get ordered language names.
     *
     * @param skins skins
     * @return list of ordered language names
     */
    private List<String> buildLanguageNames(List<Skin> skins) {
        skinIds.clear();
        final List<String> languages = new ArrayList<>();

        // Uses the localized name, falling back to the plain language name when it is empty; a
        // skin without a localized name is listed under its plain name.
        for (Skin skin : skins) {
            String language = skin.getLanguageLocalized();
            if (StringUtils.isEmpty(language)) {
                language = skin.getLanguage();
                languages.add(language);
                skinIds.put(language, skin.getSkinId());
            } else {
                languages.add(language);
                skinIds.put(language, skin.getSkinId());
            }
        }

        moveSelectedToFront(languages);

        return languages;
    }

    private void moveSelectedToFront(List<String> languages) {
        // The saved culture name is turned back into a display name and moved to index 0. When
        // nothing is saved or no skin has that culture, the order stays as built and no current
        // language is marked.
        if (language == null) {
            selectedLanguage = null;
        } else if (isAvailable(language)) {
            String language = getLocalizedName(this.language);
            if (!StringUtils.isEmpty(language)) {
                languages.remove(language);
                languages.add(0, language);
                selectedLanguage = language;
            } else {
                selectedLanguage = null;
            }
        } else {
            selectedLanguage = null;
        }
    }

    private boolean isAvailable(String language) {
        for (Skin s : skins) {
            if (language.equals(s.getLanguageCultureName())) {
                return true;
            }
        }
        return false;
    }

    private void showLanguages() {
        LanguageSettingsContract.View2 view = getView();
        if (view == null) return;

        // loaded only becomes true after a non-empty skins result.
        if (!loaded) {
            view.setLoading(true);
        } else if (languageNames.isEmpty()) {
            view.showError(new ResultError(ErrorCode.MISSING_DATA));
        } else {
            view.setLoading(false);
            view.showLanguages(languageNames, selectedLanguage);
        }
    }

    private String getCultureName(String language) {
        if (skins.isEmpty()) {
            return null;
        }

        for (Skin s : skins) {
            // Matches either name form, so a display name from either branch of buildLanguageNames
            // finds its skin; the first matching skin wins.
            if (language.equals(s.getLanguageLocalized()) || language.equals(s.getLanguage())) {
                return s.getLanguageCultureName();
            }
        }

        return null;
    }

    private String getLocalizedName(String language) {
        for (Skin s : skins) {
            if (language.equals(s.getLanguageCultureName())) {
                String l = s.getLanguageLocalized();
                if (!StringUtils.isEmpty(l)) {
                    return l;
                } else {
                    return s.getLanguage();
                }
            }
        }
        return null;
    }

    @Override
    protected boolean isBootRequired() {
        return false;
    }

}
