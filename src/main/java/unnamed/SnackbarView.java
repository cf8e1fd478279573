package unnamed;

import android.support.design.widget.BaseTransientBottomBar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.arrontech.androidnative.R;

/**
 * Snackbar implementation. Use by calling the static
 * factory: {@link #make(android.view.ViewGroup, int)}
 */
public class SnackbarView extends BaseTransientBottomBar<SnackbarView> {

    /**
     * Create a snackbar
     *
     * @param parent The parent to which this Snackbar should be added as a child
     * @param view   The view which is used to display the snackbar (typically its the one created earlier)
     * @param animationListener The listener for the current animation
     */
    private SnackbarView(ViewGroup parent, View view, SnackbarAnimator animationListener) {
        super(parent, view, animationListener);
    }

    /**
     * Make a new snackbar with the given duration.
     *
     * @param parent The parent to which this Snackbar should be added as a child
     * @param duration How long to display the message
     */
    public static SnackbarView make(ViewGroup parent, int duration) {

        // Inflated with attachToRoot false so the base class decides when the view joins the
        // parent; passing true would add it immediately.
        View snackbarView = LayoutInflater.from(parent.getContext()).inflate(R.layout.snackbar_notification, parent, false);

        // The animator holds the same inflated view, so scale animations apply to exactly what is
        // shown.
        SnackbarAnimator snackbarAnimationListener = new SnackbarAnimator(snackbarView);
        SnackbarView snackbar = new SnackbarView(parent, snackbarView, snackbarAnimationListener);

        // Clears the layout's own background and padding so only the inflated content is visible,
        // edge to edge.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(parent.getContext(), android.R.color.transparent));
        snackbar.getView().setPadding(0, 0, 0, 0);

        // Duration is stored here; make does not show the snackbar.
        snackbar.setDuration(duration);
        return snackbar;
    }

    /**
     * Set the snackbar message
     *
     * @param message The message of the Snackbar
     */
    public void setMessage(CharSequence message) {
        ((TextView) getView().findViewById(R.id.snackbar_text)).setText(message);
    }

    /**
     * Set some action for this snackbar and provide an {@link android.view.View.OnClickListener}
     * to it.
     *
     * The snackbar is dismissed after the listener has been called.
     *
     * @param text The text to display in the action-button
     * @param listener A {@link android.view.View.OnClickListener} which is called when the action
     *                 text is clicked
     */
    public void setAction(CharSequence text, final View.OnClickListener listener) {
        // The layout must contain a Button with this id, or the cast or the click setup fails.
        Button actionView = getView().findViewById(R.id.snackbar_action);
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        // Each call replaces the previous click listener on the single action button.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the snackbar on
                // screen.
                listener.onClick(v);
                // Now hide the snackbar
                dismiss();
            }
        });
    }

    /**
     * Hide the action-button
     */
    public void hideAction() {
        getView().findViewById(R.id.snackbar_action).setVisibility(View.GONE);
    }

    /**
     * Animates the snackbar by vertical scale only, collapsing to zero height and growing back to
     * full.
     */
    static class SnackbarAnimator implements BaseTransientBottomBar.ContentViewCallback {

        /**
         * The view which holds the animated properties of the snackbar.
         */
        private View view;

        SnackbarAnimator(View view) {
            this.view = view;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void animateContentIn(int delay, int duration) {
            // Resets the scale first so the animation always starts from fully collapsed, even if
            // an earlier animation stopped midway.
            view.setScaleY(0);

            view.animate()
                    .scaleY(1)
                    .setDuration(duration)
                    .setStartDelay(delay);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void animateContentOut(int delay, int duration) {
            // Starts from full scale so animating out works even if the view was never animated
            // in.
            view.setScaleY(1);

            view.animate()
                    .scaleY(0)
                    .setDuration(duration)
                    .setStartDelay(delay);
        }
    }
}
