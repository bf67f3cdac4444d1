/*
 * A horizontal tab strip for key-focus navigation, made of TabItemView children that carry their
 * own item background, optional border and selected background, and a width set from attributes.
 * One focusable LinearLayout holds the items and keeps them from taking focus until it gets focus
 * itself. It then hands focus to the selected item. An item that gains focus clicks itself, which
 * selects it and notifies the listener. An item that loses focus starts a 300 ms timer that blocks
 * the children again unless another item gains focus first. selectedIndex, tabCount and the
 * timer's disposable are shared across these handlers.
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

public class TraditionTextTabLayout extends TabScrollView {

    private OnTabClickListener tabClickListener;

    private LinearLayout tabContainer;

    /**
     * The pending re-block timer; each schedule replaces it, and it is disposed when an item gains
     * focus.
     */
    private Disposable disposable;

    /**
     * -1 means no selection; the tab setters set it to 0 and clearTabs sets it back to -1.
     */
    private int selectedIndex = -1;
    /**
     * Tabs added since clearTabs; also the index given to the next item.
     */
    private int tabCount;
    private int itemWidth;
    private int leftMargin;
    private int rightMargin;

    private int unselectedTextColor;
    private int selectedTextColor;
    private int textSize;
    private int textSizeSelected;

    private int itemBackground;
    private int borderBgRes;
    private int selectedBgRes;
    private boolean showBorder = false;
    private boolean showSelectedBg = false;
    /**
     * When true, items are laid out WRAP_CONTENT and itemWidth is ignored.
     */
    private boolean wrapContent = false;


    public TraditionTextTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TraditionTextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(
            AttributeSet attrs
    ) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Indices follow R.styleable.TraditionTextTabLayout: 0 background, 1 border
        // drawable, 2 item background, 3 right margin, 4 left margin, 5 item width, 6 wrap
        // content, 7 selected drawable, 8 show border, 9 show selected background, 10 and 11 text
        // colours, 12 and 13 text sizes.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TraditionTextTabLayout);
        Drawable drawable = array.getDrawable(0);
        if (drawable != null) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundResource(R.drawable.ott_bg_tab_layout);
        }
        // These resource ids are only stored here; each new item receives them when setTabTitles
        // or setTabGroups builds it.
        this.itemBackground = array.getResourceId(2, R.drawable.ott_bg_transparent);
        this.showBorder = array.getBoolean(8, false);
        this.showSelectedBg = array.getBoolean(9, false);
        this.wrapContent = array.getBoolean(6, false);
        this.borderBgRes = array.getResourceId(1, R.drawable.bg_text_tab_item_border_default);
        this.selectedBgRes = array.getResourceId(7, R.drawable.bg_text_tab_item);
        // An unset width defaults to WRAP_CONTENT (-2).
        this.itemWidth = (int) array.getDimension(5, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin goes before every item but the first, and the right margin after every
        // item but the last.
        this.leftMargin = (int) array.getDimension(4, 0);
        this.rightMargin = (int) array.getDimension(3, 0);
        this.textSize = (int) array.getDimension(12, DensityUtils.dpToPx(getContext(), 14f));
        this.textSizeSelected = (int) array.getDimension(13, DensityUtils.dpToPx(getContext(), 14f));
        this.unselectedTextColor = array.getColor(10, ContextCompat.getColor(getContext(), R.color.color_white_3_50));
        this.selectedTextColor = array.getColor(11, ContextCompat.getColor(getContext(), R.color.color_white_3));
        array.recycle();

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setFocusable(true);
        tabContainer.setClickable(true);
        tabContainer.setFocusableInTouchMode(true);
        tabContainer.getDescendantFocusability();
        tabContainer.setOnFocusChangeListener(this::onContainerFocusChanged);
        // Children start blocked, so key focus lands on the container first.
        blockDescendantFocus();
        addView(tabContainer);

    }

    private void onContainerFocusChanged(
            View v,
            boolean hasFocus
    ) {
        // Container focus unblocks the children and moves focus to the selected item. With no
        // items (selectedIndex -1) focus stays on the container.
        if (hasFocus) {
            allowDescendantFocus();
            if (selectedIndex >= 0) {
                setItemFocus(selectedIndex);
            }
        }
    }

    private void onTabClicked(
            TabItemView tab,
            View v
    ) {
        // A click on the item already selected, or with no listener set, changes nothing.
        // Otherwise selection is updated before the listener is told.
        if (tabClickListener != null && tab.getIndex() != selectedIndex) {
            selectTab(tab.getIndex());
            tabClickListener.onTabClick(tab.getIndex());
        }
    }

    private void onTabFocusChanged(
            TabItemView tab,
            View v,
            boolean hasFocus
    ) {
        if (hasFocus) {
            // Cancelling the timer keeps children unblocked while focus moves between items within
            // 300 ms.
            cancelDelayedUpdate();
            allowDescendantFocus();
            // Focusing an item clicks it, so key movement alone selects the item and notifies the
            // listener through onTabClicked.
            v.performClick();
            tab.setFocus(true);
            tab.setTextColor(this.selectedTextColor);
        } else {
            // On loss the item drops its focused look and takes the colour of its selected state,
            // and the timer starts to block the children again.
            tab.setFocus(false);
            tab.setTextColor(tab.getIsSelected() ? this.selectedTextColor : this.unselectedTextColor);
            scheduleDelayedUpdate();
        }
    }

    private void onDelayElapsed(
            Long $_
    ) {
        // Runs on the main thread after the delay; the emitted value is not used.
        blockDescendantFocus();
    }

    private void onItemClicked(
            TabItemView tab,
            View v
    ) {
        // Same rule as onTabClicked, for items built by setTabTitles.
        if (tabClickListener != null && tab.getIndex() != selectedIndex) {
            selectTab(tab.getIndex());
            tabClickListener.onTabClick(tab.getIndex());
        }
    }

    private void onItemFocusChanged(
            TabItemView tab,
            View v,
            boolean hasFocus
    ) {
        // Same focus handling as onTabFocusChanged, for setTabTitles items; performClick here
        // reaches onItemClicked.
        if (hasFocus) {
            cancelDelayedUpdate();
            allowDescendantFocus();
            v.performClick();
            tab.setTextColor(this.selectedTextColor);
            tab.setFocus(true);
        } else {
            tab.setTextColor(tab.getIsSelected() ? this.selectedTextColor : this.unselectedTextColor);
            scheduleDelayedUpdate();
            tab.setFocus(false);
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

        // The timer counts off the main thread and delivers on it, because the focusability change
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
        // Focus is requested only if the child at index is a TabItemView; an index past the last
        // child requests nothing.
        for (int i = 0; i < size; i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof TabItemView && index == i) {
                view.requestFocus();
                break;
            }
        }
    }

    @Override
    public void clearTabs() {
        // Resetting tabCount restarts item numbering, and selectedIndex -1 keeps a following
        // selectTab(0) from returning early.
        tabContainer.removeAllViews();
        this.tabCount = 0;
        this.selectedIndex = -1;
    }

    @Override
    public void selectTab(
            int index
    ) {
        if (selectedIndex == index) {
            // 如果是已经选中的tab，直接返回
            return;
        }
        // An index with no matching child is still stored, and every item is then marked
        // unselected.
        selectedIndex = index;
        int size = tabContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View tab = tabContainer.getChildAt(i);
            // Only each item's selected flag changes here; focus is not moved.
            if (tab instanceof TabItemView) {
                ((TabItemView) tab).setItemSelected(i == index);
            }
        }
    }

    @Override
    public void setTabTitles(List<Integer> titles) {
        for (int index = 0; index < titles.size(); index++) {
            int res = titles.get(index);
            TabItemView it = new TabItemView(getContext());
            // Each new item copies the background, border and selected-background settings read
            // from attributes.
            it.setItemBackground(this.itemBackground);
            it.setShowBorder(this.showBorder);
            it.setBorderBgRes(this.borderBgRes);
            it.setShowSelectedBg(this.showSelectedBg);
            it.setSelectedBgRes(this.selectedBgRes);

            it.setSupportDoubleLang(true);
            it.setTextSizes(textSize, textSizeSelected);
            it.setTextColors(unselectedTextColor, selectedTextColor);
            // The index continues from tabCount, so a second call without clearTabs numbers new
            // items after the existing ones.
            it.setIndex(tabCount);
            it.setMuseText(res);
            it.setOnClickListener(v -> this.onItemClicked(it, v));
            it.setFocusable(true);
            it.setOnFocusChangeListener((v, hasFocus) -> this.onItemFocusChanged(it, v, hasFocus));
            // With no width attribute, itemWidth is already WRAP_CONTENT (-2), so wrapContent then
            // changes nothing.
            int targetWidth = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // Example with three items, leftMargin 10 and rightMargin 6: item 0 gets right 6, item
            // 1 left 10 and right 6, item 2 left 10. Each gap is 16 and the outer edges get none.
            if (index > 0) {
                layoutParams.leftMargin = leftMargin;
            }
            if (index < titles.size() - 1) {
                layoutParams.rightMargin = rightMargin;
            }
            tabContainer.addView(it, layoutParams);
            // The item receives the same width used in its layout params, after it has been added.
            it.setItemWidth(targetWidth);
            this.tabCount++;
            // Only the first item of this call is marked selected; items added earlier are not
            // touched.
            it.setItemSelected(index == 0);
        }
        // An empty list leaves selectedIndex as it was.
        if (titles.size() > 0) {
            selectedIndex = 0;
        }
    }

    @Override
    public void setTabGroups(List<List<Integer>> groups) {
        // Built like setTabTitles, but each item takes a list of resource ids and is wired to
        // onTabClicked and onTabFocusChanged.
        for (int index = 0; index < groups.size(); index++) {
            List<Integer> res = groups.get(index);
            TabItemView it = new TabItemView(getContext());
            it.setItemBackground(this.itemBackground);
            it.setShowBorder(this.showBorder);
            it.setBorderBgRes(this.borderBgRes);
            it.setShowSelectedBg(this.showSelectedBg);
            it.setSelectedBgRes(this.selectedBgRes);
            it.setSupportDoubleLang(true);
            it.setTextSizes(textSize, textSizeSelected);
            it.setTextColors(unselectedTextColor, selectedTextColor);
            it.setIndex(tabCount);
            it.setMuseText(res);
            it.setOnClickListener(v -> this.onTabClicked(it, v));
            it.setFocusable(true);
            it.setOnFocusChangeListener((v, hasFocus) -> this.onTabFocusChanged(it, v, hasFocus));
            int targetWidth = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            if (index > 0) {
                layoutParams.leftMargin = leftMargin;
            }
            if (index < groups.size() - 1) {
                layoutParams.rightMargin = rightMargin;
            }
            tabContainer.addView(it, layoutParams);
            it.setItemWidth(targetWidth);
            tabCount++;
            it.setItemSelected(index == 0);
        }
        if (groups.size() > 0) {
            selectedIndex = 0;
        }
    }

    @Override
    public boolean isScrollable() {
        // True only when the last item is selected. With no items both sides are -1, so it is also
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
