/*
 * Row with a title, an optional subtitle and a tinted icon, inflated from whatever layout id the
 * caller passes. That layout must contain views with the ids title, subtitle and icon, because the
 * setters use them without null checks. Both colour setters take resource ids and resolve them
 * through ContextCompat.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class IconTitleRow extends RelativeLayout {

    private TextView titleText;
    private TextView subtitleText;
    private ImageView iconView;

    private int layoutRes;

    public IconTitleRow(Context context, int layoutRes) {
        super(context);

        // The layout id must be stored before initViews, which inflates it.
        this.layoutRes = layoutRes;
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, layoutRes, this);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.subtitle);
        iconView = findViewById(R.id.icon);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * res is a color resource id, not a color value; ContextCompat resolves it.
     */
    public void setTitleColor(int res) {
        int color = ContextCompat.getColor(getContext(), res);
        titleText.setTextColor(color);
    }

    public void setSubtitle(String description) {
        // An empty description hides the subtitle with GONE so the row collapses to the title. The
        // previous text stays in the view but is not shown.
        if (StringUtils.isEmpty(description)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(description);
        }
    }

    public void setImageColor(int res) {
        int color = ContextCompat.getColor(getContext(), res);
        // setColorFilter tints the icon's drawable with this single colour.
        iconView.setColorFilter(color);
    }

    public void setTitleFont(Typeface typeface) {
        titleText.setTypeface(typeface);
    }
}
