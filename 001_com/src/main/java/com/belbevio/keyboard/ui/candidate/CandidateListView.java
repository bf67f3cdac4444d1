/*
 * Shows the candidate list as a RecyclerView whose arrangement comes from the kb_orientation
 * layout attribute. The same orientation string goes to the adapter so the row layouts match. New
 * candidate lists are posted to the view's message queue, so the adapter contents and itemCount
 * change only when that runnable runs on the UI thread. The scroll and position queries read the
 * layout manager against itemCount, and background changes are forwarded to the skin helper so a
 * skin switch can reapply them.
 */
package com.belbevio.keyboard.ui.candidate;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class CandidateListView extends RecyclerView implements SkinCompatSupportable {
    private LinearLayoutManager layoutManager;
    private CandidateAdapter adapter;
    /**
     * Mirrors the size of the last applied list. Because setCandidates posts its work, isEmpty
     * called right after it still reflects the previous list.
     */
    private int itemCount = 0;
    private String orientation = "landscape";
    private SkinCompatBackgroundHelper skinHelper;

    public CandidateListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CandidateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        setup(context, attrs);
    }

    /**
     * "portrait" gives a 3-column grid, "ott" a 2-column grid, and anything else a horizontal
     * single row. GridLayoutManager is a LinearLayoutManager, so the one field serves all three
     * cases for the visibility queries below.
     */
    private void setup(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
            final String v = a.getString(R.styleable.Keyboard_kb_orientation);
            if (!TextUtils.isEmpty(v)) {
                orientation = v;
            }
            a.recycle();
        }

        if ("portrait".equals(orientation)) {
            layoutManager = new GridLayoutManager(context, 3);
            setLayoutManager(layoutManager);
        } else if ("ott".equals(orientation)) {
            layoutManager = new GridLayoutManager(context, 2);
            setLayoutManager(layoutManager);
        } else {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
        }

        setHasFixedSize(true);
        adapter = new CandidateAdapter(orientation);
        setAdapter(adapter);
    }

    /**
     * For a non-empty list it jumps back to the first item, so a new candidate set never opens
     * mid-scroll from the old one.
     */
    private void applyCandidates(List<String> candidates) {
        itemCount = candidates.size();
        adapter.setItems(candidates);
        if (itemCount > 0) {
            scrollToPosition(0);
        }
    }

    /**
     * The list is applied later on the UI thread via post.
     */
    public void setCandidates(List<String> candidates) {
        post(() -> applyCandidates(candidates));
    }

    public void clear() {
        setCandidates(new ArrayList<>());
    }

    public boolean isEmpty() {
        return itemCount == 0;
    }

    /**
     * It compares the last fully visible index plus one with the count: with 10 items and index 9
     * fully visible, 9 + 1 == 10 is true. With no items, the layout manager's -1 plus one equals
     * 0, which also reports true.
     */
    public boolean isAtEnd() {
        return layoutManager.findLastCompletelyVisibleItemPosition() + 1 == itemCount;
    }

    public boolean isAtStart() {
        return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    /**
     * Scrolls horizontally by one full view width, i.e. one page of candidates.
     */
    public void scrollForward() {
        smoothScrollBy(getWidth(), 0);
    }

    public void scrollBackward() {
        smoothScrollBy(-getWidth(), 0);
    }

    /**
     * skinHelper is assigned only after the superclass constructor returns, so the null check
     * covers any call made before then.
     */
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resid);
        }
    }

    public void setSelectListener(CandidateAdapter.OnSelectListener selectListener) {
        adapter.setListener(selectListener);
    }
}
