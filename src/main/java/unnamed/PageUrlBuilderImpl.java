/*
 * Builds page URLs by appending a query made from the page's URL params, with user fields added
 * only when the session is logged in. Readiness follows the session passed to DependencyManager
 * and is forwarded through notifyUpdate.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.UserData;
import com.zaltanor.androidnative.model.cdn.pages.Page;
import com.zaltanor.androidnative.model.cdn.pages.PageUrlParams;

import java.util.Locale;

public class PageUrlBuilderImpl extends DependencyManager implements PageUrlBuilder {

    private final AuthSession session;
    private final AppInfo appInfo;

    public PageUrlBuilderImpl(AuthSession session, AppInfo appInfo) {
        super(session);
        this.session = session;
        this.appInfo = appInfo;
    }

    @Override
    public String buildUrl(Page page) {
        return buildGameUrl(page, null);
    }

    /**
     * The query is appended only when the page defines URL params. A null gameId is passed to
     * the game-id param unchanged.
     */
    public String buildGameUrl(Page page, String gameId) {
        PageUrlParams params = page.getUrlParams();

        if (params != null) {
            return page.getUrl() + buildQuery(params, gameId);
        }

        return page.getUrl();
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        notifyUpdate(ready);
    }

    private String buildQuery(PageUrlParams urlParams, String id) {
        // The device default locale in toString form, for example en_US.
        String locale = Locale.getDefault().toString();
        QueryBuilder builder = new QueryBuilder();
        builder.appendParam(urlParams.getBrandName(), appInfo.getAppName())
                .appendParam(urlParams.getLanguage(), locale)
                .appendParam(urlParams.getGameId(), id);

        UserData user = getLoggedInUser();
        // The user id, currency code and game token params are added only for a logged-in user.
        if (user != null) {
            String gameToken = "NotARealToken0123456789abcdef";
            builder.appendParam(urlParams.getUserId(), user.getPID())
                    .appendParam(urlParams.getCurrency(), user.getCurrencyCode())
                    .appendParam(urlParams.getToken(), gameToken);
        }

        return builder.toString();
    }

    /**
     * Returns null unless the session is logged in.
     */
    private UserData getLoggedInUser() {
        if (!session.isLoggedIn()) {
            return null;
        }

        return session.getUserData();
    }

    @Override
    public void load() {
    }
}
