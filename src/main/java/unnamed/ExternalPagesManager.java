/*
 * Lazily created singleton that decides whether login, sign-up and information pages open as
 * native screens or as configured web pages. It listens to the lobby-component provider and to the
 * page config source. Each successful update stores either the login and sign-up components or the
 * help, about, contact and terms links, in maps keyed by page. The open methods look up those maps
 * and fall back to the built-in activity when no usable entry exists, so calls made before any
 * update arrives get the native screen where one exists.
 */
package unnamed;

import android.app.Activity;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.ExternalPages;
import com.zaltanor.androidnative.model.api.lobbycomponents.LobbyComponent;
import com.zaltanor.androidnative.model.cdn.pages.Page;
import com.zaltanor.androidnative.model.cdn.pages.Pages;
import com.zaltanor.androidnative.mvp.external.ExternalAuthActivity;
import com.zaltanor.androidnative.mvp.menu.about.AboutActivity;
import com.zaltanor.androidnative.mvp.menu.contact.ContactActivity;
import com.zaltanor.androidnative.mvp.menu.terms.TermsActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.signup.SignUpActivity;

import java.util.HashMap;

public class ExternalPagesManager implements Observable.Listener {

    private static ExternalPagesManager instance = null;

    private final LobbyComponentProvider authConfig;
    private final ConfigSource pagesConfig;
    private final PageUrlBuilder pageMapper;
    private final HashMap<ExternalPages, PageLink> pageLinks;
    private final HashMap<ExternalPages, LobbyComponent> lobbyComponents;

    /**
     * The manager registers itself with both sources here, and both maps stay empty until the
     * first successful state change.
     */
    private ExternalPagesManager() {
        authConfig = AppContainer.getLobbyComponentProvider();
        pagesConfig = AppContainer.getConfigSource();
        pageMapper = AppContainer.getPageUrlBuilder();
        pageLinks = new HashMap<>();
        lobbyComponents = new HashMap<>();

        authConfig.addListener(this);
        pagesConfig.addListener(this);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and register only one
     * pair of listeners.
     */
    public static synchronized ExternalPagesManager getInstance() {
        if (instance == null) {
            instance = new ExternalPagesManager();
        }
        return instance;
    }

    @Override
    public void onStateChanged(Observable source, boolean success) {
        // Failed updates are ignored, so the entries stored earlier stay in place.
        if (success) {
            if (source == authConfig) {
                lobbyComponents.put(ExternalPages.LOG_IN, authConfig.getLoginComponent());
                lobbyComponents.put(ExternalPages.SIGN_UP, authConfig.getSignUpComponent());
            } else if (source == pagesConfig) {
                // A null pages object leaves earlier links untouched, while a null single page
                // stores a null link, which openPage treats as missing.
                Pages pages = pagesConfig.getPages();
                if (pages != null) {
                    pageLinks.put(ExternalPages.HELP, toPageLink(pages.getHelpPage()));
                    pageLinks.put(ExternalPages.ABOUT_US, toPageLink(pages.getAboutUsPage()));
                    pageLinks.put(ExternalPages.CONTACT_US, toPageLink(pages.getContactUsPage()));
                    pageLinks.put(ExternalPages.TERMS, toPageLink(pages.getTermsAndConditionsPage()));
                }
            }
        }
    }

    /**
     * Load errors change nothing, so pages keep opening the way the last successful update set up.
     */
    @Override
    public void onLoadError(Observable source, boolean success, ResultError data) {
    }

    public void openLogin(Activity activity, LoginEvent2.LoginSource source) {
        openLoginWithReferrer(activity, null, source);
    }

    public void openLoginWithReferrer(
            Activity activity, ActivityOptionsCompat activityOptions, LoginEvent2.LoginSource source) {
        LobbyComponent loginComponent = lobbyComponents.get(ExternalPages.LOG_IN);

        // The web flow needs a component with a non-empty URL that is not hidden; in every other
        // case the native login activity opens.
        if (loginComponent == null || StringUtils.isEmpty(loginComponent.getURL())
                || loginComponent.isHidden()) {
            LoginActivity.start(activity, source);
        } else {
            ExternalAuthActivity.start(
                    activity, loginComponent.getURL(), getPageTitle(activity, ExternalPages.LOG_IN), source);
        }
    }

    public void openSignUp(Activity activity, SignupEvent.SignupScreen source) {
        openSignUpWithReferrer(activity, null, source);
    }

    public void openSignUpWithReferrer(
            Activity activity, ActivityOptionsCompat activityOptions, SignupEvent.SignupScreen source) {
        LobbyComponent signupComponent = lobbyComponents.get(ExternalPages.SIGN_UP);

        if (signupComponent == null || StringUtils.isEmpty(signupComponent.getURL())
                || signupComponent.isHidden()) {
            SignUpActivity.start(activity, source);
        } else {
            ExternalAuthActivity.start(
                    activity, signupComponent.getURL(), getPageTitle(activity, ExternalPages.SIGN_UP), source);
        }
    }

    public void openPage(Activity activity, ExternalPages page) {
        PageLink link = pageLinks.get(page);

        // HELP has no native screen, so with no link it opens nothing, and the same holds for any
        // other page without a case here.
        if (link == null || StringUtils.isEmpty(link.url)) {
            switch (page) {
                case ABOUT_US:
                    AboutActivity.start(activity);
                    break;
                case CONTACT_US:
                    ContactActivity.start(activity);
                    break;
                case TERMS:
                    TermsActivity.start(activity);
                    break;
                default:
                    break;
            }
        } else {
            // The stored external flag is passed to UrlLauncher together with the link and the
            // localized page title.
            UrlLauncher.openUrl(activity, link.url, link.external, getPageTitle(activity, page));
        }
    }

    /**
     * Maps each supported page to its localized title; a page without a case throws
     * IllegalArgumentException.
     */
    private String getPageTitle(Activity activity, ExternalPages page) {
        String title;

        switch (page) {
            case ABOUT_US:
                title = activity.getString(R.string.about_us_title);
                break;
            case CONTACT_US:
                title = activity.getString(R.string.contact_title);
                break;
            case LOG_IN:
                title = activity.getString(R.string.action_login);
                break;
            case SIGN_UP:
                title = activity.getString(R.string.action_signup);
                break;
            case TERMS:
                title = activity.getString(R.string.terms_conditions_title);
                break;
            case HELP:
                title = activity.getString(R.string.help_title);
                break;
            default:
                throw new IllegalArgumentException("NOT Supported external page");
        }

        return title;
    }

    private PageLink toPageLink(Page page) {
        // The URL is built by the page URL builder from the whole page object, and a null page
        // gives a null link.
        return page != null ? new PageLink(pageMapper.buildUrl(page), page.isExternal()) : null;
    }

    /**
     * Non-static inner class pairing a built URL with its external flag; openPage reads the fields
     * directly.
     */
    class PageLink {

        private String url;
        private boolean external;

        PageLink(String url, boolean external) {
            this.url = url;
            this.external = external;
        }

        public String getUrl() {
            return url;
        }

        public boolean isExternal() {
            return external;
        }
    }
}
