/*
 * Exposes the loaded skins, the preselected skin id and culture name, and a skin availability
 * check.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.skins.Skin;

import java.util.List;

public interface SkinProvider extends Observable {
    boolean isSkinAvailable(int skinId, String cultureName);

    List<Skin> getSkins();

    int getSelectedSkinId();

    String getSelectedLanguage();
}
