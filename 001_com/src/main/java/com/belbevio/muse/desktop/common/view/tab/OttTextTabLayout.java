/*
 * A horizontal tab strip for key-focus navigation. Its TabTextView tabs sit in one focusable
 * LinearLayout, which keeps its children from taking focus until it gets focus itself. Container
 * focus then unblocks the children and moves focus to the selected tab. A tab that gains focus
 * clicks itself, which selects it and notifies the listener. A tab that loses focus starts a 300
 * ms timer that blocks the children again, unless another tab gains focus first. selectedIndex,
 * tabCount and the timer's disposable are shared by these handlers.
 */
package com.belbevio.muse.desktop.common.view.tab;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import com.huiaichang.sdm.desktop.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OttTextTabLayout extends TabScrollView {

    private TabScrollView.OnTabClickListener tabClickListener;

    private LinearLayout tabContainer;

    /**
     * The pending re-block timer; it is replaced on each schedule and disposed when a tab gains
     * focus.
     */
    private Disposable disposable;

    /**
     * -1 means nothing is selected; the tab setters set it to 0 and clearTabs sets it back to -1.
     */
    private int selectedIndex = -1;
    /**
     * Tabs added since the last clearTabs; also the index given to the next tab.
     */
    private int tabCount;
    private int tabWidth;
    private int itemMargin;
    
    private int textColor;
    private int textColorSelected;
    private int textSize;
    private int textSizeSelected;

    public OttTextTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttTextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(
            AttributeSet attrs
    ) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Indices follow R.styleable.OttTextTabLayout: 0 background, 1 item margin, 2
        // tab width, 3 and 4 text colours, 5 and 6 text sizes.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OttTextTabLayout);
        Drawable drawable = array.getDrawable(0);
        if (drawable != null) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundResource(R.drawable.ott_bg_tab_layout);
        }
        // An unset width defaults to WRAP_CONTENT (-2); the value becomes each tab's layout width.
        tabWidth = (int) array.getDimension(2, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemMargin = (int) array.getDimension(1, 0);
        // The default text size is 14 dp converted to pixels; the cast drops any fraction.
        textSize = (int) array.getDimension(5, DensityUtils.dpToPx(getContext(), 14f));
        textSizeSelected = (int) array.getDimension(6, DensityUtils.dpToPx(getContext(), 14f));
        textColor = array.getColor(3, ContextCompat.getColor(getContext(), R.color.color_white_3_50));
        textColorSelected = array.getColor(4, ContextCompat.getColor(getContext(), R.color.color_white_3));
        array.recycle();

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setFocusable(true);
        tabContainer.setClickable(true);
        tabContainer.setFocusableInTouchMode(true);
        tabContainer.setOnFocusChangeListener(this::onContainerFocusChanged);
        // Children start blocked, so key focus lands on the container first and its listener picks
        // the tab.
        blockDescendantFocus();
        addView(tabContainer);

    }

    private void onContainerFocusChanged(
            View v,
            boolean hasFocus
    ) {
        // Focus arriving at the container is passed on: the children are unblocked, then the
        // selected tab requests focus. With no tabs (selectedIndex -1) focus stays on the
        // container.
        if (hasFocus) {
            allowDescendantFocus();
            if (selectedIndex >= 0) {
                setItemFocus(selectedIndex);
            }
        }
    }

    private void onTabClicked(
            TabTextView tab,
            View v
    ) {
        // Clicking the tab that is already selected, or clicking with no listener set, changes
        // nothing. Otherwise the selection is updated before the listener hears of it.
        if (tabClickListener != null && tab.getIndex() != selectedIndex) {
            selectTab(tab.getIndex());
            tabClickListener.onTabClick(tab.getIndex());
        }
    }

    private void onTabFocusChanged(
            TabTextView tab,
            View v,
            boolean hasFocus
    ) {
        if (hasFocus) {
            // Cancelling the timer keeps the children unblocked while focus moves from tab to tab
            // within 300 ms.
            cancelDelayedUpdate();
            allowDescendantFocus();
            // Focusing a tab clicks it, so moving focus with keys also selects the tab and
            // notifies the listener through onTabClicked.
            v.performClick();
            tab.setTextColor(this.textColor);
        } else {
            // On focus loss the colour returns to the selected or unselected colour, and the timer
            // starts to block the children again.
            tab.setTextColor(tab.isSelected() ? this.textColorSelected : this.textColor);
            scheduleDelayedUpdate();
        }
    }

    private void onDelayElapsed(Long elapsed) {
        blockDescendantFocus();
    }

    private void onItemClicked(
            TabTextView tab,
            View v
    ) {
        // Same rule as onTabClicked, for tabs built by setTabTitles.
        if (tabClickListener != null && tab.getIndex() != selectedIndex) {
            selectTab(tab.getIndex());
            tabClickListener.onTabClick(tab.getIndex());
        }
    }

    private void onItemFocusChanged(
            TabTextView tab,
            View v,
            boolean hasFocus
    ) {
        // Same focus handling as onTabFocusChanged, for setTabTitles tabs; performClick here
        // reaches onItemClicked.
        if (hasFocus) {
            cancelDelayedUpdate();
            allowDescendantFocus();
            v.performClick();
            tab.setTextColor(this.textColor);
        } else {
            tab.setTextColor(tab.isSelected() ? this.textColorSelected : this.textColor);
            scheduleDelayedUpdate();
        }
    }

    /**
     * 阻止子控件获取焦点
     **/
    private void blockDescendantFocus() {
        tabContainer.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 允许子控件获取焦点
     **/
    private void allowDescendantFocus() {
        tabContainer.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    // 300ms后重新阻止子控件获取焦点
    private void scheduleDelayedUpdate() {
        // Only one timer is kept, so each new loss of focus restarts the 300 ms count.
        cancelDelayedUpdate();

        // The timer counts off the main thread but delivers on it, because the focusability change
        // touches views. Errors go to Logger2.logError.
        disposable = Observable
                .timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onDelayElapsed,
                        Logger2::logError
                );
    }

    private void cancelDelayedUpdate() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void setItemFocus(int index) {
        if (index < 0) {
            return;
        }
        int size = tabContainer.getChildCount();
        // Focus is requested only if the child at index is a TabTextView; an index past the last
        // child requests nothing.
        for (int i = 0; i < size; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof TabTextView && index == i) {
                view.requestFocus();
                break;
            }
        }
    }

    @Override
    public void clearTabs() {
        // Setting tabCount to 0 restarts tab numbering, and selectedIndex -1 keeps a following
        // selectTab(0) from returning early.
        tabContainer.removeAllViews();
        tabCount = 0;
        selectedIndex = -1;
    }

    @Override
    public void selectTab(
            int index
    ) {
        if (selectedIndex == index) {
            // 如果是已经选中的tab，直接返回
            return;
        }
        selectedIndex = index;
        int size = tabContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View tab = tabContainer.getChildAt(i);
            if (tab instanceof TabTextView) {
                if (i == index) {
                    ((TabTextView) tab).setSelectedState(true);
                    // hasFocus is true when this view or a descendant holds focus, so focus
                    // follows the selection only while the strip is already focused.
                    if (hasFocus()) {
                        tab.requestFocus();
                    }
                } else {
                    ((TabTextView) tab).setSelectedState(false);
                }
            }
        }
    }

    @Override
    public void setTabTitles(List<Integer> titles) {
        for (int index = 0; index < titles.size(); index++) {
            int res = titles.get(index);
            TabTextView it = new TabTextView(getContext(), tabWidth <= 0);

            it.setSupportDoubleLang(true);
            it.setTextSizes(textSize, textSizeSelected);
            it.setTextColors(textColor, textColorSelected);
            // The index continues from tabCount, so a second call without clearTabs numbers the
            // new tabs after the existing ones.
            it.setIndex(tabCount);
            it.setTextResId(res);
            it.setOnClickListener(v -> this.onItemClicked(it, v));
            it.setFocusable(true);
            it.setOnFocusChangeListener((v, hasFocus) -> this.onItemFocusChanged(it, v, hasFocus));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // The margin goes only between tabs: with three tabs and itemMargin 8, tabs 1 and 2
            // get leftMargin 8 and tab 0 gets none.
            if (index > 0) {
                layoutParams.leftMargin = itemMargin;
            }
            tabContainer.addView(it, layoutParams);
            this.tabCount++;

            it.setSelectedState(index == 0);
        }
        // An empty list leaves selectedIndex as it was.
        if (titles.size() > 0) {
            selectedIndex = 0;
        }
    }

    @Override
    public void setTabGroups(List<List<Integer>> groups) {
        // Built the same way as setTabTitles, but each tab takes a list of resource ids through
        // setMuseText and is wired to onTabClicked and onTabFocusChanged.
        for (int index = 0; index < groups.size(); index++) {
            List<Integer> res = groups.get(index);
            TabTextView it = new TabTextView(getContext(), tabWidth <= 0);

            it.setSupportDoubleLang(true);
            it.setTextSizes(textSize, textSizeSelected);
            it.setTextColors(textColor, textColorSelected);
            it.setIndex(tabCount);
            it.setMuseText(res);
            it.setOnClickListener(v -> this.onTabClicked(it, v));
            it.setFocusable(true);
            it.setOnFocusChangeListener((v, hasFocus) -> this.onTabFocusChanged(it, v, hasFocus));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            if (index > 0) {
                layoutParams.leftMargin = itemMargin;
            }
            tabContainer.addView(it, layoutParams);
            tabCount++;

            it.setSelectedState(index == 0);
        }
        if (groups.size() > 0) {
            selectedIndex = 0;
        }
    }

    @Override
    public boolean isScrollable() {
        // True only when the last tab is selected. With no tabs both sides are -1, so it is also
        // true then.
        return selectedIndex == tabCount - 1;
    }

    @Override
    public void setOnTabClickListener(
            OnTabClickListener listener
    ) {
        this.tabClickListener = listener;
    }
}
