/*
 * Stand-in for android.support.v7.widget.PagerSnapHelper (support library v7 recyclerview).
 * Makes a RecyclerView move one item at a time: when a drag ends the list settles with the item
 * nearest to its centre centred, or the next/previous item after a fling.
 */
package android.support.v7.widget;

public class PagerSnapHelper {
    private RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.snapHelper = null;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            if (recyclerView.snapHelper != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            recyclerView.snapHelper = this;
        }
    }

    /** Scroll offset the list settles to after a drag ending with the given velocity. */
    int findTargetOffset(RecyclerView rv, int velocity) {
        return rv.findSnapOffset(velocity);
    }
}
