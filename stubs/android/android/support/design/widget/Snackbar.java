/*
 * Stand-in for android.support.design.widget.Snackbar (support design library).
 * A one-line message bar at the bottom of the screen: make() finds the content frame (or the
 * outermost FrameLayout) above the given view, show() puts the bar there for the given duration.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Snackbar extends BaseTransientBottomBar<Snackbar> {

    private Snackbar(ViewGroup parent, SnackbarContentLayout content) {
        super(parent, content, content);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.setText(text);
        Snackbar snackbar = new Snackbar(parent, content);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /**
     * Unlike the support library, which returns the first CoordinatorLayout it meets going up,
     * this stub looks only for the content frame or the outermost FrameLayout.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    /** The message text of a snackbar; fades in and out with the bar. */
    static final class SnackbarContentLayout extends TextView implements ContentViewCallback {
        /**
         * This stub builds a plain text view, while the library's content layout also holds an
         * action button.
         */
        SnackbarContentLayout(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            setTextColor(Color.WHITE);
            setTextSize(14);
            setMaxLines(2);
            setPadding((int) (24 * density), (int) (14 * density), (int) (24 * density), (int) (14 * density));
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            setAlpha(1f);
            animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
