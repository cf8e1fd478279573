/*
 * Fetches lobby components through the lobby connection and checks the login and sign-up pages
 * they describe. requestValue sends a LobbyComponentsRequest, and each value that arrives goes to
 * applyComponents. That method validates those two components and, for a visible one with a URL,
 * parses its pipe-separated value into a page config. The getters call checkReady, then read the
 * latest value or the stored configs. Validity is cumulative: once any value fails a check,
 * arePagesValid stays false.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.lobbycomponents.ExternalPageConfig;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponent;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponents;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponentsData;

import java.util.regex.Pattern;

public class LobbyExternalPages extends ValueManager<LobbyComponentsData> implements LobbyComponentProvider {
    private final Logger log = AppLogger.getLogger(getClass());
    private ExternalPageConfig loginConfig;
    private ExternalPageConfig signUpConfig;
    /**
     * Starts true and is only ever combined with &=, so a later valid value can't restore it.
     */
    private boolean pagesValid = true;

    @Override
    protected void onValueChanged(LobbyComponentsData value) {
        applyComponents(value);
    }

    public LobbyExternalPages(LobbyConnection lobbyConnection) {
        super(lobbyConnection);
    }

    enum ExternalPage {
        /**
         * Only the first two are validated; the element entries are only looked up.
         */
        LOGIN_PAGE, SIGN_UP_PAGE, SIGN_UP_ELEMENTS, CASHIER_ELEMENTS
    }

    @Override
    public boolean arePagesValid() {
        checkReady();
        return pagesValid;
    }

    private void logInvalidPage(ExternalPage page, String message) {
        String pageName = page.name();
        // Example message: External Page LOGIN_PAGE is not hidden and URL is missing.
        String logMessage = new StringBuilder()
            .append("External Page ")
            .append(pageName)
            .append(" is not hidden and ")
            .append(message).toString();
        log.error(logMessage);
    }

    @Override
    protected void requestValue() {
        getDependency().invokeMethods(new LobbyComponentsRequest(this));
    }

    protected void applyComponents(LobbyComponentsData data) {
        final LobbyComponents components = data.getComponents();
        // With no components, nothing is checked, and validity and configs stay as they were.
        if (components != null) {
            pagesValid &= validateComponent(ExternalPage.LOGIN_PAGE,
                components.getLoginForm());
            pagesValid &= validateComponent(ExternalPage.SIGN_UP_PAGE,
                components.getSignUpForm());
        }
    }

    @Override
    public LobbyComponent getLoginComponent() {
        checkReady();
        return findComponent(ExternalPage.LOGIN_PAGE);
    }

    @Override
    public LobbyComponent getSignUpComponent() {
        checkReady();
        return findComponent(ExternalPage.SIGN_UP_PAGE);
    }

    public LobbyComponent getSignUpElements() {
        checkReady();
        return findComponent(ExternalPage.SIGN_UP_ELEMENTS);
    }

    public LobbyComponent getCashierElements() {
        checkReady();
        return findComponent(ExternalPage.CASHIER_ELEMENTS);
    }

    @Override
    public boolean isSignUpHidden() {
        checkReady();
        final LobbyComponent signup = getSignUpElements();
        // Only a sign-up elements component that exists and is hidden counts; a missing component
        // gives false.
        return signup != null && signup.isHidden();
    }

    @Override
    public boolean isCashierHidden() {
        checkReady();
        final LobbyComponent cashier = getCashierElements();
        // Only a cashier elements component that exists and is hidden counts.
        return cashier != null && cashier.isHidden();
    }

    @Override
    public ExternalPageConfig getLoginPageConfig() {
        checkReady();
        return loginConfig;
    }

    @Override
    public ExternalPageConfig getSignUpPageConfig() {
        checkReady();
        return signUpConfig;
    }

    private LobbyComponent findComponent(ExternalPage page) {
        // Null when no value has arrived yet or the value carries no components.
        final LobbyComponents components = getValue() == null
            ? null
            : getValue().getComponents();
        if (components != null) {
            switch (page) {
                case LOGIN_PAGE:
                    return components.getLoginForm();
                case SIGN_UP_PAGE:
                    return components.getSignUpForm();
                case SIGN_UP_ELEMENTS:
                    return components.getSignUpElement();
                case CASHIER_ELEMENTS:
                    return components.getCashierElements();
                default:
                    throw new IllegalArgumentException("Unknown LobbyComponent type " + page);
            }
        }
        return null;
    }

    private boolean validateComponent(ExternalPage page, LobbyComponent component) {
        // Absent or hidden components pass, and their config is left as it was.
        if (component == null || component.isHidden()) {
            return true;
        }
        if (StringUtils.isEmpty(component.getURL())) {
            logInvalidPage(page, "URL is missing");
            return false;
        }
        switch (page) {
            case LOGIN_PAGE:
                // The config is stored even when it then fails validation, and it is null when it
                // can't be parsed.
                loginConfig = parseConfig(component);
                return validateConfig(page, loginConfig);
            case SIGN_UP_PAGE:
                signUpConfig = parseConfig(component);
                return validateConfig(page, signUpConfig);
            default:
                throw new IllegalArgumentException("Illegal LobbyComponent type " + page);
        }
    }

    private boolean validateConfig(ExternalPage page, ExternalPageConfig config) {
        if (config == null) {
            logInvalidPage(page,
                "Value is missing or in incorrect format (5 pipe-separated substrings)");
            return false;
        }
        // Navigation page and host URL are not required; return URL, user parameter and token
        // parameter are.
        if (StringUtils.isEmpty(config.getReturnUrl())
            || StringUtils.isEmpty(config.getParamUser())
            || StringUtils.isEmpty(config.getParamRtgToken())) {
            logInvalidPage(page, "Value is missing required fields");
            return false;
        }
        return true;
    }

    private ExternalPageConfig parseConfig(LobbyComponent component) {
        final String value = component.getValue();
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // Pattern.quote makes the bar literal rather than regex alternation. Example: " p | h | u
        // | t | r " gives five trimmed parts. String.split drops trailing empty parts, so
        // "a|b|c|d|" yields four and is rejected, as is a value with six parts.
        final String[] tokens = value.split(Pattern.quote("|"));
        if (tokens.length != 5) {
            return null;
        }
        final String navigationPage = tokens[0].trim();
        final String hostUrl = tokens[1].trim();
        final String paramUser = tokens[2].trim();
        final String paramRtgToken = tokens[3].trim();
        final String returnUrl = tokens[4].trim();
        return new ExternalPageConfig(navigationPage, hostUrl, paramUser, paramRtgToken, returnUrl);
    }
}
