/*
 * Runs the settings screen: clicks open dialogs on the view, and the EULA entry is visible only
 * when the skin provider reports two or more skins. The constructor subscribes to skins and starts
 * the EULA request at once. The callback stores either the text or the error. onEulaRequested then
 * shows the text, hands the error to ErrorHandler, or does nothing while the request is pending.
 * Nothing pushes the EULA to the view when it arrives, so a request made too early has no effect.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.settings.EulaText;
import com.zaltanor.androidnative.model.api.skins.Skin;

import java.util.List;

public class SettingsPresenter2 extends BaseUserPresenter<SettingsContract.View2>
        implements SettingsContract.Presenter,
        Callback<EulaText> {

    private final SkinProvider skinProvider;

    /**
     * Set by onSuccess; while it and eulaError are both null, the request counts as pending.
     */
    private String eulaText;
    private ResultError eulaError;

    public SettingsPresenter2() {
        skinProvider = AppContainer.getSkinProvider();

        addListener(skinProvider);
        // Load EULA
        final LobbyConnection loader = AppContainer.getLobbyConnection();
        loader.invokeMethods(new GetEulaTextRequest(this));
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.SETTINGS.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (observable == skinProvider && success) {
            final SettingsContract.View2 view = getView();
            if (view == null) {
                return;
            }
            final List<Skin> skins = skinProvider.getSkins();

            // Example: zero skins or one skin hides the EULA entry, and two or more show it.
            if (skins == null || skins.isEmpty()) {
                view.setEulaVisible(false);
                return;
            }
            if (skins.size() < 2) {
                view.setEulaVisible(false);
            } else {
                view.setEulaVisible(true);
            }
        }
    }

    @Override
    public void onLanguageClicked() {
        final SettingsContract.View2 view = getView();
        if (view != null) {
            view.showLanguageDialog();
        }
    }

    @Override
    public void onHelpClicked() {
        final SettingsContract.View2 view = getView();
        if (view != null) {
            view.showHelp();
        }
    }

    @Override
    public void onCurrencyClicked() {
        final SettingsContract.View2 view = getView();
        if (view != null) {
            view.showCurrencyDialog();
        }
    }

    @Override
    public void onEulaRequested() {
        final SettingsContract.View2 view = getView();
        if (view == null) {
            return;
        }

        if (eulaText == null) {
            if (eulaError == null) {
                // We have not finished the EULA request yet
                return;
            }
            ErrorHandler.handleError(view, eulaError);
        } else {
            view.showEula(eulaText);
        }
    }

    @Override
    public void onSuccess(EulaText result) {
        // Only stored; the view sees it on the next onEulaRequested.
        eulaText = result.getStringTable().getEULA();
    }

    @Override
    public void onError(ResultError result) {
        // A stored error is reported again on every later EULA request.
        eulaError = result;
    }

    @Override
    protected void onViewAttached(SettingsContract.View2 view) {
        super.onViewAttached(view);
    }
}
