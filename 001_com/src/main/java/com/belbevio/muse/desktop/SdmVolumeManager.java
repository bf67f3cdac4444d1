/*
 * Tracks music volume as a percent in currentVolume and mutes either by toggling the system stream
 * mute, when the keep-player setting is on, or by dropping player volume to 0 otherwise. A
 * broadcast receiver registered in the constructor feeds system volume changes into
 * applyVolumeLevel and stream mute flips into onSysMuteChanged. Public overrides handle step up,
 * step down, direct set and mute requests, and mute and unmute go through applyMuteState and
 * restoreVolume. Those two keep muted and musicMuted matched to what they broadcast, and most
 * entry points report the result to the listener when one is set.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Keeps volume in step with the music stream and mirrors that stream's mute flag. muted is the
 * app-side mute. musicMuted is the last mute state seen on the system stream.
 */
public class SdmVolumeManager extends VolumeManager {
    /**
     * Delayed re-mute scheduled by stopPlayback; any pending one is disposed before a new one is
     * made, so at most one is outstanding.
     */
    private Disposable muteTimer;
    private final Context context;
    /**
     * Compared against the live stream state in the receiver to tell a mute flip apart from a
     * plain level change.
     */
    boolean musicMuted;

    public SdmVolumeManager(Context context, SysConfigManager sysConfigManager, PlayerManager playerManager, DeviceServiceManager deviceServiceManager, HardwareMuteController hardwareMuteController) {
        super(context, sysConfigManager, playerManager, deviceServiceManager, hardwareMuteController);
        this.context = context;
        // State is seeded from the system before the receiver is registered, so the first
        // broadcast is compared against real values rather than defaults.
        currentVolume = getSysVolumePercent();
        muted = isStreamMuted();
        musicMuted = muted;
        registerVolumeReceiver(context);
    }

