/*
 * Contract for an external login or signup web page: the presenter takes a token and a page type,
 * and reports whether navigation is allowed.
 */
package unnamed;

import com.zaltanor.androidnative.enums.WebPageError;

public interface ExternalPageContract {
	enum PageType {
		LOGIN, SIGNUP
	}
	
	interface Presenter extends WebPageContract.WebPagePresenter<View2> {
		void setToken(String token);
		void loadPage(PageType type, String screenName);

		boolean canNavigate();
	}

	interface View2 extends WebPageContract.WebPageView {
		void showError(WebPageError error);

	}
}
