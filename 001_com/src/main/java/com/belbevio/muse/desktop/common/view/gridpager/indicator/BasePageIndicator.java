/*
 * Tracks which page of a RecyclerView is showing and tells a PageChangeListener when the page or
 * the scroll state changes. setRecyclerView binds the view and attaches a scroll listener. Each
 * scroll event then recomputes the page from the visible item range through updateCurrentPage and
 * onPageSelected, which notifies only when the page differs. setCurrentItem works the other way,
 * scrolling to the first item of a page. Subclasses share recyclerView, layoutManager and
 * currentPage, and setRecyclerView must be called before setCurrentItem.
 */
package com.belbevio.muse.desktop.common.view.gridpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 管理RecyclerView
 */

public class BasePageIndicator extends LinearLayout implements PageIndicator {

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * Set when the bound layout manager is a GridLayoutManager; updateCurrentPage then skips its
     * +1 offset.
     */
    protected boolean gridMode;
    protected int currentPage;

    /**
     * Multiplied by the grid span count in getItemsPerPage to give how many items setCurrentItem
     * moves per page.
     */
    private int pageColumn = 1;
    private PageChangeListener listener;
    /**
     * Divisor in updateCurrentPage that maps an item index to a page; setPageSize keeps it at
     * least 1, so the division cannot divide by zero.
     */
    public int pageSize = 1;
    /**
     * Last state passed to onPageScrollStateChanged.
     */
    private int scrollState;
    /**
     * Recomputes the page on every scroll delta, and again when scrolling settles or stops, so the
     * page follows both drags and flings.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onPageScrollStateChanged(newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                updateCurrentPage();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateCurrentPage();
        }
    };

    public BasePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Treats the midpoint of the visible item range as the selected item. In grid mode with items
     * 8 to 15 visible, the midpoint is 11, and pageSize 8 gives page 1. Outside grid mode 1 is
     * added first, so items 3 to 5 with pageSize 3 give 4+1=5, which is page 1.
     */
    protected void updateCurrentPage() {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int selectedIndex = (firstItem + lastItem) / 2;
        if (!gridMode) {
            selectedIndex += 1;
        }
        onPageSelected(selectedIndex / pageSize);
    }

    @Override
    public void onPageSelected(int position) {
        // Skipping an unchanged page stops the listener from hearing the same page again on every
        // scrolled pixel.
        if (currentPage == position) return;
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(currentPage);
    }

    /**
     * Number of items one page holds: the GridLayoutManager span count times pageColumn, so 4
     * spans and 2 columns give 8. Other layout managers count as 1 span. Returns 0 before a
     * RecyclerView is bound.
     */
    protected int getItemsPerPage() {
        if (recyclerView == null) return 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount * pageColumn;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    /**
     * 跳转到指定页
     */
    public void setCurrentItem(int item) {//item是 第几页
        if (recyclerView == null) throw new IllegalStateException("RecyclerView has not been bound.");
        int itemsPerPage = getItemsPerPage();
        // For example, page 3 with 8 items per page scrolls to adapter position 24.
        int position = item * itemsPerPage;
        recyclerView.scrollToPosition(position);
        // currentPage is set directly, so the listener is not told of this change here. A later
        // scroll callback that lands on the same page is then skipped by onPageSelected.
        currentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置多少列item
     */
    public void setPageColumn(int column) {
        if (column <= 0) throw new IllegalArgumentException("column must be not null");
        this.pageColumn = column;
    }

    public void setPageSize(int size) {
        if (size <= 0) throw new IllegalArgumentException("pageSize must be not null");
        this.pageSize = size;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Rebinding the same view returns early, so the scroll listener is never added to it
        // twice.
        if (this.recyclerView == recyclerView) return;
        if (this.recyclerView != null) {
            // Detaching from the old view stops its scrolling from driving this indicator.
            this.recyclerView.removeOnScrollListener(scrollListener); //先把旧的Listener去掉
        }
        if (recyclerView.getAdapter() == null) {
            throw new IllegalStateException("RecyclerView does not have adapter instance.");
        }
        this.recyclerView = recyclerView;
        // The layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast throws ClassCastException.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            gridMode = true;
        }
        this.recyclerView.addOnScrollListener(scrollListener);
        invalidate();
    }

}
