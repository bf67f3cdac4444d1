/*
 * Controls music loudness in software by passing currentVolume straight to the player, with muted
 * forcing the player to 0 through getEffectiveVolume. Each setter clamps or steps currentVolume,
 * updates muted, sets the player, sends the scaled level to the audio mixer where allowed,
 * notifies the listener and finally copies the mute state into deviceInfo. The setters other than
 * applyVolume also persist the integer level. setPlayerMute and setMicMute step the level up and
 * down by percentPerStep, and setSysMute toggles mute while keeping the last level for unmuting.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

/**
 * 软件音量管理(内部变量控制)
 *
 */
public class PlayerVolumeManager extends VolumeManager {

    public PlayerVolumeManager(Context context, SysConfigManager sysConfigManager,
                          PlayerManager playerManager, DeviceServiceManager deviceServiceManager,
                          HardwareMuteController hardwareMuteController) {
        super(context, sysConfigManager, playerManager, deviceServiceManager, hardwareMuteController);
        currentVolume = 40f;  //默认从40%开始
    }
    private void notifyMuteChanged(boolean muted) {
        deviceInfo.setMuted(muted);
    }
    @Override
    public String getTypeName() {
        return "player";
    }

    /**
     * setSysMute(true) leaves currentVolume untouched, so the player is silenced here while the
     * level survives for unmuting and resumeAfterFocus.
     */
    private float getEffectiveVolume() {
        return muted ? 0f : currentVolume;
    }
    @Override
    public void startPlayback() { setPlayerVolume(getEffectiveVolume()); }

    @Override
    public void applyVolume(float volume, int mediaScale) {
        Logger2.d("VolumeManager initVolume current: %s, media: %s",currentVolume,mediaScale);
        // A change counts only if the level moves by at least half a step; with a step of 5, going
        // from 40 to 42 is reported as unchanged, and the listener flag is also false while muted.
        boolean changed = Math.abs(currentVolume - volume) >= (percentPerStep / 2);
        currentVolume = volume;
        mixScale = mediaScale;
        setPlayerVolume(getEffectiveVolume());

        if (!FeatureFlags.isSmallScreen() && !FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, changed && !muted);
        }
        notifyMuteChanged(muted);
    }
    @Override
    protected void applyVolumeLevel(int volumeLevel) { }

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
        // Ducking plays at 40 percent of the effective level, so 50 becomes 20, and a muted player
        // stays at 0.
        setPlayerVolume(getEffectiveVolume() * 0.4f);
    }

    @Override
    public void resumeAfterFocus() {
        setPlayerVolume(getEffectiveVolume());
    }

    @Override
    public void setVolume2(float volumePercent) {
        Logger2.d("VolumeManager setVolume %s",volumePercent);
        // Values outside 0..100 are clamped, so -3 becomes 0 and therefore also mutes.
        currentVolume = volumePercent;
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        if (currentVolume > 100) {
            currentVolume = 100;
        }
        //确保一致
        muted = currentVolume == 0;
        setPlayerVolume(getEffectiveVolume());

        if (!FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        int volume = (int) currentVolume;
        persistVolume(volume);
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, volume, true);
        }
        notifyMuteChanged(muted);
    }

    @Override
    public void setPlayerMute(boolean fromMcu, boolean fromMade) {
        Logger2.d("VolumeManager volumePlus fromMade: %s",fromMcu);
        // Stepping up always unmutes, even from 0, and plays currentVolume directly.
        currentVolume = currentVolume + percentPerStep;
        if (currentVolume > 100) {
            currentVolume = 100;
        }
        muted = false;
        setPlayerVolume(currentVolume);
        // When fromMcu is true the mixer is not updated here.
        if (!fromMcu && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        persistVolume((int) currentVolume);
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
        }
        notifyMuteChanged(muted);
    }

    @Override
    public void setMicMute(boolean fromMcu, boolean fromMade) {
        Logger2.d("VolumeManager volumeMinus fromMade: %s",fromMcu);
        currentVolume = currentVolume - percentPerStep;
        // Anything below one step snaps to 0: with a step of 5, a level of 7 drops to 2 and then
        // to 0.
        if(currentVolume < percentPerStep) {
            currentVolume = 0;
        }
        //更新muted 已统一,需要依靠当前音量判断mute状态
        if (currentVolume == 0) muted = true;
        // muted is only set, never cleared, on this path, so stepping down from a muted non-zero
        // level keeps the player silent.
        setPlayerVolume(getEffectiveVolume());
        if (!fromMcu && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }

        persistVolume((int) currentVolume);
        if (listener != null) {
            // The listener receives the effective level, which is 0 while muted, whereas the step
            // up reports currentVolume.
            listener.onMusicVolumeChanged(muted, (int) getEffectiveVolume(), true);
        }
        notifyMuteChanged(muted);
    }

    @Override
    public void setSysMute(boolean isMuted, boolean showUi) {
        muted = isMuted;
        float targetVolume = currentVolume;
        // Muting sends 0 everywhere but keeps currentVolume; unmuting from 0 restores one step
        // (with a step of 5 it unmutes at 5), so the player never comes back silent.
        if(isMuted) {
            targetVolume = 0f;
        } else if (targetVolume == 0) {
            targetVolume = percentPerStep;
            currentVolume = percentPerStep;
        }
        setPlayerVolume(targetVolume);
        if (audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(targetVolume));
        }
        int targetVolumePercent = (int) targetVolume;
        persistVolume(targetVolumePercent);
        // Both callbacks fire, first the volume one and then the mute one, each with the level
        // that was actually applied.
        if (listener != null) {
            listener.onMusicVolumeChanged(isMuted, targetVolumePercent, true);
        }
        if (listener != null) {
            listener.onMuteChanged(isMuted, targetVolumePercent , false);
        }
        notifyMuteChanged(isMuted);
    }




}
