/*
 * Loads skins from the lobby, keeps at most one supported skin per language, and preselects the
 * skin matching the device's display language. The base class triggers requestValue and passes the
 * response to onValueChanged, which hands it to loadSkins. loadSkins reports an update, or
 * MISSING_DATA when the list is absent. The getters check readiness before returning the cached
 * list and selection.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.skins.Skin;
import com.zaltanor.androidnative.model.api.skins.Skins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SkinManager extends ValueManager implements SkinProvider {
    private final List<Skin> skins = new ArrayList<>();

    /**
     * Stays -1, and selectedLanguage stays null, when no skin matches the device language.
     */
    private int selectedSkinId = -1;
    private String selectedLanguage;

    @Override
    protected void onValueChanged(Object value) {
        loadSkins((Skins) value);
    }

    public SkinManager(LobbyConnection lobbyService) {
        super(lobbyService, true);
    }

    @Override
    protected void requestValue() {
        getDependency().invokeMethods(new SkinsRequest(this));
    }

    protected void loadSkins(Skins data) {
        // Cleared before the null check, so a failed load leaves no skins.
        skins.clear();

        List<Skin> skinList = data.getSkinsList();
        if (skinList == null) {
            updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
            return;
        }

        Map<String, Skin> skinMap = new HashMap<>();

        List<String> allowedLocales = Arrays.asList(LocaleConstants.SUPPORTED_LOCALES);
        for (Skin skin : skinList) {
            String language = skin.getLanguage();
            // The first skin seen for each language wins. Skins whose culture name is not among
            // the supported locales, compared case-insensitively, are dropped.
            if (!skinMap.containsKey(language) && ListUtils.containsIgnoreCase(allowedLocales, skin.getLanguageCultureName())) {
                skinMap.put(language, skin);
            }
        }

        skins.addAll(skinMap.values());

        // getDisplayLanguage gives a language name in the default locale, such as 'English',
        // rather than a code, so it is matched against each skin's localized name.
        String locale = Locale.getDefault().getDisplayLanguage();
        if (isLanguageAvailable(locale)) {
            // findLocalizedLanguage returns the skin's own spelling, so the exact comparisons in
            // findCultureName and findSkinId still match after the case-insensitive lookup.
            selectedLanguage = findCultureName(findLocalizedLanguage(locale));
            selectedSkinId = findSkinId(selectedLanguage);
        }

        notifyUpdate(true);
    }

    @Override
    public List<Skin> getSkins() {
        checkReady();
        return skins;
    }

    @Override
    public int getSelectedSkinId() {
        checkReady();
        return selectedSkinId;
    }

    @Override
    public String getSelectedLanguage() {
        checkReady();
        return selectedLanguage;
    }

    @Override
    public boolean isSkinAvailable(int skin, String language) {
        checkReady();
        for (Skin currentSkin : skins) {
            if (skin == currentSkin.getSkinId() && language.equalsIgnoreCase(currentSkin.getLanguageCultureName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isLanguageAvailable(String language) {
        for (Skin skin : skins) {
            if (language.equalsIgnoreCase(skin.getLanguageLocalized())) {
                return true;
            }
        }
        return false;
    }

    private String findLocalizedLanguage(String language) {
        for (Skin skin : skins) {
            if (language.equalsIgnoreCase(skin.getLanguageLocalized())) {
                return skin.getLanguageLocalized();
            }
        }
        return null;
    }

    private String findCultureName(String language) {
        if (skins.isEmpty()) {
            return null;
        }

        for (Skin skin : skins) {
            if (language.equals(skin.getLanguageLocalized())) {
                return skin.getLanguageCultureName();
            }
        }
        return null;
    }

    private int findSkinId(String language) {
        if (skins.isEmpty()) {
            return -1;
        }
        for (Skin skin : skins) {
            if (language.equals(skin.getLanguageCultureName())) {
                return skin.getSkinId();
            }
        }
        return -1;
    }
}
