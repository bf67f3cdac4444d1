package com.belbevio.muse.desktop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Projects a LayoutManager's geometry onto one axis, so snapping code is written once for both
 * orientations. The private constructor leaves the two factories as the only way to create one.
 */
public abstract class OrientationHelper {

  private int lastTotalSpace = Integer.MIN_VALUE;
  /**
   * Kept visible so callers can compare it by identity when deciding whether to reuse the helper.
   */
  protected final RecyclerView.LayoutManager layoutManager;
  final Rect tempRect = new Rect();

  private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  /**
   * Creates an OrientationHelper for the provided LayoutManager.
   *
   * @param layoutManager The LayoutManager for which the helper will be created.
   */
  public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
    return new OrientationHelper(layoutManager) {

      @Override
      public int getStartAfterPadding() {
        return layoutManager.getPaddingLeft();
      }

      @Override
      public int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)

                view.getLayoutParams();
        // Subtracting the left margin puts the start at the outer edge of the margin. This matches
        // getDecoratedMeasurement, which adds both margins.
        return layoutManager.getDecoratedLeft(view) - params.leftMargin;
      }

      @Override
      public int getEnd() {
        // Full width, padding included.
        return layoutManager.getWidth();
      }

      @Override
      public int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                + params.rightMargin;
      }

      @Override
      public int getTotalSpace() {
        // Example: width 1080 with 20px padding on each side gives 1040.
        return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                - layoutManager.getPaddingRight();
      }
    };
  }

  /**
   * Creates an OrientationHelper for the provided LayoutManager.
   *
   * @param layoutManager The LayoutManager for which the helper will be created.
   */
  public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
    return new OrientationHelper(layoutManager) {
      @Override
      public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
      }

      @Override
      public int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // Vertical counterpart: the top edge, outside the top margin.
        return layoutManager.getDecoratedTop(view) - params.topMargin;
      }

      @Override
      public int getEnd() {
        return layoutManager.getHeight();
      }

      @Override
      public int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                + params.bottomMargin;
      }

      @Override
      public int getTotalSpace() {
        // Height minus top and bottom padding.
        return layoutManager.getHeight() - layoutManager.getPaddingTop()
                - layoutManager.getPaddingBottom();
      }
    };
  }

  /**
   * Returns the start of the view including its decoration and margin.
   * <p>
   * For example, for the horizontal helper, if a View's left is at pixel 20, has 2px left
   * decoration and 3px left margin, returned value will be 15px.
   *
   * @param view The view element to check
   * @return The first pixel of the element
   */
  public abstract int getDecoratedStart(View view);

  /**
   * Returns the end position of the layout without taking padding into account.
   *
   * @return The end boundary for this layout without considering padding.
   */
  public abstract int getEnd();

  /**
   * Returns the space occupied by this View in the current orientation including decorations and
   * margins.
   *
   * @param view The view element to check
   * @return Total space occupied by this view
   */
  public abstract int getDecoratedMeasurement(View view);

  /**
   * Returns the start position of the layout after the start padding is added.
   *
   * @return The very first pixel we can draw.
   */
  public abstract int getStartAfterPadding();

  /**
   * @return The width or height of the View depending on the orientation for this LayoutManager.
   */
  public abstract int getTotalSpace();

}
