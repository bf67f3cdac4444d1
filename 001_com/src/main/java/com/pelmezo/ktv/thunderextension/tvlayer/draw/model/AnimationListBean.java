/*
 * Plays a frame-by-frame animation in which each frame is a Drawable paired with a display time in
 * milliseconds. The first draw with a non-empty frame list and a scheduler selects frame 0.
 * setFrame then invalidates this object and schedules it as a Runnable to fire after that frame's
 * duration. run advances to the next frame, wrapping to 0 unless oneshot, and stop cancels the
 * pending run through the same callback.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.pelmezo.android.stb.util.log.Logger;

import java.util.List;

/**
 * 包装逐帧动画
 */
public class AnimationListBean extends DrawCommonBean implements Animatable, Runnable {

    static class AnimationItem {
        final Drawable bean;
        final int duration;

        AnimationItem(Drawable bean, int duration) {
            this.bean = bean;
            this.duration = duration;
        }
    }

    final Drawable.Callback scheduler;
    List<AnimationItem> items;
    boolean oneshot;
    private int mIndex = -1;

    public AnimationListBean(Drawable.Callback scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Does nothing; playback begins from draw once frames and a scheduler are present.
     */
    @Override
    public void start() {
        //首次绘制时自动激活，无需手工调用启动
    }

    @Override
    public void stop() {
        unsheduleSelf();
    }

    @Override
    public void run() {
        nextFrame();
    }

    /**
     * Always reports false, even while frames are being scheduled.
     */
    @Override
    public boolean isRunning() {
        return false;//不提供查询
    }

    public void unsheduleSelf() {
        if (null != scheduler) {
            scheduler.unscheduleDrawable(this, this);
        }
    }

    /**
     * mIndex is updated before the frame is looked up, so draw uses the new index. This object is
     * passed as both the drawable and the Runnable, so run fires item.duration ms from now.
     */
    private void setFrame(int index) {

        mIndex = index;
        AnimationItem item = items.get(index);
        if (item == null) {
            return;
        }

        if (scheduler != null) {
            scheduler.invalidateDrawable(this);
            scheduler.scheduleDrawable(this, this, SystemClock.uptimeMillis() + item.duration);
        }
    }

    /**
     * With 3 frames and mIndex 2, index becomes 3; a looping list restarts at 0, while a oneshot
     * list returns and stays on its last frame with nothing further scheduled.
     */
    private void nextFrame() {
        int index = mIndex + 1;
        if (index >= items.size()) {
            if (!oneshot) {
                index = 0;
            } else {
                //该组件不进行下一次
                return;
            }
        }
        setFrame(index);
    }

    @Override
    public void draw(Canvas canvas) {
        Logger.d("draw index " + mIndex);
        // A negative index means playback has not started: this call draws nothing, and the
        // invalidate inside setFrame requests the draw that shows frame 0.
        if (mIndex < 0) {
            if (items != null && items.size() != 0 && scheduler != null) {//尝试激活
                //第一次激活
                setFrame(0);
            }
            return;
        }
        Drawable bean = items.get(mIndex).bean;
        if (bean == null) {
            return;
        }
        bean.draw(canvas);
    }
}
