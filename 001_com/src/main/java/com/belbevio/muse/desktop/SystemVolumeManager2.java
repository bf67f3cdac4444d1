/*
 * Tracks music volume as a percent in currentVolume and mutes purely by setting player volume to 0
 * or 100, leaving the system stream mute untouched. Step up and step down move currentVolume and
 * the system stream by one step. Unless fromMade is set, they also send increment or decrement
 * commands to audioMixer when the mixer is enabled. Direct sets go through setVolumeInternal,
 * which clamps the value and then updates the system level, player, mixer and stored volume in one
 * pass. In the step and set paths, onMusicVolumeChanged fires before onMuteChanged, and the latter
 * fires only when the mute state flipped.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.media.AudioManager;

/**
 * Volume handling with no stream-mute broadcasts. Mute is done only through player volume 0 or
 * 100, and every change of muted is persisted through saveMuteState.
 */
public class SystemVolumeManager2 extends VolumeManager {
    
    public SystemVolumeManager2(Context context, SysConfigManager sysConfigManager, PlayerManager playerManager, DeviceServiceManager deviceServiceManager, HardwareMuteController hardwareMuteController) {
        super(context, sysConfigManager, playerManager, deviceServiceManager, hardwareMuteController);
        // Seeds state from the system stream, so an already muted stream starts this manager
        // muted.
        currentVolume = getSysVolumePercent();
        muted = isStreamMuted();
    }

    @Override
    public String getTypeName() {
        return "system";
    }

    @Override
    public void applyVolume(float volumePercent, int sysVolume) {
        Logger2.debug("VolumeManager initVolume current: %s, media: %s", currentVolume, sysVolume);
        boolean volumeChanged = Math.abs(currentVolume - volumePercent) >= percentPerStep / 2;
        
        currentVolume = volumePercent;
        mixScale = sysVolume;
        
        // The player is reset to full first and dropped to 0 afterwards only when muted, so it
        // never stays at a stale level.
        setPlayerVolume(100);
        
        if (muted) {
            setPlayerVolume(0f);
            if (listener != null) {
                listener.onMuteChanged(muted, (int) currentVolume, false);
            }
        } else {
            setSysVolume(toStepCount(currentVolume), false);
        }
        
        // Mixer sync here needs two feature flags off and a non-null mixer; it sends the scaled
        // level even while muted.
        if (!FeatureFlags.isInitMixerSyncDisabled() && !FeatureFlags.isMixerDisabled() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, volumeChanged && !muted);
        }

