/*
 * Draws a horizontal divider drawable under each visible RecyclerView child except the last. Each
 * divider spans the list's padded width and is as tall as the drawable's intrinsic height.
 */
package com.belbevio.muse.desktop;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable divider;

	public DividerItemDecoration(Drawable drawable) {
		this.divider = drawable;
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

		// Horizontal bounds stay inside the parent's left and right padding and are shared by
		// every divider.
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		// The loop stops at childCount - 2, so nothing is drawn below the last visible child. With
		// zero or one child, no divider is drawn.
		for (int child = 0; child <= childCount - 2; child++) {
			final View view = parent.getChildAt(child);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
			// The divider starts below the child's bottom margin. For example, a child bottom of
			// 200 with a margin of 8 and a drawable height of 2 gives bounds 208 to 210.
			final int top = view.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}
}
