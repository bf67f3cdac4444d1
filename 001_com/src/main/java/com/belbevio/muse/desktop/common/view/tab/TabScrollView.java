/*
 * Abstract base for a horizontally scrolling tab strip. Subclasses fill it from title resource
 * lists or grouped lists, select a position, report clicks and say whether the strip scrolls. This
 * class only links the background to the skin helper: it loads background attributes in the
 * constructor and passes on every later setBackgroundResource call.
 */
package com.belbevio.muse.desktop.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public abstract class TabScrollView extends HorizontalScrollView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper skinHelper;

    public TabScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created right after super so that later background calls can reach it.
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public abstract void clearTabs();

    public abstract void selectTab(int position);

    public abstract void setOnTabClickListener(OnTabClickListener onTabClickListener);

    public abstract void setTabTitles(List<Integer> titleResList);

    public abstract void setTabGroups(List<List<Integer>> tabTextGroups);

    public abstract boolean isScrollable();

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The null check covers calls made before the helper is assigned.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * Receives the position of the clicked tab.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
