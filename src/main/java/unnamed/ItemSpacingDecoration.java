/*
 * RecyclerView decoration that adds space before the first item and after the last one along the
 * list's direction, while every other item gets zero offsets. orientation must be
 * LinearLayoutManager.HORIZONTAL or VERTICAL; any other value leaves all offsets at zero.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int firstItemOffset;
    private int lastItemOffset;
    private int orientation;

    public ItemSpacingDecoration( int orientation ) {
        this.orientation = orientation;
    }

    /**
     * Uses the same offset at both ends of the list.
     */
    public ItemSpacingDecoration( int orientation, int offsets ) {
        this(orientation);
        this.setOffsets(offsets, offsets);
    }

    public void setOffsets( int firstItemOffset, int lastItemOffset ) {
        this.firstItemOffset = firstItemOffset;
        this.lastItemOffset = lastItemOffset;
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
        // A view that is being removed can report NO_POSITION (-1), which matches neither end, so
        // it gets no extra space.
        int itemPosition = parent.getChildAdapterPosition(view);

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                // With a single item, position 0 is also the last one, but the else-if applies
                // only the first-item offset.
                if (itemPosition == 0) {
                    left = firstItemOffset;
                } else if (itemPosition == state.getItemCount() - 1) {
                    right = lastItemOffset;
                }
                break;
            case LinearLayoutManager.VERTICAL:
                if (itemPosition == 0) {
                    top = firstItemOffset;
                } else if (itemPosition == state.getItemCount() - 1) {
                    bottom = lastItemOffset;
                }
        }

        outRect.set(left, top, right, bottom);
    }
}
