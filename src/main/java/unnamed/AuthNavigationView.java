package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

/**
 * Navigation targets for login, sign-up, home and URLs.
 */
public interface AuthNavigationView {

    void showHome();

    void showSignUp(AuthScreenReferrer referrer);

    void showLogin(AuthScreenReferrer referrer);

    void openUrl(String url);

    void openExternalUrl(String url, boolean addLocaleQuery, String messageId);
}
