package com.belbevio.muse.desktop.common.view.pagergrid;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Stand-in for the pager grid layout manager library (pager-layoutmanager, not served): a grid of
 * pages of rows x columns, laid out as a GridLayoutManager (item i goes down a column first when
 * horizontal), with the distance that brings the page holding a position to the start.
 */
public class PagerGridLayoutManager extends GridLayoutManager {
    private final int rows;
    private final int columns;

    public PagerGridLayoutManager(Context context, int rows, int columns, int orientation) {
        super(context, orientation == HORIZONTAL ? rows : columns, orientation, false);
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * {dx, dy} from the current scroll to the first line of the page that holds the position.
     */
    public int[] calculateDistanceToPosition(int position) {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null) {
            return new int[]{0, 0};
        }
        int perLine = getSpanCount();
        int linesPerPage = getOrientation() == HORIZONTAL ? columns : rows;
        int targetLine = position / (rows * columns) * linesPerPage;
        int firstLine = getPosition(first) / perLine;
        if (getOrientation() == HORIZONTAL) {
            int lineSize = getDecoratedMeasuredWidth(first);
            return new int[]{(targetLine - firstLine) * lineSize + getDecoratedLeft(first) - getPaddingLeft(), 0};
        }
        int lineSize = getDecoratedMeasuredHeight(first);
        return new int[]{0, (targetLine - firstLine) * lineSize + getDecoratedTop(first) - getPaddingTop()};
    }
}
