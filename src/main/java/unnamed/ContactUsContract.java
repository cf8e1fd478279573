package unnamed;

/**
 * View and presenter contract for the Contact Us screen.
 */
public interface ContactUsContract {
    interface View2 extends AppView, ErrorView {
        void showText(String text);
    }
    interface Presenter extends AppPresenter<View2> {
        // No Op
    }
}
