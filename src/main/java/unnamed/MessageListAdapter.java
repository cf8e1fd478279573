package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.arrontech.androidnative.R;

import java.util.List;

/**
 * Array adapter for the message list; rows are IconTitleRow instances, recycled through a
 * ViewHolder kept in the row's tag.
 */
class MessageListAdapter extends ArrayAdapter<ItemListContract.ListItem> {
    private int layoutId;

    MessageListAdapter(Context context, int resource) {
        super(context, resource);
        this.layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        ViewHolder holder;
        // A new row is built only when there is nothing to recycle; a recycled row must carry the
        // ViewHolder set in its tag, or the cast fails.
        if (convertView == null) {
            IconTitleRow listItemView = new IconTitleRow(getContext(), layoutId);
            holder = new ViewHolder(listItemView);
            result = holder.row;
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (ViewHolder) result.getTag();
        }

        ItemListContract.ListItem listItem = getItem(position);
        holder.bind(listItem);
        return result;
    }

    /**
     * Drops every current item before adding the new list, so a repeated call never duplicates
     * rows.
     */
    public void replaceItems(List<ItemListContract.ListItem> itemList) {
        clear();
        addAll(itemList);
    }

    class ViewHolder {
        private IconTitleRow row;

        ViewHolder(IconTitleRow listItemView) {
            row = listItemView;
        }

        /**
         * Unread items keep the default font and the same colour for title and icon; read ones
         * get separate icon and title colours and the light sans-serif face.
         */
        void bind(ItemListContract.ListItem listItem) {
            row.setTitle(listItem.label);
            Typeface typeface = Typeface.SANS_SERIF;
            int iconColor = R.color.not_visited_item_text_color;
            int titleColor = R.color.not_visited_item_text_color;
            if (listItem.read) {
                iconColor = R.color.list_item_icon;
                titleColor = R.color.list_item_title;
                typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            }
            row.setTitleColor(titleColor);
            row.setImageColor(iconColor);
            row.setTitleFont(typeface);
        }
    }
}