    private void registerVolumeReceiver(Context appContext) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            filter.addAction("android.media.STREAM_MUTE_CHANGED_ACTION");
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    try {
                        String action = intent.getAction();
                        if (action == null) {
                            return;
                        }

                        switch (action) {
                            case "android.media.VOLUME_CHANGED_ACTION": {
                                // A missing stream-type extra falls back to 2, which fails the
                                // check below, so such broadcasts are ignored.
                                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 2);
                                if (streamType == 3) {
                                    // Without a value extra, the current system volume is used,
                                    // which the half-step check in applyVolumeLevel then treats as
                                    // no change.
                                    int volumeLevel = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", getSysVolume());
                                    boolean streamMuted = isStreamMuted();
                                    Logger2.info("VolumeManager onReceive currentMute: %s, sysVolume: %d", streamMuted, volumeLevel);
                                    // A volume broadcast that also carries a mute flip is handled
                                    // as a mute change only; its level is not applied in that
                                    // case.
                                    if (musicMuted != streamMuted) {
                                        musicMuted = streamMuted;
                                        onSysMuteChanged(musicMuted);
                                    } else {
                                        applyVolumeLevel(volumeLevel);
                                    }
                                }
                                break;
                            }
                            case "android.media.STREAM_MUTE_CHANGED_ACTION": {
                                boolean streamMuted = isStreamMuted();
                                Logger2.info("VolumeManager onReceive mute changed:  %s", streamMuted);
                                // musicMuted is not set here because onSysMuteChanged assigns it
                                // itself.
                                onSysMuteChanged(streamMuted);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Logger2.error(e, "registerSdmVolumeChangeListener onReceive");
                    }
                }
            }, filter);
        } catch (Exception e) {
            Logger2.error(e, "registerSdmVolumeChangeListener");
        }
    }

    /**
     * The stream's mute was flipped outside the app (or by the toggle broadcast): the app mute
     * follows it, so a change the app already holds does nothing.
     */
    private void onSysMuteChanged(boolean streamMuted) {
        musicMuted = streamMuted;
        // Forwarded with showToast true; setSysMute(true) goes to applyMuteState, and
        // setSysMute(false) unmutes via restoreVolume or setVolume2.
        if (streamMuted != muted) {
            setSysMute(streamMuted, true);
        }
    }

    /**
     * Both the timer's value and its error lead to the same re-mute, and exceptions are dropped so
     * a failing re-mute never reaches the RxJava error path.
     */
    private void onTimerTick(Long aLong) {
        try {
            applyMuteState();
        } catch (Exception ignored) {
        }
    }

    private void onTimerError(Throwable e) {
        try {
            applyMuteState();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the toggle only when keep-player mode is off; callers invoke it only while musicMuted
     * is set.
     */
    private void muteIfIdle() {
        if (!settingsStore.isKeepPlayerModel()) {
            context.sendBroadcast(new Intent("action_music_mute"));
        }
    }

    // The "action_music_mute" broadcast toggles the music stream mute
    private void applyMuteState() {
        // The stream is checked first because the broadcast toggles: sending it to an already
        // muted stream would unmute it. In keep-player mode the player stays at 100 and the stream
        // carries the mute; otherwise the player itself goes to 0.
        if (settingsStore.isKeepPlayerModel()) {
            if (!isStreamMuted()) {
                context.sendBroadcast(new Intent("action_music_mute"));
                musicMuted = true;
            }
            setPlayerVolume(100f);
        } else {
            setPlayerVolume(0f);
        }
        muted = true;
    }

    private void restoreVolume() {
        // Mirrors applyMuteState: the toggle is sent only when the stream is muted, so it always
        // unmutes here.
        if (settingsStore.isKeepPlayerModel() && isStreamMuted()) {
            context.sendBroadcast(new Intent("action_music_mute"));
            musicMuted = false;
        }
        setPlayerVolume(100f);
        muted = false;
    }

    @Override
    public String getTypeName() {
        return "sdm";
    }

    @Override
    public void applyVolume(float volumePercent, int sysVolume) {
        Logger2.debug("VolumeManager initVolume current: %s, media: %s", currentVolume, sysVolume);
        // Counts as a change only if the move is at least half a step; with percentPerStep 10,
        // going from 50 to 54 does not count, but 50 to 55 does.
        boolean volumeChanged = Math.abs(currentVolume - volumePercent) >= percentPerStep / 2;
        currentVolume = volumePercent;
        mixScale = sysVolume;
        // In the muted branch onMuteChanged fires before onMusicVolumeChanged, and the final flag
        // passed to onMusicVolumeChanged is false because muted is true.
        if (muted) {
            applyMuteState();
            if (listener != null) {
                listener.onMuteChanged(true, (int) currentVolume, false);
            }
        } else {
            restoreVolume();
            // The system level is set from the percent through toStepCount, without showing system
            // UI.
            setSysVolume(toStepCount(currentVolume), false);
            if (musicMuted) {
                muteIfIdle();
            }
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, volumeChanged && !muted);
        }
    }

    @Override
    public void setPlayerMute(boolean force, boolean showToast) {
        Logger2.debug("VolumeManager volumePlus fromMade: %s", force);
        // Raises by one step, capped at 100. A muted state is cleared before the system stream is
        // raised, and failures of the raise are ignored.
        currentVolume += percentPerStep;
        if (currentVolume > 100f) {
            currentVolume = 100f;
        }
        if (muted) {
            restoreVolume();
        }
        if (musicMuted) {
            muteIfIdle();
        }
        try {
            // System volume UI is shown only when featureEnabled is set.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, featureEnabled ? AudioManager.FLAG_SHOW_UI : 0);
        } catch (Exception ignored) {
        }

        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
        }
    }

    @Override
    public void setVolume2(float volumePercent) {
        Logger2.debug("VolumeManager setVolume %s", volumePercent);
        currentVolume = volumePercent;
        if (currentVolume < 0) {
            currentVolume = 0f;
        }
        if (currentVolume > 100) {
            currentVolume = 100f;
        }
        // The system stream is set from the clamped value held in currentVolume. Any positive
        // value unmutes, and 0 or less mutes.
        setSysVolume(toStepCount(currentVolume), featureEnabled);
        if (volumePercent > 0) {
            restoreVolume();
        } else {
            applyMuteState();
        }

        if (musicMuted) {
            muteIfIdle();
        }
        int percent = (int) currentVolume;
        // The truncated integer is stored; 37.8 is persisted as 37.
        persistVolume(percent);
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, percent, true);
        }
    }

    @Override
    public void setMicMute(boolean fromMade, boolean showToast) {
        Logger2.debug("VolumeManager volumeMinus fromMade: %s", fromMade);
        currentVolume -= percentPerStep;
        // A result under one step snaps to 0 and mutes; with percentPerStep 10, 15 becomes 5 and
        // is then forced to 0.
        if (currentVolume < percentPerStep) {
            currentVolume = 0f;
            applyMuteState();
        } else if (muted) {
            restoreVolume();
        }
        if (musicMuted) {
            muteIfIdle();
        }
        try {
            audioManager.adjustStreamVolume(3, -1, featureEnabled ? AudioManager.FLAG_SHOW_UI : 0);
        } catch (Exception e) {
            // If the lower call throws while the system level is 1, the level is set to 0 directly
            // instead.
            if (getSysVolume() == 1) {
                setSysVolume(0, false);
            }
        }
        if (listener != null) {
            listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
        }
    }

    @Override
    public void setSysMute(boolean isMute, boolean showToast) {
        Logger2.debug("VolumeManager setMute isMute: %s, showUi: %s", isMute, showToast);
        if (isMute) {
            applyMuteState();
        } else {
            // Unmute takes the system level when it is positive. If the level is still under one
            // step, it is lifted to exactly one step through setVolume2, which also sets the
            // system level, persists and notifies. For example, a system level of 0 with
            // currentVolume 0 yields percentPerStep.
            float percent = getSysVolumePercent();
            if (percent > 0) {
                currentVolume = percent;
            }
            if (currentVolume < percentPerStep) {
                currentVolume = percentPerStep;
                setVolume2(currentVolume);
            } else {
                restoreVolume();
                if (musicMuted) {
                    muteIfIdle();
                }
            }
        }
        if (listener != null) {
            listener.onMuteChanged(isMute, (int) currentVolume, true);
        }
    }

    @Override
    public void startPlayback() {
        restoreVolume();
    }

    @Override
    protected void applyVolumeLevel(int volumeLevel) {
        Logger2.debug("VolumeManager onSystemVolumeChanged: %s", volumeLevel);
        float percent = toPercent((float) volumeLevel);
        // System changes smaller than half a step are ignored entirely, leaving state and listener
        // untouched.
        if (Math.abs(currentVolume - percent) >= percentPerStep / 2) {
            currentVolume = percent;
            if (currentVolume < percentPerStep) {
                currentVolume = 0f;
                applyMuteState();
            } else if (muted) {
                restoreVolume();
            }
            if (listener != null) {
                listener.onMusicVolumeChanged(muted, (int) currentVolume, true);
            }
        }
    }

    @Override
    public void stopPlayback() {
        Logger2.debug("VolumeManager onActivityPaused");
        // A delayed re-mute is scheduled only while muted.
        if (muted) {
            if (muteTimer != null && !muteTimer.isDisposed()) {
                muteTimer.dispose();
            }

            // Re-apply the mute shortly after the activity pauses
            muteTimer = Observable.timer(100L, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                    .subscribe(this::onTimerTick,
                            this::onTimerError);
        }
    }

    @Override
    public void onVolumeUp() {
        Logger2.debug("VolumeManager onActivityResumed");
        // Volume is re-read from the system on resume, and the mute is applied again if it is
        // still held.
        currentVolume = getSysVolumePercent();
        if (muted) {
            applyMuteState();
        }
    }

    @Override
    public void onVolumeDown() {
        Logger2.debug("VolumeManager onActivityDestroy");
    }

    @Override
    public void onDuck() {
    }

    @Override
    public void resumeAfterFocus() { }
}
