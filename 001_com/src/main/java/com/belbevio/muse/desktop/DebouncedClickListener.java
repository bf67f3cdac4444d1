/*
 * Click listener that passes a click to onSingleClick only when at least 500 ms have passed since
 * the last accepted click.
 */
package com.belbevio.muse.desktop;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Static, so the window is shared by every instance: a click on one view blocks clicks on any
     * other view for the next 500 ms.
     */
    private static long lastClickTime = 0;
    private long debounceMillis = 500;

    private boolean isFastClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastClickTime;
        // For example, after a click accepted at 1000, a click at 1300 (gap 300) is dropped
        // without moving lastClickTime, and one at 1600 (gap 600) is accepted. A zero or negative
        // gap is accepted too.
        if (0 < timeD && timeD < debounceMillis) {
            return true;
        }
        lastClickTime = current;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onSingleClick(v);
        }
    }

    /**
     * 单击事件
     */
    public abstract void onSingleClick(View view);
}
