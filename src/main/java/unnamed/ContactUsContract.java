/*
 * Declares the contact-us view, which shows one text, and its presenter.
 */
package unnamed;

public interface ContactUsContract {
    interface View2 extends BaseView, ErrorView {
        void showText(String text);
    }
    interface Presenter extends PresenterContract<View2> {
        // No Op
    }
}
