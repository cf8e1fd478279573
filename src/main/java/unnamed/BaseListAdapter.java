package unnamed;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Base RecyclerView adapter holding a plain list, where a null list means zero items.
 */
public abstract class BaseListAdapter<T, V extends View> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder<V>> {

    protected final Logger logger = AppLogger.getLogger(getClass());

    /**
     * List holding the items to be embedded into the adapter.
     */
    private List<T> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Set the items to show and refresh the adapter.
     */
    public void setItems(List<T> items) {
        // The list is stored by reference, so later changes to it by the caller show up in the
        // adapter.
        this.items = items;
        // The notify call is posted to the current thread's Looper so it does not run during the
        // caller's own layout or scroll pass; this needs a thread with a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                BaseListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public T getItem(int position) {
        // Throws an exception if no items have been set yet or if the position is out of range.
        return this.items.get(position);
    }

    public int indexOf(T item) {
        return this.items.indexOf(item);
    }

    public void notifyItemChanged(T item) {
        final int position = indexOf(item);
        // Items not found in the list (index -1) are ignored.
        if (position >= 0) {
            // notify once the current message has been handled
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    BaseListAdapter.this.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * A holder for {@link BaseListAdapter}, defining access methods for the items.
     *
     * @param <V> Type of the view held by this ViewHolder
     */
    public static class ViewHolder<V extends View> extends RecyclerView.ViewHolder {

        /**
         * View held by this holder
         */
        public V view;

        public ViewHolder(V view) {
            super(view);
            this.view = view;
        }
    }
}
