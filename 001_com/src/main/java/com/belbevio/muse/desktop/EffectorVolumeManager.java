/*
 * Keeps the music volume as a 0 to 100 percent level that is sent to the audio mixer, while the
 * player itself is only given 100 or, when ducked, 40. Absolute changes go through applyVolume and
 * setVolume2, which store or clamp currentVolume and push the scaled level to the mixer. Single
 * steps go through setPlayerMute and setMicMute, which move currentVolume by percentPerStep and
 * send relative increment or decrement commands to the mixer instead. Listener notifications carry
 * muted and the level as an integer.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

/**
 * 效果器音量管理
 *
 */
public class EffectorVolumeManager extends VolumeManager {

    public EffectorVolumeManager(Context context, SysConfigManager sysConfigManager,
                          PlayerManager playerManager, DeviceServiceManager deviceServiceManager,
                          HardwareMuteController hardwareMuteController) {
        super(context, sysConfigManager, playerManager, deviceServiceManager, hardwareMuteController);
        // Starting level until applyVolume or setVolume2 supplies one.
        currentVolume = 20f;  //默认20
    }

    @Override
    public String getTypeName() {
        return "effector";
    }
    @Override
    public void startPlayback() {
        setPlayerVolume(100f);
    }

    @Override
    public void applyVolume(float volume, int mediaScale) {
        Logger2.d("VolumeManager initVolume current: %s, media: %s",currentVolume,mediaScale);
        currentVolume = volume;
        mixScale = mediaScale;
        setPlayerVolume(100f);

        // On small screens or when the device flag is set the mixer is skipped, but currentVolume
        // is still stored and the listener is told, with the changed flag false.
        if (!FeatureFlags.isSmallScreen() && !FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, false);
        }
    }
    @Override
    protected void applyVolumeLevel(int volumeLevel) {}

    @Override
    public void stopPlayback() {
        Logger2.d("VolumeManager onActivityPaused");
    }

    @Override
    public void onVolumeUp() {
        Logger2.d("VolumeManager onActivityResumed");
    }

    @Override
    public void onVolumeDown() {
        Logger2.d("VolumeManager onActivityDestroy");
    }

    @Override
    public void onDuck() {
        setPlayerVolume(40f);
    }

    @Override
    public void resumeAfterFocus() {
        setPlayerVolume(100f);
    }

    @Override
    public void setVolume2(float volumePercent) {
        Logger2.d("VolumeManager setVolume %s",volumePercent);
        // This test reads currentVolume before it is replaced below, so muted follows the previous
        // level: going from 0 to 50 sets muted true.
        if (currentVolume == 0) {
            muted = true;
        } else {
            if (muted) {
                setSysMute(false, false);
            }
        }
        currentVolume = volumePercent;
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        if (currentVolume > 100) {
            currentVolume = 100;
        }
        if (!FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        // The level is truncated, so 37.5 is persisted and reported as 37.
        int volume = (int) currentVolume;
        persistVolume(volume);
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, volume, true);
        }
    }
    @Override
    public void setPlayerMute(boolean fromMcu, boolean fromMade) {
        Logger2.d("VolumeManager volumePlus fromMade: %s",fromMcu);
        if (currentVolume == 0) {
            muted = true;
        } else {
            if (muted) {
                setSysMute(false, false);
            }
        }
        // Steps up by percentPerStep, capped at 100; unlike setVolume2 nothing is persisted, no
        // listener is called, and the mixer receives a relative increment command rather than the
        // new level.
        currentVolume = currentVolume + percentPerStep;
        if (currentVolume > 100) {
            currentVolume = 100;
        }
        if (!FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.sendCommand(SocketCommand.INCR_MUSIC_VOLUME.toString());
        }
    }

    @Override
    public void setMicMute(boolean fromMcu, boolean fromMade) {
        Logger2.d("VolumeManager volumeMinus fromMade: %s",fromMcu);
        if (currentVolume == 0) {
            muted = true;
        } else {
            if (muted) {
                setSysMute(false, false);
            }
        }
        // Mirror of the step up: the level floors at 0 and the mixer receives a decrement command.
        currentVolume = currentVolume - percentPerStep;
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        if (!FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.sendCommand(SocketCommand.DECR_MUSIC_VOLUME.toString());
        }
    }
    @Override
    public void setSysMute(boolean isMute, boolean showUi) {
    }
}
