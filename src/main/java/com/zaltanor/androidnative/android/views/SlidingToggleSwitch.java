/*
 * A two-label toggle in which a movable highlight view slides under the selected label. The
 * position is kept in togglePosition as a TogglePosition ordinal. onClick flips it, recolours the
 * labels, notifies the listener and animates the highlight, while onLayout snaps the highlight to
 * the current side without animation on every layout pass.
 */
package com.zaltanor.androidnative.android.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.enums.TogglePosition;

import android.support.v4.content.ContextCompat;

public class SlidingToggleSwitch extends FrameLayout implements View.OnClickListener {

    /**
     * These five views come from view_toggle_switch and must exist there, because findViewById
     * returns null for a missing id and the later calls on them would then throw.
     */
    private TextView movableButton;
    private TextView leftButton;
    private TextView rightButton;
    private View rightToggle;
    private View notificationView;

    /**
     * Stored as an int ordinal, so every check compares it with TogglePosition.X.ordinal() rather
     * than with the enum itself; it starts on the left.
     */
    private int togglePosition = TogglePosition.LEFT.ordinal();
    private ToggleListener toggleListener;

    public interface ToggleListener {
        void onPositionChanged(TogglePosition position);
    }

    public SlidingToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toggle_switch, this);
        movableButton = view.findViewById(R.id.movable_button);
        leftButton = view.findViewById(R.id.button_left);
        rightButton = view.findViewById(R.id.button_right);
        rightToggle = view.findViewById(R.id.toggle_right);
        notificationView = view.findViewById(R.id.notification);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public SlidingToggleSwitch(Context context) {
        this(context, null);
    }


    /**
     * Which label was tapped is ignored: a tap on either label flips the position, so tapping the
     * already selected label also moves the switch. Example: at LEFT, any tap sets RIGHT, turns
     * the right label white and the left one the slider colour, notifies the listener, then slides
     * toward rightToggle.
     */
    @Override
    public void onClick(View v) {
        if (togglePosition == TogglePosition.RIGHT.ordinal()) {
            leftButton.setTextColor(Color.WHITE);
            rightButton.setTextColor(resolveColor(R.color.promotions_slider_color));
            togglePosition = TogglePosition.LEFT.ordinal();
            if (toggleListener != null) {
                toggleListener.onPositionChanged(TogglePosition.LEFT);
            }
            slideTo(leftButton);
        } else {
            rightButton.setTextColor(Color.WHITE);
            leftButton.setTextColor(resolveColor(R.color.promotions_slider_color));
            togglePosition = TogglePosition.RIGHT.ordinal();
            if (toggleListener != null) {
                toggleListener.onPositionChanged(TogglePosition.RIGHT);
            }
            // The right-hand slide targets rightToggle, not rightButton, while the left-hand slide
            // targets leftButton.
            slideTo(rightToggle);
        }
    }

    /**
     * Places the highlight directly with setX so it matches togglePosition without animating. Only
     * the selected label's colour is set here; the other label keeps whatever colour it last had.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (togglePosition == TogglePosition.LEFT.ordinal()) {
            leftButton.setTextColor(Color.WHITE);
            movableButton.setX(leftButton.getX());
        } else {
            rightButton.setTextColor(Color.WHITE);
            movableButton.setX(rightToggle.getX());
        }
        invalidate();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sets callback to listen for toggle value changes.
     *
     * @param toggleListener Listener.
     */
    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Enables or disables notification indicator at toggle corner.
     *
     * @param shouldShow True if indicator should be shown, false otherwise.
     */
    public void setNotificationVisible(boolean shouldShow) {
        notificationView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private int resolveColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Starts animation for moving toggle indicator to the given target.
     *
     * @param target Button view to move to.
     */
    private void slideTo(View target) {
        // Animates the highlight's x property from its current value to the target's current x,
        // using the animator's default duration.
        ObjectAnimator.ofFloat(movableButton, "x", target.getX()).start();
    }

}
