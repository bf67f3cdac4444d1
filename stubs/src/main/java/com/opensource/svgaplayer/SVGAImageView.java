// Stand-in for SVGAPlayer (com.opensource.svgaplayer): plays the SVGADrawable set on it frame by frame in time
// with its frame rate, looping until stopped, and reports each step, each repeat, a pause and the finish (a stop
// while playing) to its callback. Nothing is drawn (no renderer).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Plays from the first frame. */
    public void startAnimation() {
        play(0);
    }

    public void pauseAnimation() {
        halt();
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    /** {@code clear}: whether the drawable stops showing its frame; with no renderer nothing shows either way. */
    public void stopAnimation(boolean clear) {
        boolean playing = animator != null;
        halt();
        if (playing && callback != null) {
            callback.onFinished();
        }
    }

    /** Stops and drops the drawable. */
    public void clear() {
        halt();
        setImageDrawable(null);
    }

    /** Shows {@code frame}; with {@code andPlay} playback goes on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        halt();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCurrentFrame(frame);
        if (andPlay) {
            play(frame);
        }
    }

    /** Shows the frame at {@code percentage} (0 to 1, past the end the last frame) of the animation. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        int frames = drawable.getVideoItem().getFrames();
        stepToFrame(Math.max(0, Math.min((int) (frames * percentage), frames - 1)), andPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        halt();
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private void play(int fromFrame) {
        halt();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        SVGAVideoEntity video = drawable.getVideoItem();
        int frames = Math.max(video.getFrames(), 1);
        long frameMillis = 1000L / Math.max(video.getFPS(), 1);
        ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * frameMillis);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }
        });
        animator = a;
        a.start();
        if (fromFrame > 0 && a == animator) {
            a.setCurrentPlayTime(Math.min(fromFrame, frames - 1) * frameMillis);
        }
    }

    /** Ends playback without telling the callback. */
    private void halt() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.removeAllListeners();
            a.removeAllUpdateListeners();
            a.cancel();
        }
    }
}
