package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers for the soft keyboard.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Hides the soft keyboard of the activity, using the focused view or, if none, the decor view.
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view the decor view supplies the window token. A window without a decor
        // view yields no token.
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (view != null) {
            hide(activity, view.getWindowToken());
        }
    }

    /**
     * Hides the soft keyboard shown for the window the given view belongs to.
     */
    public static void hideKeyboardFromView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        hide(context, view.getWindowToken());
    }

    private static void hide(Context context, IBinder token) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when the service is missing or the view is not attached to a window,
        // which leaves the token null.
        if (manager != null && token != null) {
            manager.hideSoftInputFromWindow(token, 0);
        }
    }
}
