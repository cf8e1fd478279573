/*
 * Feeds menu entries into a list as rows built from the given layout, reusing recycled rows
 * through a holder kept in each row's tag. getView binds the entry at the position to the holder's
 * row view on every call, so a recycled row always shows its new entry. updateBadgeCount changes
 * one entry's badge and then asks the list to redraw so the new count gets bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class MenuAdapter extends ArrayAdapter<MenuItem2> {
    /**
     * Passed both to the base adapter and to each NotificationItemView this adapter creates.
     */
    private int layoutResId;

    public MenuAdapter(Context context, int layoutResId, MenuItem2[] menuItems) {
        super(context, layoutResId, menuItems);
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is made only when the list has none to recycle; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder(new NotificationItemView(getContext(), layoutResId));
            convertView = viewHolder.menuItemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(getItem(position));

        return convertView;
    }

    public void updateBadgeCount(MenuItem2.MenuItemType type, int badgeCount) {
        MenuItem2 menuItem = findItem(type);

        // A type with no matching entry changes nothing and triggers no redraw.
        if (menuItem != null) {
            menuItem.setBadgeCount(badgeCount);
            notifyDataSetChanged();
        }
    }

    private MenuItem2 findItem(MenuItem2.MenuItemType type) {
        for (int i=0; i < getCount(); i++) {
            MenuItem2 item = getItem(i);
            // Linear scan returning the first entry with that type; an entry whose type is null
            // never matches.
            if (type.equals(item.getType())) {
                return item;
            }
        }

        return null;
    }

    class ViewHolder {
        private NotificationItemView menuItemView;

        ViewHolder(NotificationItemView menuItemView) {
            this.menuItemView = menuItemView;
        }

        void bind(MenuItem2 menuItem) {
            menuItemView.setTitle(getContext().getString(menuItem.getLabelResId()));
            menuItemView.setIcon(menuItem.getIconResId());
            menuItemView.setTitleColor(menuItem.getTitleColorResId());
            menuItemView.setNotificationCount(menuItem.getBadgeCount());
        }
    }
}
