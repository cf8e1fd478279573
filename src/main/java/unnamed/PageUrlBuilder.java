/*
 * Observable contract that turns a Page into the URL to load.
 */
package unnamed;

import com.zaltanor.androidnative.model.cdn.pages.Page;

public interface PageUrlBuilder extends Observable {

    String buildUrl(Page page);
}
