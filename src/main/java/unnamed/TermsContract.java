/*
 * Contract for the terms screen: the view shows terms text, and the presenter adds nothing.
 */
package unnamed;

public interface TermsContract {
    interface View2 extends BaseView, ErrorView {
        void showTerms(String terms);
    }

    interface Presenter extends PresenterContract<View2> {
    }
}
