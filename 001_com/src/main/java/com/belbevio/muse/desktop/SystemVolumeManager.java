/*
 * Drives music loudness through the system volume setting while keeping the player at 100 or, when
 * muted, 0. The level is read from the Settings value mcu_system_volume and changed by
 * broadcasting a set-volume request. A receiver registered in the constructor feeds volume-change
 * broadcasts back into applyVolumeLevel, which updates currentVolume and muted. The system scale
 * has 40 levels, so one step is 2.5 percent. The class also manages a MicManager loopback and a
 * silent MediaPlayer prompt: bindMic connects the mic, and the pause, resume, destroy and
 * audio-focus callbacks pause, resume, connect or disconnect it.
 */
package com.belbevio.muse.desktop;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.provider.Settings;

import com.huiaichang.sdm.desktop.R;

/**
 * 系统音量管理
 *
 */

public class SystemVolumeManager extends VolumeManager {
    private final Context context;
    private final ContentResolver contentResolver;
    /**
     * Set by bindMic and null until then; every mic action below checks for null first.
     */
    private MicManager micLoopback;
    /**
     * Created on first use by playMicPrompt and reused afterwards.
     */
    private MediaPlayer micPlayer;
    public SystemVolumeManager(Context context, SysConfigManager sysConfigManager,
                          PlayerManager playerManager, DeviceServiceManager deviceServiceManager,
                          HardwareMuteController hardwareMuteController) {
        super(context, sysConfigManager, playerManager, deviceServiceManager, hardwareMuteController);
        this.context = context;
        contentResolver = context.getContentResolver();
        // 40 system levels give percentPerStep = 2.5, the unit for every step, snap and change
        // threshold in this class.
        maxStreamVolume = 40;
        percentPerStep = 100f / maxStreamVolume;
        // The initial level and mute state come from the system rather than a fixed default.
        currentVolume = getSysVolumePercent();
        muted = isStreamMuted();

        // The receiver is registered once per instance and passes each matching system change to
        // applyVolumeLevel.
        registerVolumeReceiver(context);
    }
    private void registerVolumeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nwd.action.ACTION_SYSTEM_VALUE_CHANGE");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                String action = intent.getAction();
                if (action == null) return;
                switch (action) {
                    case "com.nwd.action.ACTION_SYSTEM_VALUE_CHANGE":
                        // Only type 1 is handled, and a missing type counts as 1; a missing value
                        // falls back to the level currently in Settings.
                        int type = intent.getIntExtra("type", 1);
                        if (type == 1) {
                            int sysVolume = intent.getIntExtra("value", getSysVolume());
                            Logger2.i("VolumeManager onReceive sysVolume: %d", sysVolume);
                            applyVolumeLevel(sysVolume);
                        }
                        break;
                }
            }
        };
        context.registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Registered as the kill-app listener in bindMic; it disconnects the mic only when it is
     * connected.
     */
    private static void killApp(MicManager micManager) {
        Logger2.i("onKillApp");
        if (null != micManager && micManager.isConnected()) {
            micManager.disconnect();
            Logger2.i("onKillApp disconnect");
        }
    }

    private void notifyMuteChanged(boolean muted) {
        deviceInfo.setMuted(muted);
    }
    private void playMicPrompt() {
        Logger2.d("useAudioFocus mic");
        // The player is created with both channels at 0, so the prompt is inaudible; if it is
        // still playing it is rewound and restarted rather than started again on top.
        if (micPlayer == null) {
            micPlayer = MediaPlayer.create(context, R.raw.use_mic);
            micPlayer.setVolume(0, 0);
        }
        if (micPlayer.isPlaying()) {
            micPlayer.seekTo(0);
        }
        micPlayer.start();
    }
    @Override
    public String getTypeName() {
        return "system";
    }
    @Override
    public void startPlayback() {
        setPlayerVolume(100f);
    }

    /**
     * Loudness lives in the system volume, so the player only needs full volume or, when muted, 0.
     */
    private float getTargetVolume() {
        float targetVolume = 0f;
        if (!muted) {
            targetVolume = 100f;
        }
        return targetVolume;
    }


    @Override
    public void applyVolume(float volume, int mediaScale) {
        Logger2.d("VolumeManager initVolume current: %s, media: %s",currentVolume,mediaScale);
        boolean changed = Math.abs(currentVolume - volume) >= (percentPerStep / 2);
        currentVolume = volume;
        mixScale = mediaScale;

        // The player is set to 100 first and lowered to 0 only in the muted branch; the system
        // volume is sent only when unmuted, and a muted start also fires onMuteChanged.
        setPlayerVolume(100f);
        if (!muted) {
            setSysVolume(toStepCount(currentVolume), false);
        } else {
            setPlayerVolume(0f);
            if (listener != null) {
                listener.onMuteChanged(true, (int) currentVolume, false);
            }
        }
        if (!FeatureFlags.isSmallScreen() && !FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(currentVolume));
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, false);
        }
        notifyMuteChanged(muted);
    }

    @Override
    protected void setSysVolume(int volume, boolean showUi) {
        // The request is broadcast only when the level in Settings differs, so repeating the
        // current level sends nothing.
        if (getSysVolume() != volume) {
            context.sendBroadcast(new Intent("com.nwd.action.ACTION_REQUEST_SET_SYSTEM_VOLUME").putExtra("extra_volume", volume));
        }
    }

    @Override
    protected void applyVolumeLevel(int volumeLevel) {
        Logger2.d("VolumeManager onSystemVolumeChanged: %s",volumeLevel);
        // The incoming level is turned into a percent, and changes smaller than half a step, 1.25
        // percent, are ignored.
        float currentVolume = toPercent(volumeLevel);
        if (Math.abs(this.currentVolume - currentVolume) >= percentPerStep / 2) {
            this.currentVolume = currentVolume;
            // Anything under one step, 2.5 percent, counts as silence: the level snaps to 0, the
            // player goes to 0 and muted is set; otherwise a muted player is restored to 100.
            if (this.currentVolume < percentPerStep) {
                this.currentVolume = 0;
                setPlayerVolume(0);
                muted = true;
            } else {
                if (muted) {
                    setPlayerVolume(100f);
                }
                muted = false;
            }
            if (listener != null) {
                listener.onMusicVolumeChanged(muted, (int) this.currentVolume, false);
            }
        }
    }

    /**
     * Stores the mic, registers killApp with ProcessExitReceiver, plays the prompt, then connects
     * the mic.
     */
    public void bindMic(MicManager micManager) {
        micLoopback = micManager;
        ProcessExitReceiver.setKillAppListener(() -> killApp(micManager));
        playMicPrompt();
        micManager.connect();
    }
    @Override
    public void stopPlayback() {
        Logger2.d("VolumeManager onActivityPaused");
        if (micLoopback != null && micLoopback.isConnected() ) {
            micLoopback.pauseLoopback();
            Logger2.d("VolumeManager onActivityPaused mic stopLoopback");
        }
    }

    @Override
    public void onVolumeUp() {
        Logger2.d("VolumeManager onActivityResumed");
        // Re-reads the system level so changes made elsewhere are picked up before focus is
        // requested and the loopback resumes.
        currentVolume = getSysVolumePercent();

        requestFocus();
        playMicPrompt();
        if (micLoopback != null && micLoopback.isConnected() ) {
            micLoopback.resumeLoopback();
        }
    }

    @Override
    public void onVolumeDown() {
        Logger2.d("VolumeManager onActivityDestroy");
        if (micLoopback != null && micLoopback.isConnected() ) {
            micLoopback.disconnect();
            Logger2.d("VolumeManager onActivityDestroy mic disconnect");
        }
    }

    @Override
    public void setVolume2(float volumePercent) {
        Logger2.d("VolumeManager setVolume %s",volumePercent);
        currentVolume = volumePercent;
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        if (currentVolume > 100) {
            currentVolume = 100;
        }
        volumePercent = currentVolume;
        // The clamped percent is converted to system levels by toStepCount, and featureEnabled is
        // passed as the showUi flag.
        setSysVolume(toStepCount(volumePercent), featureEnabled);

        // Mute follows the clamped level: any value above 0 unmutes and sets the player to 100,
        // while 0 mutes and silences it.
        if (volumePercent > 0) {
            setPlayerVolume(100f);
            muted = false;
        } else {
            setPlayerVolume(0);
            muted = true;
        }
        if (!FeatureFlags.isNubiaDevice() && audioMixer != null) {
            audioMixer.setMusicVolume(toScaledLevel(volumePercent));
        }
        int volume = (int) volumePercent;
        persistVolume(volume);
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, volume, false);
        }
        notifyMuteChanged(muted);
    }

    @Override
    public void setPlayerMute(boolean fromMcu, boolean fromMade) {
        Logger2.d("VolumeManager volumePlus fromMade: %s",fromMcu);
        // currentVolume moves by 2.5 up to 100 while the system setting moves by one level from
        // its own stored value; the two are stepped independently.
        currentVolume = currentVolume + percentPerStep;
        if (currentVolume > 100) {
            currentVolume = 100;
        }
        if (muted) {
            setPlayerVolume(100f);
            muted = false;
        }
        raiseSystemVolume();
        // The mixer gets an increment command only when fromMcu is false and the device flag is
        // clear.
        if (!fromMcu && !FeatureFlags.isNubiaDevice()) {
            if (audioMixer != null) {
                audioMixer.sendCommand(SocketCommand.INCR_MUSIC_VOLUME.toString());
            }
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, false);
        }
        // Only when fromMade is true is the new level stored as the user volume in dataStore.
        if (fromMade) {
            dataStore.setUserVolume((int) currentVolume);
        }
        notifyMuteChanged(muted);
    }

    @Override
    public void setMicMute(boolean fromMcu, boolean fromMade) {
        Logger2.d("VolumeManager volumeMinus fromMade: %s",fromMcu);
        currentVolume = currentVolume - percentPerStep;
        // Snap below one step: from 5, a step down gives 2.5, which stays and unmutes; from 2.5 it
        // gives 0, which mutes and silences the player.
        if(currentVolume < percentPerStep) {
            currentVolume = 0;
            setPlayerVolume(0);
            muted = true;
        } else {
            if (muted) {
                setPlayerVolume(100f);
            }
            muted = false;
        }

        lowerSystemVolume();
        if (!fromMcu && !FeatureFlags.isNubiaDevice()) {
            if (audioMixer != null) {
                audioMixer.sendCommand(SocketCommand.DECR_MUSIC_VOLUME.toString());
            }
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, false);
        }
        if (fromMade) {
            dataStore.setUserVolume((int) currentVolume);
        }
        notifyMuteChanged(muted);
    }

    @Override
    public void setSysMute(boolean muted, boolean fromMade) {
        Logger2.d("VolumeManager setMute isMute: %s, showUi: %s",muted,fromMade);
        // The muted parameter shadows the field, so this.muted changes the state while the
        // listener and deviceInfo receive the requested flag. Muting only silences the player and
        // keeps currentVolume.
        if(muted) {
            setPlayerVolume(0);
            this.muted = true;
        } else {
            // When unmuting, the system level is taken if it is above 0; a result still below one
            // step is raised to 2.5 through setVolume2, which also sends the system request,
            // persists and clears muted.
            float sysVolume = getSysVolumePercent();
            if (sysVolume > 0) {
                currentVolume = sysVolume;
            }
            if (currentVolume < percentPerStep) {
                currentVolume = percentPerStep;
                setVolume2(currentVolume);
            } else {
                setPlayerVolume(100f);
                this.muted = false;
            }
        }
        if (listener != null) {
            listener.onMuteChanged(muted, (int) currentVolume, muted);
        }
        notifyMuteChanged(muted);
    }

    @Override
    protected void onFocusLost() {
        // The base focus handling runs first, then a connected mic loopback is paused.
        super.onFocusLost();
        Logger2.d("onAudioFocusLoss");
        if (micLoopback != null && micLoopback.isConnected()) {
            micLoopback.pauseLoopback();
            Logger2.d("onAudioFocusLoss mic stopLoopback");
        }
    }

    @Override
    protected void onFocusGained() {
        super.onFocusGained();
        Logger2.d("onAudioFocusGain");
        // After the base handling the prompt plays, and the mic is resumed if it is connected or
        // connected again if it is not.
        playMicPrompt();
        if (micLoopback != null) {
            if (micLoopback.isConnected()) {
                Logger2.d("onAudioFocusGain mic startLoopback");
                micLoopback.resumeLoopback();
            } else {
                micLoopback.connect();
                Logger2.d("onAudioFocusGain mic init");
            }
        }
    }

    @Override
    public void onDuck() {
        // Ducking scales the 0 or 100 target, so the player drops to 40 while unmuted and stays at
        // 0 while muted; the system level is not touched.
        setPlayerVolume(getTargetVolume() * 0.4f);
    }

    @Override
    public void resumeAfterFocus() {
        setPlayerVolume(getTargetVolume());
    }

    @Override
    protected int getSysVolume() {
        int sysVolume = 0;
        try {
            // Settings.System.getInt without a default throws when the entry is missing, and any
            // exception leaves the result at 0.
            sysVolume = Settings.System.getInt(contentResolver, "mcu_system_volume");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sysVolume;
    }

    private void raiseSystemVolume() {
        // Moves one level from the value stored in Settings, not from currentVolume.
        int volume = getSysVolume() + 1;
        setSysVolume(volume, true);
        Logger2.i("setSysVolumeUp $volume");
    }

    private void lowerSystemVolume() {
        int volume = getSysVolume() - 1;
        // Clamped at 0, so a step down from level 0 requests 0, and setSysVolume then sends
        // nothing because the level is unchanged.
        volume = Math.max(volume, 0);
        setSysVolume(volume, true);
        Logger2.i("setSysVolumeDown $volume");
    }
}
