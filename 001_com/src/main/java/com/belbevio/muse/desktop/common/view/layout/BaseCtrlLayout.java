/*
 * Abstract ConstraintLayout for the playback control bar. Subclasses switch the play/pause and
 * origin/accompaniment buttons, set volume, tone, atmosphere, score and order-count displays, and
 * forward button presses to one CtrlListener.
 */
package com.belbevio.muse.desktop.common.view.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseCtrlLayout extends ConstraintLayout {

    /**
     * Delegates with a default style attribute of 0, so XML inflation goes through the
     * three-argument constructor.
     */
    public BaseCtrlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCtrlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills rect with a screen-space area of the bar and returns whether that area is visible.
     */
    public abstract boolean getVisibleRect(Rect rect);

    public abstract void showPlay();

    public abstract void showMusicAccomp();

    public abstract void showPause();

    public abstract void showMusicOrigin();

    public abstract void resetButtons();

    public abstract void hideVolumeControls();

    public abstract void updateToneVisibility();

    public abstract void setAtmosphereVisible(boolean visible);

    /**
     * Receives the callbacks for all of the bar's buttons.
     */
    public abstract void setListener(CtrlListener listener);

    public abstract void setOrderCount(int count);

    public abstract void setScoreVisible(boolean visible);

    public abstract void setShowMute(boolean mute);

    public abstract void setSoundProgress(int progress);

    /**
     * Has one callback per control; an implementation may call only some of them.
     */
    public interface CtrlListener {
        void onMusicOriginClick();

        void onOrderListClick();

        void onSwitchSongClick();

        void onMusicAccompClick();

        void onPauseClick();

        void onReplayClick();

        void onPitchClick();

        void onVolumeMinusClick();

        void onSoundClick();

        void onVolumePlusClick();

        void onPlayClick();

        void onPlayPauseClick();

        void onFullToneClick();

        void onToneClick();

        void onSoundMuteClick();

        void onHelpClick();

        void onAtmosphereClick();

        void onScoreClick();

        void onAiHelpClick();
    }
}
