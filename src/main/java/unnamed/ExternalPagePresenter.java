/*
 * Shows an external login or signup page in a web view and watches its navigation for a return url
 * carrying login tokens. On attach, the stored token is loaded as the page url when it fully
 * matches the web url pattern; otherwise the screen closes. The presenter also listens to the
 * lobby component provider. When that provider succeeds, the config for the current page type
 * supplies the return url, the close url and the query parameter names. A matching return url with
 * a username and an RTG token starts a token login, during which the page's loading-finished and
 * close-window callbacks are ignored; login and signup analytics events record entry, submit and
 * close.
 */
package unnamed;

import android.net.Uri;
import android.util.Patterns;

import com.zaltanor.androidnative.enums.WebPageError;
import com.zaltanor.androidnative.model.api.lobbycomponents.ExternalPageConfig;

/**
 * The {@link ExternalPageContract.Presenter} implementation for opening external url pages.
 * The external pages can use URL parameters and return values to get login parameters back from the page as a callback.
 */
public class ExternalPagePresenter extends WebPageBasePresenter<ExternalPageContract.View2> implements Observable.Listener, ExternalPageContract.Presenter {
    /**
     * Performs the token login and stores any portal token taken from the return url.
     */
    private final AuthSession tokenLoginManager = AppContainer.getAccounts();
    /**
     * Provides the login and signup page configs, and is listened to only while a view is
     * attached.
     */
    private final LobbyComponentProvider sessionManager = AppContainer.getLobbyComponentProvider();
    /**
     * showUrl uses this value as the page url itself.
     */
    private String token;
    /**
     * Set by loadPage; loadExternalConfig and updateRequestStatus switch on it, so loadPage must
     * run before either of them.
     */
    private ExternalPageContract.PageType pageType;
    /**
     * One login event and one signup event are reused for every send, so fields set earlier, such
     * as the screen, carry over to later actions.
     */
    private LoginEvent2 loginRequest = new LoginEvent2();
    private SignupEvent signupRequest = new SignupEvent();

    /**
     * These five values come from the page config and stay null until the provider succeeds; until
     * then no url can equal them.
     */
    private String userParam;
    private String rtgTokenParam;
    private String portalTokenParam;
    private String returnUrl;
    private String closeUrl;

    //flag is set when this presenter has intercepted external page token and is currently in the process of logging in
    private boolean loginInProgress = false;

    @Override
    protected void bindView(ExternalPageContract.View2 view) {
        // bindView and onAttach both route to attachScreen, so either path loads the page and
        // subscribes.
        attachScreen((ExternalPageContract.View2) view);
    }

    @Override
    protected void unbindView(ExternalPageContract.View2 view) {
        detachScreen((ExternalPageContract.View2) view);
    }

    @Override
    protected void onAttach(ExternalPageContract.View2 view) {
        attachScreen((ExternalPageContract.View2) view);
    }

    @Override
    protected void onDetach(ExternalPageContract.View2 view) {
        detachScreen((ExternalPageContract.View2) view);
    }

    protected void attachScreen(ExternalPageContract.View2 view) {
        showUrl(view, token);
        sessionManager.addListener(this);
    }

    protected void detachScreen(ExternalPageContract.View2 view) {
        // Calls the base unbindView directly, because this class's unbindView leads back into
        // detachScreen.
        super.unbindView(view);
        sessionManager.removeListener(this);
    }

