/*
 * A three-tab selector for keyboard input type (0 abc, 1 handwrite, 2 pinyin) that tracks which
 * tab is current. On construction it reads the orientation attribute and picks one of two layouts.
 * It then wires a touch listener on each tab container and selects type 0. Each touch-down goes
 * through setCurrentInputType, which stores the type, shows only the matching tab's underline and
 * notifies the IndexChangeListener. Registering a listener reports the current type at once, since
 * the first selection happens before any listener can be set.
 */
package com.belbevio.keyboard.ui.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belbevio.muse.desktop.IndexChangeListener;
import com.belbevio.muse.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class InputTypeListView extends RelativeLayout {
    private Context         context;
    private View            contentView;

    /**
     * -1 matches no tab type, so the first setCurrentInputType(0) in initView gets past the
     * equality check and draws the lines.
     */
    private int                  currentInputType = -1;
    private IndexChangeListener changeListener;
    /**
     * Kept when the XML gives no input_orientation value or an empty one.
     */
    private String               orientation      = "vertical";

    /**
     * Filled once by initTabs in abc, handwrite, pinyin order; refreshTabLines walks it on every
     * type change.
     */
    private List<TabItem> tabItems = new ArrayList<TabItem>();

    public InputTypeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputTypeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs);

    }

    /**
     * Each TabItem's type must equal the number its own touch handler passes to
     * setCurrentInputType, or the wrong underline would show for a touched tab.
     */
    private void initTabs() {
        TabItem abc = new TabItem();
        abc.type = 0;
        abc.container = (LinearLayout) contentView.findViewById(R.id.tab_abc);
        abc.line = (ImageView) contentView.findViewById(R.id.tab_abc_line);
        tabItems.add(abc);
        abc.container.setOnTouchListener((v, event) -> onAbcTouch(v, event));

        TabItem handwrite = new TabItem();
        handwrite.type = 1;
        handwrite.container = (LinearLayout) contentView.findViewById(R.id.tab_handwrite);
        handwrite.line = (ImageView) contentView.findViewById(R.id.tab_handwrite_line);
        tabItems.add(handwrite);
        handwrite.container.setOnTouchListener((v, event) -> onHandwriteTouch(v, event));

        TabItem pinyin = new TabItem();
        pinyin.type = 2;
        pinyin.container = (LinearLayout) contentView.findViewById(R.id.tab_pinyin);
        pinyin.line = (ImageView) contentView.findViewById(R.id.tab_pinyin_line);
        tabItems.add(pinyin);
        pinyin.container.setOnTouchListener((v, event) -> onPinyinTouch(v, event));

    }

    /**
     * Repeating the current type returns early, so repeated touch-downs on one tab neither redraw
     * the lines nor call the listener again.
     */
    private void setCurrentInputType(int type) {
        if (currentInputType == type) {
            return;
        }
        currentInputType = type;
        refreshTabLines();
        if (changeListener != null) {
            changeListener.onChanged(currentInputType);
        }
    }


    private void initView(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled after the single read, as the framework requires.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputTypeListView);
            String orientationStr = a.getString(R.styleable.InputTypeListView_input_orientation);
            if (!TextUtils.isEmpty(orientationStr)) {
                orientation = orientationStr;
            }
            a.recycle();
        }
        LayoutInflater factory = LayoutInflater.from(context);
        // "horizontal" inflates layout_input_type_list_portrait; any other value, including the
        // default "vertical", inflates layout_input_type_list.
        if ("horizontal".equals(orientation)) {
            contentView = factory.inflate(R.layout.layout_input_type_list_portrait, null);
        } else {
            contentView = factory.inflate(R.layout.layout_input_type_list, null);
        }
        // Inflating with a null parent drops the layout root's own params, so MATCH_PARENT params
        // are given here when attaching.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, params);
        initTabs();
        // initTabs must run first so tabItems is filled for refreshTabLines; no listener exists
        // yet, so nothing is notified.
        setCurrentInputType(0);
    }

    private boolean onPinyinTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN changes the type; returning false leaves the event unconsumed, so the
        // container's other handling still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setCurrentInputType(2);
        }
        return false;
    }

    /**
     * Hidden lines use INVISIBLE rather than GONE, so each underline keeps its space and the tabs
     * do not shift.
     */
    private void refreshTabLines() {
        for (TabItem tabItem : tabItems) {
            if (tabItem.type == currentInputType) {
                tabItem.line.setVisibility(View.VISIBLE);
            } else {
                tabItem.line.setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean onHandwriteTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setCurrentInputType(1);
        }
        return false;
    }

    private boolean onAbcTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setCurrentInputType(0);
        }
        return false;
    }

    public int getCurrentInputType() {
        return currentInputType;
    }

    /**
     * Calls the new listener at once with the current type (0 after construction), because changes
     * made before registration were not reported.
     */
    public void setInputTypeChangeListener(IndexChangeListener listener) {
        this.changeListener = listener;
        listener.onChanged(currentInputType);
    }

    /**
     * Binds a type number to its tab container and underline image.
     */
    class TabItem {
        int            type;
        LinearLayout   container;
        ImageView      line;
    }
}
