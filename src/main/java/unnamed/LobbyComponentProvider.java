package unnamed;

import com.zaltanor.androidnative.model.api.lobbycomponents.ExternalPageConfig;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponent;

/**
 * Gives the primary and secondary lobby components, whether each is enabled, and the external page
 * settings.
 */
public interface LobbyComponentProvider extends Observable, LobbyComponentSource {
    LobbyComponent getPrimaryComponent();

    LobbyComponent getSecondaryComponent();

    ExternalPageConfig getExternalPage();

    boolean isPrimaryEnabled();

    boolean isSecondaryEnabled();

    ExternalPageConfig getDefaultExternalPage();
}
