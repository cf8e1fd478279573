/*
 * View contract for showing result errors, a retry prompt and plain messages.
 */
package unnamed;

public interface ErrorView extends MvpView {

    void showError(ResultError response);

    void showRetry();

    void showMessage(String message);
}
