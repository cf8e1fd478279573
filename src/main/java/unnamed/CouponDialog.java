/*
 * Alert dialog that uses its own layout: the title and message are written into views from
 * dialog_coupon instead of the standard AlertDialog ones. An optional extra view can be placed
 * under the message. setTitle and setMessage are overridden so callers keep the usual API, and
 * setConfirmEnabled switches both the colour and the enabled state of the positive button.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class CouponDialog extends AlertDialog {
    private TextView titleText;
    private TextView messageText;

    public CouponDialog(Context context) {
        super(context);
        initLayout(null);
    }

    /**
     * The int is handed to AlertDialog's (Context, int) constructor, which treats it as a theme
     * resource.
     */
    public CouponDialog(Context context, int layoutResourceId, View contentView) {
        super(context, layoutResourceId);
        initLayout(contentView);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overriding this means AlertDialog's own title area is never filled; the text goes only
        // into the inflated layout.
        titleText.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // The string is resolved here and sent through the CharSequence overload, so it also ends
        // up in the custom view.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    public void setConfirmEnabled(boolean isEnabled) {
        // getButton only returns the positive button once the dialog has been shown with one set;
        // before that it is null and the calls below would fail.
        Button confirmButton = getButton(DialogInterface.BUTTON_POSITIVE);
        if (isEnabled) {
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dialog_coupon_button_enabled));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.dialog_coupon_button_disabled));
            confirmButton.setEnabled(false);
        }
    }

    private void initLayout(View content) {
        RelativeLayout layout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.dialog_coupon, null);
        titleText = layout.findViewById(R.id.text_title);
        messageText = layout.findViewById(R.id.message);

        if (content != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // BELOW anchors the extra view under the message, so the layout's message view must
            // keep the id message.
            params.addRule(RelativeLayout.BELOW, R.id.message);
            layout.addView(content, params);
        }

        this.setView(layout);
    }
}
