package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

/**
 * Navigation targets for login, sign-up, deposit, coupons and URLs.
 */
public interface AuthNavigationView {

    void openDeposit();

    void showSignUp(AuthScreenReferrer referrer);

    void showLogin(AuthScreenReferrer referrer);

    void openCoupon(String couponCode);

    void openExternalUrl(String url, boolean externalBrowser, String title);
}