        // Written on every call, even when muted did not change.
        saveMuteState(muted);
    }

    @Override
    public void setPlayerMute(boolean fromMade, boolean fromOuter) {
        Logger2.debug("VolumeManager volumePlus fromMade: %s", fromMade);
        currentVolume += percentPerStep;
        if (currentVolume > 100f) {
            currentVolume = 100f;
        }

        // Records whether the raise cleared a mute, so onMuteChanged fires after the volume
        // callback only in that case.
        boolean muteChanged = false;
        if (muted) {
            setPlayerVolume(100);
            muted = false;
            muteChanged = true;
        }
        
        try {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, featureEnabled ? AudioManager.FLAG_SHOW_UI : 0);
        } catch (Exception ignored) {
        }
        
        // Commands are sent only when fromMade is false.
        if (!fromMade && !FeatureFlags.isMixerDisabled() && audioMixer != null) {
            audioMixer.sendCommand(SocketCommand.INCR_MUSIC_VOLUME.toString());
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
        }
        
        if (muteChanged && listener != null) {
            listener.onMuteChanged(muted, (int) currentVolume, false);
        }
        // The user volume is stored as a truncated integer only for fromOuter calls.
        if (fromOuter) {
            dataStore.setUserVolume((int) currentVolume);
        }
        saveMuteState(muted);
    }

    @Override
    public void setVolume2(float volumePercent) {
        Logger2.debug("VolumeManager setVolume %s", volumePercent);
        setVolumeInternal(volumePercent, true);
    }

    @Override
    public void setMicMute(boolean fromMade, boolean fromOuter) {
        Logger2.debug("VolumeManager volumeMinus fromMade: %s", fromMade);
        currentVolume -= percentPerStep;
        
        boolean muteChanged = false;
        if (currentVolume < percentPerStep) {
            currentVolume = 0f;
            setPlayerVolume(0f);
            // muteChanged is true only when this step newly mutes; stepping down while already
            // muted reports no flip.
            muteChanged = !muted;
            muted = true;
        } else {
            if (muted) {
                setPlayerVolume(100);
                muted = false;
                muteChanged = true;
            }
        }
        
        try {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, featureEnabled ? AudioManager.FLAG_SHOW_UI : 0);
        } catch (Exception e) {
            if (getSysVolume() == 1) {
                setSysVolume(0, false);
            }
        }
        
        if (!fromMade && !FeatureFlags.isMixerDisabled() && audioMixer != null) {
            audioMixer.sendCommand(SocketCommand.DECR_MUSIC_VOLUME.toString());
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
        }
        
        if (muteChanged && listener != null) {
            listener.onMuteChanged(muted, (int) currentVolume, false);
        }
        if (fromOuter) {
            dataStore.setUserVolume((int) currentVolume);
        }
        saveMuteState(muted);
    }

    @Override
    public void setSysMute(boolean isMute, boolean fromOuter) {
        Logger2.debug("VolumeManager setMute isMute: %s, showUi: %s", isMute, fromOuter);
        
        if (isMute) {
            setPlayerVolume(0f);
            muted = true;
        } else {
            float percent = getSysVolumePercent();
            if (percent > 0) {
                currentVolume = percent;
            }
            // Lifting to one step goes through setVolumeInternal with fromOuter false, so it fires
            // no onMuteChanged of its own; the callback below is the only one.
            if (currentVolume < percentPerStep) {
                currentVolume = percentPerStep;
                setVolumeInternal(currentVolume, false);
            } else {
                setPlayerVolume(100);
                muted = false;
            }
        }
        if (listener != null) {
            listener.onMuteChanged(isMute, (int) currentVolume, true);
        }
        // Saves the requested isMute rather than the resulting muted field.
        saveMuteState(isMute);
    }

    private void setVolumeInternal(float volumePercent, boolean fromOuter) {
        currentVolume = volumePercent;
        if (currentVolume < 0) {
            currentVolume = 0f;
        }
        if (currentVolume > 100) {
            currentVolume = 100f;
        }
        // Later steps use the clamped value; a request of -5 becomes 0, sets the player to 0 and
        // mutes.
        volumePercent = currentVolume;

        setSysVolume(toStepCount(volumePercent), featureEnabled);
        boolean muteChanged = false;

        // Any positive clamped value unmutes; muteChanged is true exactly when the mute state
        // flips.
        if (volumePercent > 0) {
            setPlayerVolume(100);
            muteChanged = muted;
            muted = false;
        } else {
            setPlayerVolume(0f);
            muteChanged = !muted;
            muted = true;
        }

        if (!FeatureFlags.isMixerDisabled() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(volumePercent));
        }

        int percentInt = (int) volumePercent;
        persistVolume(percentInt);
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, percentInt, true);
        }

        // A flip is reported only for fromOuter calls; setSysMute passes false and reports the
        // flip itself.
        if (fromOuter && muteChanged && listener != null) {
            listener.onMuteChanged(muted, (int) currentVolume, false);
        }
        saveMuteState(muted);
    }
    
    @Override
    public void startPlayback() {
        setPlayerVolume(100);
    }
    
    @Override
    protected void applyVolumeLevel(int volumeLevel) {
        Logger2.debug("VolumeManager onSystemVolumeChanged: %s", volumeLevel);
        float p = toPercent((float) volumeLevel);
        if (Math.abs(currentVolume - p) >= percentPerStep / 2) {
            // wasMuted lets the mute callback and saveMuteState run only when this change flipped
            // the mute state.
            boolean wasMuted = muted;
            currentVolume = p;
            // Levels under one step snap to 0 and mute; with percentPerStep 10, a system level
            // mapping to 8 becomes 0.
            if (currentVolume < percentPerStep) {
                currentVolume = 0f;
                setPlayerVolume(0f);
                muted = true;
            } else if (muted) {
                setPlayerVolume(100);
                muted = false;
            }
            if (listener != null) {
                listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
            }
            if (wasMuted != muted) {
                if (listener != null) {
                    listener.onMuteChanged(muted, (int) currentVolume, false);
                }
                saveMuteState(muted);
            }
        }
    }
    
    @Override
    public void stopPlayback() {
        Logger2.debug("VolumeManager onActivityPaused");
    }
    
    @Override
    public void onVolumeUp() {
        Logger2.debug("VolumeManager onActivityResumed");
        currentVolume = getSysVolumePercent();
    }
    
    @Override
    public void onVolumeDown() {
        Logger2.debug("VolumeManager onActivityDestroy");
    }
    
    @Override
    public void onDuck() {
        // Ducks to 40% of the mute-dependent level: 40 when unmuted, 0 when muted.
        setPlayerVolume(getVolumeForMute() * 0.4f);
    }
    
    @Override
    public void resumeAfterFocus() {
        // Restores the player to 100, or keeps it at 0 while muted.
        setPlayerVolume(getVolumeForMute());
    }
    
    private void saveMuteState(boolean muted) {
        deviceInfo.setMuted(muted);
    }
    
    private float getVolumeForMute() {
        return muted ? 0f : 100f;
    }
}
