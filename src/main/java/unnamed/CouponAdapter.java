/*
 * Feeds coupon rows into a list: replaceCoupons swaps the backing data, and getView creates or
 * reuses a CouponView whose holder is kept in the view's tag. Each bind wires the row's clicks
 * back to the single CouponActionListener. The showActions flag is read at bind time, so changing
 * it and notifying the list re-enables or disables redeem on every bound row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class CouponAdapter extends ArrayAdapter<CouponContract.CouponItem> {
    private CouponActionListener listener;
    private boolean showActions = false;

    public CouponAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder vh;
        View view;
        // A null convertView means there is no row to recycle; the holder goes into the tag so a
        // later recycle can recover it with getTag.
        if (convertView == null) {
            vh = new CouponViewHolder(new CouponView(getContext()));
            view = vh.view;
            view.setTag(vh);
        } else {
            vh = (CouponViewHolder) convertView.getTag();
            view = convertView;
        }
        // Binding happens on both paths, so a recycled view always shows the item at this
        // position.
        vh.bind(getItem(position));
        return view;
    }

    public void replaceCoupons(List<CouponContract.CouponItem> coupons) {
        super.clear();
        super.addAll(coupons);
        notifyDataSetChanged();
    }

    public void setListener(CouponActionListener l) {
        listener = l;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
        // Rows read showActions only when bound, so the notify is what updates rows already on
        // screen.
        notifyDataSetChanged();
    }

    class CouponViewHolder {
        private CouponView view;

        public CouponViewHolder(CouponView newView) {
            view = newView;
        }

        /**
         * Bind the view with new coupon info.
         *
         * @param item coupon to show
         */
        void bind(final CouponContract.CouponItem item) {
            view.setCouponName(item.title);
            view.setRedeemEnabled(CouponAdapter.this.showActions);
            view.setCouponCode(item.couponCode);
            // A new listener is set on every bind, so a recycled row reports the item it currently
            // shows; while the adapter listener is null, clicks are dropped.
            view.setCouponItemListener(new CouponView.CouponListener() {
                @Override
                public void onCouponClick() {
                    if (CouponAdapter.this.listener != null) {
                        CouponAdapter.this.listener.onCouponSelected(item);
                    }
                }

                @Override
                public void onRedeemClick(String couponId) {
                    if (CouponAdapter.this.listener != null) {
                        CouponAdapter.this.listener.onCouponRemoved(item);
                    }
                }
            });
        }
    }

    public interface CouponActionListener {
        void onCouponSelected(CouponContract.CouponItem item);

        void onCouponRemoved(CouponContract.CouponItem item);
    }
}
