/*
 * A horizontally scrolling row of step dots joined by lines, showing progress through pages.
 * setPageCount adds or removes line-and-dot pairs at the end and keeps currentPage in range.
 * setCurrentPage activates every dot up to the current one and deactivates those after it, so the
 * activated dots mark the pages reached so far.
 */
package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.arrontech.androidnative.R;

import android.support.v4.content.ContextCompat;

public class StepIndicatorView extends HorizontalScrollView {

    private int pageCount;
    private int currentPage;
    private int dotSize;
    private int lineWidth;
    private int lineHeight;

    /**
     * Children alternate dot, line, dot and so on. Page i's dot is child 2 * i, and a non-zero
     * pageCount gives 2 * pageCount - 1 children.
     */
    private LinearLayout dotsLayout;

    public StepIndicatorView(Context context) {
        super(context);

        setupViews();
    }

    public StepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews();
    }

    public StepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews();
    }

    public StepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setupViews();
    }

    private void setupViews() {
        dotsLayout = new LinearLayout(getContext());
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);
        addView(dotsLayout);

        dotSize = getResources().getDimensionPixelSize(R.dimen.step_dots_size);
        lineWidth = getResources().getDimensionPixelSize(R.dimen.step_dots_line_width);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.step_dots_line_height);
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Example: going from 0 to 3 pages adds dot, line, dot, line, dot with the first dot
     * activated; going back to 1 removes two line-dot pairs. A difference of zero calls
     * removeDots(0), which does nothing.
     */
    public void setPageCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Page count cannot be negative: " + count);
        }

        int difference = count - pageCount;
        if (difference > 0) {
            addDots(difference);
        } else {
            removeDots(-difference);
        }

        // This runs after the dots change, so pageCount already equals count and
        // setCurrentPage(count - 1) passes its range check. Its loop then finds nothing to
        // deactivate, because those dots were removed.
        if (currentPage >= count) {
            if (count == 0) {
                currentPage = 0;
            } else {
                setCurrentPage(count - 1);
            }
        }

        invalidate();
    }

    public void setCurrentPage(int index) {
        if (index < 0 || index >= pageCount) {
            throw new IllegalArgumentException("Unable to set current page " + index + ". Valid range is 0 - " + (pageCount - 1));
        }

        // Example: moving from page 0 to 2 activates children 0, 2 and 4. Moving back from 2 to 0
        // deactivates children 2 and 4 while dot 0 stays active.
        if (index > currentPage) {
            for (int i = currentPage; i <= index; ++i) {
                dotsLayout.getChildAt(i * 2).setActivated(true);
            }
        } else if (index < currentPage) {
            int to = Math.min(currentPage, pageCount - 1);
            for (int i = index + 1; i <= to; ++i) {
                dotsLayout.getChildAt(i * 2).setActivated(false);
            }
        }

        currentPage = index;
    }

    private void addDots(int count) {
        for (int i = 0; i < count; ++i) {
            // A connecting line goes before every dot except the first, which keeps the dot-line
            // alternation.
            if (pageCount > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.stepindicator_line));
                dotsLayout.addView(line, lineWidth, lineHeight);
            }
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.stepindicator);
            // Activate the very first item
            if (pageCount == 0) {
                dot.setActivated(true);
            }
            dotsLayout.addView(dot, dotSize, dotSize);
            ++pageCount;
        }
    }

    private void removeDots(int count) {
        for (int i = 0; i < count; ++i) {
            --pageCount;
            // The first dot has no line in front of it, so removing the last page deletes one view
            // and every other removal deletes a line and its dot.
            int itemsToDelete = pageCount == 0 ? 1 : 2;
            dotsLayout.removeViews(dotsLayout.getChildCount() - itemsToDelete, itemsToDelete);
        }
    }

}
