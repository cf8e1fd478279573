/*
 * Shows one bottom-bar entry, made of an icon, a notification badge and a title, by inflating
 * view_bottom_bar_item into itself. Every constructor runs init, so the child views and the active
 * colour are ready before any setter runs. Active items tint the icon and show the title in the
 * primary colour, inactive ones clear the tint and hide the title, and disabled items dim the
 * icon.
 */
package com.zaltanor.androidnative.mvp.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class BottomBarItemView extends RelativeLayout {

    private ImageView icon;
    private ImageView notificationView;
    private TextView titleView;

    private int activeColor;

    public BottomBarItemView(Context context) {
        super(context);
        init(context);
    }

    public BottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The argument is a boxed Boolean, so a null value throws NullPointerException when it is
     * unboxed.
     */
    public void setNotificationVisible(Boolean visible) {
        notificationView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the icon fades, to a quarter opacity; the title keeps its colour.
        icon.setAlpha(enabled ? 1f : 0.25f);
    }

    public void setTitle(int titleRes) {
        titleView.setText(getResources().getString(titleRes));
    }

    public void setImage(int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setActive(Boolean active) {
        if (active) {
            // SRC_ATOP paints the colour only over the icon's opaque pixels, so the icon keeps its
            // shape.
            icon.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP);
            titleView.setTextColor(activeColor);
            titleView.setVisibility(VISIBLE);
        } else {
            icon.setColorFilter(null);
            titleView.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.view_bottom_bar_item, this);

        icon = findViewById(R.id.item_img);
        notificationView = findViewById(R.id.item_notification);
        titleView = findViewById(R.id.item_title);

        // The colour is read once, here, and reused on every setActive(true) call.
        activeColor = getResources().getColor(R.color.primaryColor);
    }
}
