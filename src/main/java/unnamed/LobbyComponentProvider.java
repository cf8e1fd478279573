package unnamed;

import com.zaltanor.androidnative.model.api.lobbycomponents.ExternalPageConfig;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponent;

/**
 * Gives the primary and secondary lobby components, whether each is enabled, and the external page
 * settings.
 */
public interface LobbyComponentProvider extends Observable, LobbyComponentSource {
    LobbyComponent getLoginComponent();

    LobbyComponent getSignUpComponent();

    ExternalPageConfig getSignUpPageConfig();

    boolean isSignUpHidden();

    boolean isCashierHidden();

    ExternalPageConfig getLoginPageConfig();
}