    @Override
    public void close() {
        // Sends a CLOSE_FORM analytics action for the current page type before the base close.
        updateRequestStatus(LoginEvent2.LoginAction.CLOSE_FORM, SignupEvent.SignupAction.CLOSE_FORM, false);
        super.close();
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onStateChanged(Observable observable, boolean status) {
        final ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
        if (view == null) {
            return;
        }

        // Only a success from the lobby component provider loads the config; failures arrive
        // through onLoadError.
        if (status && observable == sessionManager) {
            loadExternalConfig();
        }
    }

    private void loadExternalConfig() {
        ExternalPageConfig config;

        // pageType must already be set by loadPage when the provider reports.
        switch (pageType) {
            case LOGIN:
                config = sessionManager.getLoginPageConfig();
                break;
            case SIGNUP:
                config = sessionManager.getSignUpPageConfig();
                break;
            default:
                return;
        }

        if (config == null) {
            // error, no config
            ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
            if (view != null) {
                view.showError(WebPageError.UNKNOWN);
            }

            return;
        }

        // Each successful config load overwrites all five values.
        returnUrl = config.getReturnUrl();
        userParam = config.getParamUser();
        rtgTokenParam = config.getParamRtgToken();
        portalTokenParam = config.getParamPortalToken();
        closeUrl = config.getCloseUrl();
    }

    @Override
    public void onLoadError(Observable observable, boolean status, ResultError error) {
        final ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void loadPage(ExternalPageContract.PageType type, String screen) {
        // A null screen or type leaves pageType unchanged and sends nothing.
        if (screen == null || type == null) {
            return;
        }

        this.pageType = type;

        switch (type) {
            case LOGIN:
                // valueOf throws IllegalArgumentException when screen names no LoginSource
                // constant; the same holds for SignupScreen below.
                loginRequest.screen = LoginEvent2.LoginSource.valueOf(screen);
                loginRequest.target = LoginEvent2.LoginTarget.EXTERNAL;
                loginRequest.send();
                break;
            case SIGNUP:
                signupRequest.screen = SignupEvent.SignupScreen.valueOf(screen);
                signupRequest.target = SignupEvent.SignupTarget.EXTERNAL;
                // Only signup sets an entry action here; the login event is sent with whatever
                // action it already holds.
                signupRequest.action = SignupEvent.SignupAction.ENTER_SIGNUP;
                signupRequest.send();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, and then the screen is closed whenever a view is attached.
        super.onBackPressed();

        final ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
        if (view != null) {
            view.closeScreen();
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // The query is dropped from the compared string, so a return url that carries token
        // parameters still equals the configured returnUrl.
        Uri uri = Uri.parse(url);
        String currUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        if (!StringUtils.isEmpty(currUrl)) {

            //intercept tokens from url
            if (currUrl.equals(returnUrl)) {
                String rtgToken = UrlUtils.getQueryParam(uri, rtgTokenParam);
                String username = UrlUtils.getQueryParam(uri, userParam);
                String portalToken = UrlUtils.getQueryParam(uri, portalTokenParam);

                // Both the username and the RTG token are required; if either is missing, the url
                // falls through to the close-url check and is otherwise loaded normally.
                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(rtgToken)) {
                    //set flag that external page login operation is currently in progress
                    synchronized (this) {
                        // The flag is written under this object's monitor, which matches the
                        // synchronized reads in onLoadingFinished, onCloseWindow and
                        // isLoginInProgress.
                        loginInProgress = true;
                    }

                    //login in progress - show loading spinner view animation
                    final ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
                    if (view != null) {
                        view.setLoading(true);
                    }

                    //set portal token if it exists
                    if (!StringUtils.isEmpty(portalToken)) {
                        log.debug("Intercept portal token from the external page.");
                        // The portal token is stored under its configured parameter name before
                        // the login starts.
                        tokenLoginManager.setPortalToken(portalTokenParam, portalToken);
                    }

                    log.debug("Intercept username and RTG token from the external page.");
                    // The result arrives in tokenLoginCallback; returning true stops the web view
                    // from loading the return url.
                    tokenLoginManager.loginWithToken(username, rtgToken, tokenLoginCallback);
                    return true;
                }
            }

            // The close url closes the page and is consumed here instead of being loaded.
            if (currUrl.equals(closeUrl)) {
                log.debug("Exiting using close url");
                close();
                return true;
            }
        }

        // Any other url is left for the web view to load.
        return false;
    }

    @Override
    public void onLoadingFinished() {
        // While a token login runs, the base loading-finished handling is skipped, so the spinner
        // shown at interception stays up.
        synchronized (this) {
            if (!loginInProgress) {
                super.onLoadingFinished();
            }
        }
    }

    @Override
    public boolean canNavigate() {
        // Navigation is refused from the moment a token is intercepted.
        return !isLoginInProgress();
    }

    @Override
    public void onCloseWindow() {
        synchronized (this) {
            // The same gate applies here: a window close requested by the page is ignored during a
            // token login.
            if (!loginInProgress) {
                super.onCloseWindow();
            }
        }
    }

    private boolean isLoginInProgress() {
        synchronized (this) {
            return loginInProgress;
        }
    }

    /**
     * On success the SUBMIT action is reported and the page is closed; on failure the spinner
     * is hidden and an auth error is shown. loginInProgress stays true in both cases.
     */
    private Callback<Boolean> tokenLoginCallback = new Callback<Boolean>() {
        // newUser is not read. Success sends SUBMIT, and close() then also sends CLOSE_FORM, so
        // one login produces two analytics sends.
        @Override
        public void onSuccess(Boolean newUser) {
            updateRequestStatus(LoginEvent2.LoginAction.SUBMIT, SignupEvent.SignupAction.SUBMIT, false);
            close();
        }

        @Override
        public void onError(ResultError error) {
            // The error flag puts a fixed error text on the event before it is sent.
            updateRequestStatus(LoginEvent2.LoginAction.SUBMIT, SignupEvent.SignupAction.SUBMIT, true);
            log.error("Error during logging in with Token: " + ResponseMessages.getResponseMessage(error));

            final ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
            if (view != null) {
                view.setLoading(false);
                view.showError(WebPageError.AUTH_FAILURE_ERROR);
            }
        }
    };

    @Override
    public void onSslError() {
        final ExternalPageContract.View2 view = (ExternalPageContract.View2) getView();
        if (view != null) {
            view.showError(WebPageError.SSL_ERROR);
        }
    }

    /**
     * The url must be non-empty and match the web url pattern in full, because String.matches
     * needs a whole-string match; otherwise the screen closes without loading anything.
     */
    private void showUrl(ExternalPageContract.View2 view, String url) {
        if (!StringUtils.isEmpty(url)) {
            if (url.matches(Patterns.WEB_URL.pattern())) {
                view.setLoading(true);
                view.loadContent(url, null);
                return;
            }
        }

        view.closeScreen();
    }

    /**
     * Only the event for the current page type is updated and sent; the action given for the other
     * type is ignored.
     */
    private void updateRequestStatus(LoginEvent2.LoginAction loginAction, SignupEvent.SignupAction signupAction, boolean error) {
        switch (pageType) {
            case LOGIN:
                loginRequest.action = loginAction;
                if(error) {
                    loginRequest.errorMessage = "Failed to Login Error";
                }
                loginRequest.send();
                break;
            case SIGNUP:
                signupRequest.action = signupAction;
                if(error) {
                    signupRequest.error = "Failed to SignUp Error";
                }
                signupRequest.send();
                break;
        }

    }
}
