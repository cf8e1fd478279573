/*
 * Offers dropdown suggestions: setItems stores a sorted master list in items, and the Filter fills
 * the adapter's own displayed list with only the entries that contain the typed text. Filtering
 * reads items under a lock, and setItems writes under the same lock. publishResults then clears
 * and refills the shown list, so nothing is displayed until a filter has run.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An adapter giving the user suggestions on what to type.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    /**
     * Master list of allowed suggestions, kept apart from the list ArrayAdapter displays; it is
     * also the lock object.
     */
    private final List<String> items = new ArrayList<>();

    public AutoCompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled row when one is given; otherwise inflates the platform one-line
            // dropdown row, whose text view is text1.
            convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
        }
        if ( getItem(position) != null) {
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(getItem(position));
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves count at 0, so publishResults clears the dropdown and
                // shows nothing.
                if (constraint != null) {
                    List<String> filterList = filterItems(constraint.toString());
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }
            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Clearing first means a search with no matches leaves an empty list rather than
                // stale suggestions.
                AutoCompleteAdapter.super.clear();
                if (results != null && results.count > 0) {
                    AutoCompleteAdapter.super.addAll((List<String>)results.values);
                }
            }
        };

        return filter;
    }

    /**
     * Return all items in {@link #items} contain given text.
     *
     * @param partial Text to check similarity.
     */
    private List<String> filterItems(String partial) {
        List<String> filteredItems = new ArrayList<>();
        synchronized (items) {
            for (String item: items) {
                if (StringUtils.contains(item, partial)) {
                    filteredItems.add(item);
                }
            }
        }
        return filteredItems;
    }

    /**
     * Set all items for AutoComplete: any other item than these is not allowed
     * to be shown. All previous items are removed immediately.
     *
     * @param displayItems Items to display.
     */
    public void setItems(Collection<String> displayItems) {
        synchronized (items) {
            items.clear();
            if (displayItems != null && !displayItems.isEmpty()) {
                items.addAll(displayItems);
                // Sorting here keeps filterItems output sorted, since filterItems preserves the
                // master order.
                Collections.sort(items);
            }
        }
        notifyDataSetChanged();
    }
}
