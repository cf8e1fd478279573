package unnamed;

import com.zaltanor.androidnative.model.api.lobbycomponents.ExternalPageConfig;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponent;

/**
 * Gives the login and sign-up lobby components, whether sign-up and the cashier are hidden, and the
 * external page settings.
 */
public interface LobbyComponentProvider extends Observable, LobbyComponentSource {
    LobbyComponent getLoginComponent();

    LobbyComponent getSignUpComponent();

    ExternalPageConfig getSignUpPageConfig();

    boolean isSignUpHidden();

    boolean isCashierHidden();

    ExternalPageConfig getLoginPageConfig();
}
