/*
 * Builds a row or column of MenuTab views from a list of TemplateInfo entries and tracks the
 * selected one. setTabBeans clears the layout, then creates a tab for each enabled entry. Each tab
 * is chained to the previous one and given click and focus handlers, and the first child is then
 * selected. A click reports the entry's bean-list index to the OnTabClickListener. setCurrentTab,
 * showTab and hideTab instead take a child position.
 */
package com.belbevio.muse.desktop.common.view.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.huiaichang.sdm.desktop.R;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

public class MenuTabLayout extends ConstraintLayout {

    private List<TemplateInfo> tabBeans;
    private int tabIndex;
    private OnTabClickListener tabClickListener;
    private boolean vertical;

    public MenuTabLayout(Context context) {
        this(context, null);
    }

    public MenuTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabBeans = new ArrayList<>();
        tabIndex = 0;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MenuTabLayout);
        // Reads the first attribute of the MenuTabLayout styleable; tabs stack vertically unless
        // the XML sets it false.
        vertical = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    public interface OnTabClickListener {
        void onTabClick(int tabIndex);
    }

    private void dispatchTabClick(MenuTab tab) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(tab.getIndex());
        }
    }

    private static void onTabFocusChange(MenuTab tab, View view, boolean hasFocus) {
        tab.setFocusState(hasFocus);
    }

    private void bindTabClick(final MenuTab tab, final String description) {
        ViewAnimations.bounceClick(tab, () -> dispatchTabClick(tab));
    }

    /**
     * Selects only the child at this child position and clears the rest; a position past the last
     * child clears them all.
     */
    public void setCurrentTab(int position) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof MenuTab) {
                ((MenuTab) child).setSelectedState(i == position);
            }
        }
        tabIndex = position;
    }

    public void setTabBeans(List<TemplateInfo> tabBeans) {
        this.tabBeans = tabBeans;

        removeAllViews();

        // Index of the last enabled entry, or -1 when none is enabled; only its tab is tied to the
        // parent's end.
        int lastEnabled = -1;
        for (int j = 0; j < tabBeans.size(); ++j) {
            if (tabBeans.get(j).isEnabled()) {
                lastEnabled = j;
            }
        }

        int viewId = 0;
        for (int i = 0; i < tabBeans.size(); ++i) {
            // Skipped entries leave viewId unchanged, so it holds the id of the last tab built; 0
            // means none yet, since View.generateViewId returns positive ids.
            int preId = viewId;
            TemplateInfo tabInfo = tabBeans.get(i);

            if (!tabInfo.isEnabled()) {
                continue;
            }

            MenuTab tab = new MenuTab(getContext());
            viewId = View.generateViewId();
            tab.setId(viewId);
            Pair<Integer, Integer> imageIds = tabInfo.getSizeInfo();
            tab.setIcons(imageIds.first, imageIds.second);
            tab.setText(tabInfo.getTitle());
            tab.setIndex(i);
            addView(tab, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Chain each tab to the previous one along the layout axis
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloned after addView on each pass so the set holds earlier tabs' constraints plus
            // the new view; applyTo then rewrites them all.
            constraintSet.clone(this);
            int startId = ConstraintSet.START;
            int endId = ConstraintSet.END;
            if (vertical) {
                startId = ConstraintSet.TOP;
                endId = ConstraintSet.BOTTOM;
            }

            // The first enabled entry is pinned to the parent's start or top. The last enabled
            // entry is also pinned to the parent's end, which closes the chain.
            if (preId == 0) {
                constraintSet.connect(viewId, startId, ConstraintSet.PARENT_ID, startId);
            } else if (i == lastEnabled) {
                // Example: entries A, B (disabled), C give lastEnabled 2. A is pinned to the start
                // and B is skipped. C then links to A both ways and to the parent's end, as child
                // 1 with tab index 2. With one enabled entry only the first branch runs, so that
                // tab is tied to the start alone.
                constraintSet.connect(preId, endId, viewId, startId);
                constraintSet.connect(viewId, startId, preId, endId);
                constraintSet.connect(viewId, endId, ConstraintSet.PARENT_ID, endId);
            } else {
                constraintSet.connect(preId, endId, viewId, startId);
                constraintSet.connect(viewId, startId, preId, endId);
            }

            if (vertical) {
                // Set on each tab, but ConstraintLayout reads the chain style from the chain head,
                // the first tab.
                constraintSet.setVerticalChainStyle(viewId, ConstraintSet.CHAIN_PACKED);
            } else {
                constraintSet.setHorizontalChainStyle(viewId, ConstraintSet.CHAIN_SPREAD);
            }

            constraintSet.applyTo(this);

            bindTabClick(tab, tabInfo.getDescription());
            tab.setFocusable(true);
            tab.setOnFocusChangeListener((view, hasFocus) -> onTabFocusChange(tab, view, hasFocus));
        }
        // With an empty list no child exists, so this only resets tabIndex to 0.
        setCurrentTab(0);
    }

    public void showTab(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof MenuTab) {
                if (i == position) {
                    child.setVisibility(VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * GONE removes the tab from layout but keeps its child position, so showTab with the same
     * position restores it.
     */
    public void hideTab(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof MenuTab) {
                if (i == position) {
                    child.setVisibility(GONE);
                    break;
                }
            }
        }
    }


    public List<TemplateInfo> getTabBeans() {
        return tabBeans;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Affects only the next setTabBeans call; constraints already applied stay as they are.
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
