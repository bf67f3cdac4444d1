/*
 * RecyclerView that creates its own AiGuideAdapter and forwards items, mode, selection queries and
 * the listener to it, so the dialog works only with this view. The layout is a grid whose column
 * count comes from styled attribute index 0 and defaults to one.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.ai;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huiaichang.sdm.desktop.R;
import com.belbevio.muse.desktop.common.bean.AiGuideItem;

import java.util.List;

public class AiGuideListView extends androidx.recyclerview.widget.RecyclerView {
    private AiGuideAdapter adapter;

    public AiGuideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiGuideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setHasFixedSize(true);
        setItemAnimator(null);
        // With no item animations and a view cache of zero, rows scrolled back into view are
        // rebound from the model, so their selected state follows the flags.
        setItemViewCacheSize(0);
        // Child rows get the first chance at focus, and the adapter relies on focus to select a
        // row.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        int columns = 1;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AiGuideListView);
        if (a != null) {
            columns = a.getInt(0, 1);
            a.recycle();
        }

        setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(context, columns));
        adapter = new AiGuideAdapter(context);
        // Stable ids are turned on before setAdapter, as RecyclerView requires; the adapter uses
        // positions as ids.
        adapter.setHasStableIds(true);
        setAdapter(adapter);
    }

    public void setItems(List<AiGuideItem> items) {
        adapter.setItems(items);
    }

    public void reset() {
        adapter.resetSelection();
        // Scrolling is skipped when the list is empty.
        if (adapter.getItemCount() > 0) {
            scrollToPosition(0);
        }
    }

    public String getSelectedItemGuide() {
        return adapter.getSelectedGuide();
    }

    public void setOnSelectListener(AiGuideAdapter.OnGuideSelectedListener listener) {
        adapter.setOnSelectedListener(listener);
    }

    public void setOnlineStatus(boolean online) {
        adapter.setOnlineMode(online);
    }
}
