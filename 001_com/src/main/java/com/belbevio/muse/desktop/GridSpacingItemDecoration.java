/*
 * Sets per-item offsets so that items in a grid with spanCount columns are separated by spacing
 * pixels. The outer edges are also padded when includeEdge is true. The column is worked out from
 * the adapter position, and each column's left and right shares are split so that adjacent gaps
 * add up to spacing.
 */
package com.belbevio.muse.desktop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局列表分隔
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spanCount;
	private int spacing;
	private boolean includeEdge;
	
	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); // item position
		// The column comes from the adapter position, so this assumes every item occupies one
		// span.
		int column = position % spanCount; // item column
		
		if (includeEdge) {
			// Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right 30/10,
			// 20/20 and 10/30. That gives outer edges of 30 and inner gaps of 10+20 = 30.
			outRect.left = spacing - column * spacing / spanCount; // 间隔 - 间隔*占比
			outRect.right = (column + 1) * spacing / spanCount; // 间隔*占比
			
			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		} else {
			// Same example without edges: the left/right values are 0/20, 10/10 and 20/0, so the
			// outer edges are 0 and each inner gap is 30. Only rows after the first get a top
			// offset.
			outRect.left = spacing * column / spanCount; // 间隔*占比
			outRect.right = spacing - (column + 1) * spacing / spanCount; // 间隔 - 间隔*占比
			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}
}
