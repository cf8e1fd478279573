/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (support library v7 recyclerview).
 * Lays the RecyclerView's items out one after another, horizontally or vertically, scrolling
 * along that orientation.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;

    /**
     * @param reverseLayout only false (items from the start) is supported
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverse layout is not supported");
        }
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** Adapter position of the first item at least partly visible, or RecyclerView.NO_POSITION. */
    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.findFirstVisiblePosition();
    }
}
