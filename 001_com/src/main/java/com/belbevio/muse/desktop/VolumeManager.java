/*
 * Base class for app volume control on top of the Android AudioManager, with subclasses supplying
 * the actual volume, mute and playback actions. It converts between system volume steps, 0..100
 * percentages and the player's 0..1 stereo gain, forwards mixer and mic commands to a
 * DeviceServiceManager, and reports mute state through a VolumeListener. Construction reads the
 * music stream's maximum, requests audio focus, and may register a receiver that feeds outside
 * volume changes into applyVolumeLevel. init must run before any method that reads playerConfig or
 * dataStore. The focus callbacks share the transientLoss flag, so only a ducking loss leads to
 * resumeAfterFocus on regain.
 */
package com.belbevio.muse.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.belbevio.muse.desktop.db.DesktopDataStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class VolumeManager implements AudioManager.OnAudioFocusChangeListener {
    protected AudioManager audioManager;
    protected DeviceServiceManager audioMixer;
    /**
     * This class never assigns it; listener reports truncate it to an int, so 37.9 is reported as
     * 37.
     */
    protected float currentVolume;
    protected boolean featureEnabled;
    protected HardwareMuteController deviceInfo;
    protected DesktopDataStore dataStore;
    protected VolumeManager2.VolumeListener listener;
    /**
     * Read once in the constructor for the stream type set at that time; setStreamType does not
     * update it.
     */
    protected int maxStreamVolume;
    protected boolean muted;
    /**
     * Percentage applied to the volume in scaleVolume only while useMixScale is true; nothing in
     * this class assigns it.
     */
    protected int mixScale;
    /**
     * 100 divided by maxStreamVolume, such as 6.67 for a maximum of 15.
     */
    protected float percentPerStep;
    protected PlayerManager settingsStore;
    protected AiPreferences playerConfig;
    protected VideoPlayerBase player;
    protected SysConfigManager recordingController;
    protected boolean useMixScale;
    /**
     * Defaults to 3, the music stream; in setPlayerVolume, 1 means left channel only, 2 right
     * only, and 3 both.
     */
    protected int streamType = 3;
    protected boolean suspended = false;
    /**
     * Set only by a duck-type focus loss, and cleared by any other loss or by regaining focus.
     */
    protected boolean transientLoss = false;

    public abstract void applyVolume(float vol, int obsType);

    protected abstract void applyVolumeLevel(int level);

    public abstract String getTypeName();

    public abstract void onDuck();

    public abstract void onVolumeDown();

    public abstract void onVolumeUp();

    public abstract void resumeAfterFocus();

    public abstract void setMicMute(boolean mute, boolean showStatus);

    public abstract void setPlayerMute(boolean mute, boolean showStatus);

    public abstract void setSysMute(boolean mute, boolean showStatus);

    public abstract void setVolume2(float volume);

    public abstract void startPlayback();

    public abstract void stopPlayback();

    public VolumeManager(Context context, SysConfigManager recordingController, PlayerManager settingsStore, DeviceServiceManager audioMixer, HardwareMuteController deviceInfo) {
        this.recordingController = recordingController;
        this.audioMixer = audioMixer;
        this.settingsStore = settingsStore;
        this.deviceInfo = deviceInfo;
        this.audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // maxStreamVolume has to be read before percentPerStep, which divides by it.
        this.maxStreamVolume = this.audioManager.getStreamMaxVolume(this.streamType);
        // The result is not checked; a refused request is only logged.
        requestFocus();
        this.percentPerStep = 100.0f / this.maxStreamVolume;
        if (FeatureFlags.songConfig.audio.sysVolumeListener) {
            registerVolumeReceiver(context);
        }
    }

    // Follows changes of the system music volume and mute state made outside the app.
    private void registerVolumeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction("android.media.STREAM_MUTE_CHANGED_ACTION");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                    // An intent without a stream type defaults to 2 and is ignored; only stream 3
                    // reaches applyVolumeLevel, with the current system volume as the fallback
                    // value.
                    int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 2);
                    if (streamType == 3) {
                        int sysVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", VolumeManager.this.getSysVolume());
                        Logger2.debug("VolumeManager onReceive sysVolume: %d", Integer.valueOf(sysVolume));
                        VolumeManager.this.applyVolumeLevel(sysVolume);
                    }
                } else if (action.equals("android.media.STREAM_MUTE_CHANGED_ACTION")) {
                    // Mute changes are only logged; the muted field is not updated here.
                    Logger2.debug("VolumeManager onReceive mute changed:  %s", Boolean.valueOf(VolumeManager.this.isStreamMuted()));
                }
            }
        }, filter);
    }

    public boolean requestFocus() {
        // Requests permanent focus (AUDIOFOCUS_GAIN) on the music stream; returns true only when
        // granted.
        int result = this.audioManager.requestAudioFocus(this, 3, 1);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger2.info("VolumeManager requestAudioFocus success", new Object[0]);
            return true;
        }
        Logger2.info("VolumeManager requestAudioFocus fail %d", Integer.valueOf(result));
        return false;
    }

    public void init(AiPreferences playerConfig, DesktopDataStore dataStore) {
        this.playerConfig = playerConfig;
        this.dataStore = dataStore;
        this.featureEnabled = AppConfig.flagF;
        // The mute state is reported at once if a listener is already set, so setListener has to
        // come first for the initial state to arrive.
        this.muted = isStreamMuted();
        if (this.listener != null) {
            this.listener.onMuteChanged(this.muted, (int)this.currentVolume, true);
        }
    }

    public void setListener(VolumeManager2.VolumeListener listener) {
        this.listener = listener;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setPlayer(VideoPlayerBase player) {
        this.player = player;
    }

    public void setUseMixScale(boolean useMixScale) {
        this.useMixScale = useMixScale;
    }

    // System volume steps to a 0..100 percentage.
    protected float toPercent(float volume) {
        // For example, step 6 of 15 gives 40.0.
        return volume * 100.0f / this.maxStreamVolume;
    }

    // A 0..100 percentage to system volume steps, rounded up.
    protected int toStepCount(float volume) {
        // Rounding up keeps any non-zero percentage at one step or more: 41% of 15 is 6.15 and
        // gives 7, while 40% gives exactly 6.
        return (int) Math.ceil(volume * this.maxStreamVolume / 100.0f);
    }

    public float getCurrentVolume() {
        return this.currentVolume;
    }

    protected int toScaledLevel(float volume) {
        // Truncates toward zero: volume 50 with a volume scale of 80 gives 40. Needs playerConfig
        // from init.
        return (int) (volume * playerConfig.getVolumeScale() / 100.0f);
    }

    // Maps a 0..100 volume to the player's 0..1 range, keeping tiny non-zero values audible.
    protected float scaleVolume(float volume) {
        if (this.useMixScale) {
            // With the mix scale on, the volume is reduced first; mixScale 50 turns 50 into 25.
            volume = (this.mixScale * volume) / 100.0f;
        }
        // Divided by 100 twice, once for the volume scale and once for the player's 0..1 range;
        // scale 100 and volume 25 give 0.25.
        float result = ((playerConfig.getVolumeScale() * volume) / 100.0f) / 100.0f;
        // Results between 0 and 0.01, such as 0.005, are raised to 0.01, while exactly zero stays
        // silent.
        if (result < 0.01d && result > 0.0f) {
            return 0.01f;
        }
        return result;
    }

    protected void setPlayerVolume(float volume) {
        // Nothing happens without a player, and streamType values other than 1, 2 or 3 set no
        // volume.
        if (this.player != null) {
            float formatVolume = scaleVolume(volume);
            Logger2.debug("VolumeManager setPlayerVolume formatVolume: %s", Float.valueOf(formatVolume));
            if (this.streamType == 1) {
                this.player.setStereoVolume(formatVolume, 0.0f);
            }
            if (this.streamType == 2) {
                this.player.setStereoVolume(0.0f, formatVolume);
            }
            if (this.streamType == 3) {
                this.player.setStereoVolume(formatVolume, formatVolume);
            }
        }
    }

    protected void setSysVolume(int volume, boolean isHumanOperated) {
        Logger2.debug("VolumeManager setSysVolume volume: %s, showUi: %s", Integer.valueOf(volume), Boolean.valueOf(isHumanOperated));
        // Equal values are skipped. The flag is 1 (FLAG_SHOW_UI) only for human-operated changes,
        // so the system volume panel appears only then.
        if (getSysVolume() != volume) {
            // Any exception from setStreamVolume is dropped, leaving the volume unchanged with no
            // report.
            try {
                this.audioManager.setStreamVolume(3, volume, isHumanOperated ? 1 : 0);
            } catch (Exception e) {
            }
        }
    }

    public float getSysVolumePercent() {
        return toPercent(getSysVolume());
    }

    protected int getSysVolume() {
        // Always reads stream 3, whatever streamType is set to.
        return this.audioManager.getStreamVolume(3);
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setMixedVolume(int vol) {
        Logger2.debug("VolumeManager setMixedVolume %s", Integer.valueOf(vol));
        this.audioMixer.setMixedVolume(vol);
    }

    public void setMicLevel(int level) {
        Logger2.debug("VolumeManager setMicVolume %s", Integer.valueOf(level));
        if (this.audioMixer != null) {
            this.audioMixer.setMicVolume(level);
        }
    }

    protected void setMuted(boolean muted) {
        // Stores the flag and reports it with the current volume; callers decide when the mute
        // state has changed.
        this.muted = muted;
        if (this.listener != null) {
            this.listener.onMuteChanged(muted, (int)this.currentVolume, true);
        }
    }

    protected boolean isStreamMuted() {
        boolean isMuted;
        // From API 23 the public isStreamMute is used; older systems call the same method through
        // reflection, and any listed reflection failure is printed and treated as not muted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isMuted = this.audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        } else {
            isMuted = false;
            try {
                Method method = AudioManager.class.getMethod("isStreamMute", Integer.TYPE);
                isMuted = ((Boolean)method.invoke(this.audioManager, AudioManager.STREAM_MUSIC)).booleanValue();
            }
            catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                System.out.println(e);
            }
        }
        return isMuted;
    }

    public void increaseMixedVolume() {
        Logger2.debug("VolumeManager incMixedVolume", new Object[0]);
        // The command's name is sent as text; without a mixer the call is dropped.
        if (this.audioMixer != null) {
            this.audioMixer.sendDeviceCmd(SocketCommand.INCR_MIXED_VOLUME.toString());
        }
    }

    public void decreaseMixedVolume() {
        Logger2.debug("VolumeManager decMixedVolume", new Object[0]);
        if (this.audioMixer != null) {
            this.audioMixer.sendDeviceCmd(SocketCommand.DECR_MIXED_VOLUME.toString());
        }
    }

    public void increaseMicVolume() {
        Logger2.debug("VolumeManager incMicVolume", new Object[0]);
        this.audioMixer.sendDeviceCmd(SocketCommand.INCR_MIC_VOLUME.toString());
    }

    public void decreaseMicVolume() {
        Logger2.debug("VolumeManager decMicVolume", new Object[0]);
        this.audioMixer.sendDeviceCmd(SocketCommand.DECR_MIC_VOLUME.toString());
    }

    protected void persistVolume(int volume) {
        // Only low-end devices store the volume, which needs dataStore from init.
        if (FeatureFlags.isLowEndDevice()) {
            this.dataStore.setUserVolume(volume);
        }
    }

    /**
     * Empty hooks, run after each loss or gain handled below, for subclasses to override.
     */
    protected void onFocusLost() {
    }

    protected void onFocusGained() {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored entirely while FeatureFlags.isPlaybackAllowed() returns true.
        if (FeatureFlags.isPlaybackAllowed()) {
            return;
        }
        Logger2.info("VolumeManager onAudioFocusChange %d", Integer.valueOf(focusChange));
        switch (focusChange) {
            // -3 is a loss where ducking is allowed: the volume is lowered, and transientLoss
            // marks it for resumption.
            case -3:
                this.transientLoss = true;
                onDuck();
                onFocusLost();
                return;
            // -2 and -1 are the transient and permanent losses; both clear transientLoss, so a
            // later gain does not call resumeAfterFocus, and the listener is told that music
            // stopped.
            case -2:
            case -1:
                this.transientLoss = false;
                if (this.listener != null) {
                    this.listener.onMusicStopped();
                }
                onFocusLost();
                return;
            // 0 and any unknown code are ignored.
            case 0:
            default:
                return;
            // 1 is a gain: resumeAfterFocus runs only after a duck-type loss, and the listener is
            // told that music started each time.
            case 1:
                if (this.transientLoss) {
                    this.transientLoss = false;
                    resumeAfterFocus();
                }
                if (this.listener != null) {
                    this.listener.onMusicStarted();
                }
                onFocusGained();
                return;
        }
    }
}
