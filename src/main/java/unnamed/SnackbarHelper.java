/*
 * Shows long-duration Snackbars anchored to one view, either from literal text, a string resource,
 * or a ResultError resolved through ResponseMessages. The two protected methods are the single
 * display path, so subclasses can change how messages appear.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.arrontech.androidnative.R;

public class SnackbarHelper {

    private final View view;

    /**
     * The view anchors every Snackbar this helper shows; Snackbar finds a suitable parent from it.
     */
    public SnackbarHelper(View view) {
        this.view = view;
    }

    public void showResponseError(ResultError error) {
        String message = ResponseMessages.getResponseMessage(error);
        showSnackbarMessage(message);
    }

    public void showMessage(String message) {
        showSnackbarMessage(message);
    }

    public void showNoConnectionError() {
        showSnackbarResource(R.string.error_no_connection);
    }

    protected void showSnackbarMessage(String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    protected void showSnackbarResource(int stringResId) {
        Snackbar.make(view, stringResId, Snackbar.LENGTH_LONG).show();
    }

}
