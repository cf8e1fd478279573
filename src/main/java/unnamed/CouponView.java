/*
 * Row view for one coupon: it shows the coupon name rendered from HTML and its code, plus a redeem
 * button. One onClick handler serves both the whole container and the button and tells them apart
 * by view id. A redeem tap passes the code to CouponListener, while any other tap on the container
 * sends a plain click.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class CouponView extends RelativeLayout implements View.OnClickListener {
    private TextView nameText;
    private TextView codeText;
    private Button redeemButton;

    private CouponListener listener;

    public interface CouponListener {
        void onCouponClick();
        void onRedeemClick(String coupon);
    }

    public CouponView(Context context) {
        super(context);
        this.initViews(context, null, 0);
    }

    @Override
    public void onClick(View v) {
        // A redeem tap reports the code as currently displayed, so setCouponCode must have been
        // called for that value to be meaningful. Taps on views other than these two ids do
        // nothing.
        switch (v.getId()) {
            case R.id.redeem_button:
                if (listener != null) {
                    listener.onRedeemClick(codeText.getText().toString());
                }
                break;
            case R.id.coupon_view_container:
                if (listener != null) {
                    listener.onCouponClick();
                }
        }
    }

    public void setCouponName(String name) {
        // Html.fromHtml turns markup in the name into styled text; plain text is shown as is.
        nameText.setText(Html.fromHtml(name));
    }

    public void setCouponCode(String code) {
        codeText.setText(code);
    }

    public void setRedeemEnabled(boolean enabled) {
        if (redeemButton != null) {
            redeemButton.setEnabled(enabled);
        }
    }

    public void setCouponItemListener(CouponListener couponListener) {
        this.listener = couponListener;
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.view_coupon, this);
        findViewById(R.id.coupon_view_container).setOnClickListener(this);
        nameText = findViewById(R.id.coupon_name);
        codeText = findViewById(R.id.coupon_code);
        redeemButton = findViewById(R.id.redeem_button);
        redeemButton.setOnClickListener(this);
    }
}
