/*
 * Menu-style row with a title, an icon and a count badge, inflated from a caller-given layout that
 * must contain the ids title, icon and notification. setNotificationCount shows the badge only for
 * counts above zero.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class NotificationItemView extends RelativeLayout {
    private TextView titleText;
    private ImageView iconView;
    private TextView notificationText;

    private int layoutRes;

    public NotificationItemView(Context context, int layoutRes) {
        super(context);

        // The layout id must be stored before initViews, which inflates it.
        this.layoutRes = layoutRes;
        this.initViews(context, null, 0);
    }

    private void initViews( Context context, AttributeSet attrs, int defStyle ) {
        inflate(context, layoutRes, this);
        this.titleText = this.findViewById(R.id.title);
        this.iconView = this.findViewById(R.id.icon);
        this.notificationText = this.findViewById(R.id.notification);
    }

    public void setTitle( String title ) {
        this.titleText.setText(title);
    }


    public void setIcon( int resource ) {
        this.iconView.setImageResource(resource);
    }

    public void setNotificationCount( int count ) {
        // The text is set even when the badge is hidden. A count of 3 shows "3", while 0 or a
        // negative count hides the badge but still stores its digits.
        this.notificationText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        this.notificationText.setText(String.valueOf(count));
    }

    public void setTitleColor( int res ) {
        // res is a colour resource id that ContextCompat resolves, not a colour value.
        int color = ContextCompat.getColor(this.getContext(), res);
        this.titleText.setTextColor(color);
    }

}
