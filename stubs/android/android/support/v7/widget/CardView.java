/*
 * Stand-in for android.support.v7.widget.CardView (support library v7 cardview).
 * A FrameLayout drawn as a card: rounded background (white, 2dp corners unless the layout gives
 * android:background), content clipped to it, shadow from the view elevation (android:elevation),
 * which is the card elevation as in the API 21+ card implementation.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(2 * getResources().getDisplayMetrics().density);
            setBackground(card);
        }
        setClipToOutline(true);
    }

    public float getCardElevation() {
        return getElevation();
    }

    /**
     * The largest elevation the card may have: a higher card elevation is lowered to it.
     */
    public void setMaxCardElevation(float maxElevation) {
        if (getElevation() > maxElevation) {
            setElevation(maxElevation);
        }
    }
}
