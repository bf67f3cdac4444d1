/*
 * ViewPager whose paging can be switched off. disableScroll makes both touch handlers return
 * false, and key-driven page changes are always refused. Its background is skinnable only when it
 * is built through the XML constructor.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class NoScrollViewPager extends ViewPager implements SkinCompatSupportable {

    private boolean scrollEnabled = true;

    /**
     * Created only by the two-argument constructor, so a pager built with the one-argument
     * constructor keeps it null; every use checks for null.
     */
    private SkinCompatBackgroundHelper skinHelper;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    /**
     * One-way: nothing here turns scrolling back on.
     */
    public void disableScroll() {
        scrollEnabled = false;
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Returning false for every key keeps arrow and tab keys from turning pages, whatever
        // scrollEnabled says.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short circuit, a disabled pager never passes the event to the superclass,
        // so no drag can start.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }
}
