/*
 * Base for wrappers around a MediaPlayer with an id. Subclasses supply track, surface, channel and
 * tone handling, and volume is mapped here through a static curve or linearly.
 */
package com.pelmezo.ktv;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelmezo.android.stb.util.model.SurfaceFrameInfo;

import java.util.List;

public abstract class PlayerHelper {
    /**
     * Shared by every helper; setVolumeCurve changes it for all of them at once. Null or empty
     * selects the linear 0–100 scale.
     */
    protected static float[] volumeCurve;
    protected MediaPlayer player;
    protected int id;
    protected Class playerClass;


    public PlayerHelper(MediaPlayer mPlayer, int mId) {
        this.player = mPlayer;
        this.id = mId;

        this.playerClass = player.getClass();

    }

    public static void setVolumeCurve(float[] volCurve) {
        volumeCurve = volCurve;
    }


    public abstract void selectTrack(int index);

    public abstract void setSurface(Surface surface);

    public abstract void setSurfaceHolder(SurfaceHolder surface);

    public abstract void setFramesSurfaces(List<SurfaceFrameInfo> frames);

    public abstract void setAudioChannel(int mode);

    public abstract void setTone(int tone);


    /**
     * With a curve, volume is an index clamped to the curve's ends and the result is clamped to
     * 0..1, so curve {0, 0.5, 1} with volume 7 gives 1. Without one, 50 gives 0.5.
     */
    public void setVolume(int volume) {
        if (volumeCurve != null && volumeCurve.length > 0) {
            float value;

            if (volume < 0) {
                value = volumeCurve[0];
            } else if (volume >= volumeCurve.length) {
                value = volumeCurve[volumeCurve.length - 1];
            } else {
                value = volumeCurve[volume];
            }

            if (value < 0) {
                value = 0;
            } else if (value > 1) {
                value = 1;
            }
            player.setVolume(value, value);

        } else {
            float value = volume / 100f;
            player.setVolume(value, value);
        }

    }

}
