/*
 * A PlayerHelper that looks up setAudioKey and switchChannel, each taking an int, on playerClass
 * once at construction. It later invokes them on player for tone and channel changes, while track
 * selection calls MediaPlayer.selectTrack directly.
 */
package com.pelmezo.ktv;

import android.media.MediaPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveAudioControl extends PlayerHelper {
    public ReflectiveAudioControl(MediaPlayer mediaPlayer, int playerId) {
        super(mediaPlayer, playerId);
        // A failed lookup is printed and leaves the method null, which turns the matching setter
        // into a no-op.
        try {
            setAudioKeyMethod = playerClass.getMethod("setAudioKey", int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            switchChannelMethod = playerClass.getMethod("switchChannel", int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectTrack(int index) {
        player.selectTrack(index);
    }

    @Override
    public void setAudioChannel(int mode) {
        if (switchChannelMethod != null) {
            try {
                // mode is boxed to Integer for invoke; exceptions from the call are printed, not
                // rethrown.
                switchChannelMethod.invoke(player, mode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setTone(int tone) {
        if (setAudioKeyMethod != null) {
            try {
                setAudioKeyMethod.invoke(player, tone);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set only in the constructor, and null when the method is not found on playerClass.
     */
    private Method setAudioKeyMethod;
    private Method switchChannelMethod;
}
