/*
 * Stand-in for android.support.v7.widget.GridLayoutManager (support library v7 recyclerview).
 * Lays the RecyclerView's items out in vertical-scrolling rows of spanCount equal columns.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    @Override
    int spans() {
        return spanCount;
    }
}
