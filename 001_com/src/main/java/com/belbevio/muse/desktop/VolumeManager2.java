/*
 * Keeps the music, microphone and mixed volume for playback and forwards each change to a volume
 * controller chosen from feature flags. The constructor builds the controller, and the other
 * collaborators arrive afterwards through package-private fields set by VolumeManagerInjector.
 * setVolumeListener loads the remembered volumes and wires the controller's callbacks. For each
 * media item, initVolume then picks a start volume from those remembered values, the configured
 * ones or the system volume. The controller's volume callbacks update the remembered values, while
 * mic and mixed levels are kept here as clamped counters reported to the listener.
 */
package com.belbevio.muse.desktop;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.VolumeConf;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeViewModel;

/**
 * 音量控制管理器
 */
public class VolumeManager2 {
    /**
     * These limits and steps are public, static and not final, so a change made anywhere alters
     * them for every instance.
     */
    public static int MAX_VOLUME = 100;
    public static int DEFAULT_VOLUME = 50;
    public static int VOLUME_STEP = 5;

    public static int MAX_MIXED_VOLUME = 100;
    public static int MIXED_STEP = 5;

    /**
     * Package-private, which lets VolumeManagerInjector set it. settingsStore, volumeConfRepo,
     * playerState, micSwitch and effectorSwitch below stay null until injected, and the methods
     * that read them need that done first.
     */
    Application application;

    SysConfigManager settingsRepo;

    PlayerManager deviceRepo;

    DeviceServiceManager audioRepo;

    HardwareMuteController mediaRepo;

    MicManager playerRepo;

    DiscoPlayManager playerState;

    UDiskPlayManager micSwitch;

    VideoBroadcastManager effectorSwitch;

    VolumeViewModel volumeDialog;

    DesktopDataStore settingsStore;

    AiPreferences volumeConfRepo;

    private VolumeManager volumeController;

    private VideoPlayerBase controlListener;

    private boolean volumeLocked = false;
    
    private VolumeListener volumeListener;

    /**
     * Set by initVolume. The controller's volume callback records volumes only while this is
     * non-null, and refresh does nothing while it is null.
     */
    private Media currentMedia;
    /**
     * Remembered volumes: media that is user-ordered, or played while hasActiveSource is true,
     * uses orderSongVolume; everything else uses pubPlayVolume.
     */
    private float pubPlayVolume;
    private float orderSongVolume;

    /**
     * mediaVolume comes from the current media; mixedVolume and micVolume are local counters that
     * the step and set methods keep between 0 and their maximum.
     */
    private int mediaVolume;
    private int mixedVolume;
    private int micVolume;

    public VolumeManager2(
            Application application,
            SysConfigManager settingsRepo,
            PlayerManager deviceRepo,
            DeviceServiceManager audioRepo,
            HardwareMuteController mediaRepo,
            MicManager playerRepo) {
        this.application = application;
        this.settingsRepo = settingsRepo;
        this.deviceRepo = deviceRepo;
        this.audioRepo = audioRepo;
        this.mediaRepo = mediaRepo;
        this.playerRepo = playerRepo;
        createController(application);
    }

    /**
     * The forced system flag wins over ctrlMode, and only that branch binds the MicManager.
     * "system" and any unrecognised mode both give SystemVolumeManager2. A null ctrlMode makes the
     * string switch throw NullPointerException.
     */
    private void createController(Context context) {
        if (AppConfig.forceSystemVolumeCtrl) {
            volumeController = new SystemVolumeManager(context, settingsRepo, deviceRepo, audioRepo, mediaRepo);
            ((SystemVolumeManager) volumeController).bindMic(playerRepo);
            return;
        }

        switch (FeatureFlags.songConfig.audio.ctrlMode) {
            case "player" -> {
                volumeController = new PlayerVolumeManager(context, settingsRepo, deviceRepo, audioRepo, mediaRepo);
            }
            case "sdm" -> {
                volumeController = new SdmVolumeManager(context, settingsRepo, deviceRepo, audioRepo, mediaRepo);
            }
            case "effector" -> {
                volumeController = new EffectorVolumeManager(context, settingsRepo, deviceRepo, audioRepo, mediaRepo);
            }
            case "system" -> {
                volumeController = new SystemVolumeManager2(context, settingsRepo, deviceRepo, audioRepo, mediaRepo);
            }
            default -> {
                volumeController = new SystemVolumeManager2(context, settingsRepo, deviceRepo, audioRepo, mediaRepo);
            }
        }
    }

    private void notifyMicVolumeChanged(int volume) {
        if (volumeListener != null) {
            Logger2.log("VolumeManager onMicVolumeChanged: %d", volume);
            volumeListener.onMicVolumeChanged(volume);
        }
    }

    private void notifyMixedVolumeChanged(int volume) {
        if (volumeListener != null) {
            Logger2.log("VolumeManager onMixedVolumeChanged: %d", volume);
            volumeListener.onMixedVolumeChanged(volume);
        }
    }

    /**
     * True if any of the three injected managers reports activity; it throws NullPointerException
     * if called before they are injected.
     */
    private boolean hasActiveSource() {
        return playerState.isDiscoMode() || micSwitch.isPlaying() || effectorSwitch.isBroadcasting();
    }

    public void release() {
        volumeController.startPlayback();
    }

    /**
     * 设置公播歌曲音量
     *
     * @param volume 音量值
     */
    public void setPubPlayVolume(float volume) {
        pubPlayVolume = volume;
    }

    public void setMusicVolume(float volume, boolean forcedDucking) {
        volumeController.setVolume2(volume);
    }

    /**
     * @param streamType 流类型
     */
    public void setMusicVolumeLevel(int streamType) {
        volumeController.setStreamType(streamType);
    }

    /**
     * Also resets state. The remembered volumes come from the system volume, the pay-sing default
     * or the stored config, in that order of priority; mixedVolume becomes 0 and micVolume
     * DEFAULT_VOLUME. The controller gets a wrapping listener before init.
     */
    public void setVolumeListener(VolumeListener listener) {
        volumeListener = listener;
        if (FeatureFlags.songConfig.audio.keepSysVolume) {
            pubPlayVolume = getSystemVolume();
            orderSongVolume = getSystemVolume();
        } else if (FeatureFlags.songConfig.paySing) {
            pubPlayVolume = orderSongVolume = settingsStore.getPaySingDefaultVolume();
        } else {
            pubPlayVolume = volumeConfRepo.getVolumeConf().pub_play_volume;
            orderSongVolume = volumeConfRepo.getVolumeConf().order_song_volume;
        }
        mixedVolume = 0;
        micVolume = DEFAULT_VOLUME;
        Logger2.logInfo("MuseVolume mixedVolume: %d", mixedVolume);

        volumeController.setUseMixScale(settingsStore.isVolumeBalance());
        volumeController.setListener(new VolumeListener() {

            @Override
            public void onMusicStarted() {
                listener.onMusicStarted();
            }

            @Override
            public void onMicVolumeChanged(int volume) {
                listener.onMicVolumeChanged(volume);
            }

            @Override
            public void onMusicVolumeChanged(boolean isMute, int currVolume, boolean showOnTv) {
                // Forwards 0 when muted. A value is remembered only when not muted or when it is
                // 0. A mute reporting 30 keeps the earlier remembered volume, while an unmute at
                // 30 stores 30 in the slot chosen by the current media.
                Logger2.log("onMusicVolumeChanged volume: %s, showOnTv: %s", currVolume, showOnTv);
                listener.onMusicVolumeChanged(isMute, isMute ? 0 : currVolume, showOnTv);
                if (currentMedia != null && (!isMute || currVolume == 0)) {
                    if (currentMedia.isUserOrdered() || hasActiveSource()) {
                        orderSongVolume = currVolume;
                    } else {
                        pubPlayVolume = currVolume;
                    }
                }
            }

            @Override
            public void onMusicStopped() {
                listener.onMusicStopped();
            }

            @Override
            public void onMixedVolumeChanged(int volume) {
                listener.onMixedVolumeChanged(volume);
            }

            @Override
            public void onMuteChanged(boolean isMute, int volume, boolean showOnTv) {
                Logger2.log("onMuteChanged isMute: %s, volume: %s", isMute, volume);
                listener.onMuteChanged(isMute, volume, showOnTv);
                // This extra volume event goes straight to the outer listener and bypasses the
                // wrapper above, so it never changes the remembered volumes.
                if (showOnTv) {
                    listener.onMusicVolumeChanged(isMute, isMute ? 0 : volume, true);
                }
            }
        });
        volumeController.init(volumeConfRepo, settingsStore);
    }

    /**
     * 设置播放器监听器
     *
     * @param controlListener 播放器监听器
     */
    public void setControlListener(VideoPlayerBase controlListener) {
        this.controlListener = controlListener;
        volumeController.setPlayer(controlListener);
    }

    /**
     * freeDance keeps the system volume. Otherwise switch type 1 uses the remembered value, type 2
     * the configured one, and any other type the system volume. For example, an ordered song with
     * type 1 and orderSongVolume 40 calls applyVolume(40, mediaVolume). media must be non-null.
     */
    public void initVolume(Media media, boolean freeDance) {
        currentMedia = media;
        mediaVolume = media.getVolume();
        Logger2.log("initVolume mediaVolume: %d", mediaVolume);
        float volume = getSystemVolume();
        if (!freeDance) {
            VolumeConf volumeConf = volumeConfRepo.getVolumeConf();
            if (media.isUserOrdered() || hasActiveSource()) {
                if (volumeConf.order_song_switch_volume_type == 1) {
                    volume = orderSongVolume;
                } else if (volumeConf.order_song_switch_volume_type == 2) {
                    volume = volumeConf.order_song_volume;
                }
            } else {
                if (volumeConf.pub_play_switch_volume_type == 1) {
                    volume = pubPlayVolume;
                } else if (volumeConf.pub_play_switch_volume_type == 2) {
                    volume = volumeConf.pub_play_volume;
                }
            }
        }
        Logger2.log("initVolume volume: %s, mediaVolume: %s", volume, mediaVolume);

        volumeController.applyVolume(volume, mediaVolume);
    }

    /** Applies the volume of the current media again. */
    public void refresh() {
        if (currentMedia != null) {
            initVolume(currentMedia, false);
        }
    }

    /**
     * Rebuilds only when the mode name differs from the current controller's. The mode is written
     * to the shared FeatureFlags first because createController reads it. The new controller then
     * needs the listener and player again, and re-running setVolumeListener also resets the
     * remembered, mixed and mic volumes. With forceSystemVolumeCtrl set, the rebuilt controller is
     * still SystemVolumeManager.
     */
    public void switchCtrlMode(String ctrlMode) {
        if (volumeController != null && !TextUtils.equals(ctrlMode, volumeController.getTypeName())) {
            FeatureFlags.songConfig.audio.ctrlMode = ctrlMode;
            createController(application);
            if (volumeListener != null) {
                setVolumeListener(volumeListener);
            }
            if (controlListener != null) {
                volumeController.setPlayer(controlListener);
            }
        }
    }

    /**
     * 设置播放器静音状态
     *
     * @param isMute true为静音，false为取消静音
     */
    public void setMuteState(boolean isMute, boolean showOnTv) {
        volumeController.setPlayerMute(isMute, showOnTv);
    }

    /**
     * 添加麦克风音量
     *
     * @param filterMcm 是否过滤消息
     */
    public void increaseMicVolume(boolean filterMcm) {
        // Clamped to MAX_VOLUME: 98 plus a step of 5 gives 100. With filterMcm true only the local
        // counter and the listener change; the controller is not told.
        micVolume += VOLUME_STEP;
        if (micVolume > MAX_VOLUME) {
            micVolume = MAX_VOLUME;
        }

        if (!filterMcm) {
            volumeController.increaseMicVolume();
        }

        notifyMicVolumeChanged(micVolume);
    }

    /**
     * 设置点歌音量大小
     *
     * @param volume 音量大小
     */
    public void setOrderSongVolume(float volume) {
        orderSongVolume = volume;
    }

    /**
     * 设置混音音量
     *
     * @param mixedVolume 混音音量大小
     */
    public void setMixedVolume(int mixedVolume) {
        // The stored value is clamped to 0..MAX_MIXED_VOLUME, so 120 is kept and reported as 100.
        this.mixedVolume = mixedVolume;
        if (mixedVolume > MAX_MIXED_VOLUME) {
            this.mixedVolume = MAX_MIXED_VOLUME;
        }

        if (this.mixedVolume < 0) {
            this.mixedVolume = 0;
        }

        volumeController.setMixedVolume(mixedVolume);

        notifyMixedVolumeChanged(this.mixedVolume);
    }

    /**
     * 减少麦克风音量
     *
     * @param filterMcm 是否过滤消息
     */
    public void decreaseMicVolume(boolean filterMcm) {
        // Mirrors increaseMicVolume: 3 minus 5 gives 0, and filterMcm true skips the controller.
        micVolume -= VOLUME_STEP;
        if (micVolume < 0) {
            micVolume = 0;
        }
        if (!filterMcm) {
            volumeController.decreaseMicVolume();
        }

        notifyMicVolumeChanged(micVolume);
    }

    /**
     * 设置麦克风静音
     *
     * @param filterMcm 是否过滤消息
     */
    public void setMusicMute(boolean filterMcm, boolean showOnTv) {
        volumeController.setMicMute(filterMcm, showOnTv);
    }

    /**
     * 判断播放器状态
     *
     * @return true 播放
     * false 暂停
     */
    public boolean isPlaying() {
        return volumeController.requestFocus();
    }

    public int getMixedVolume() {
        return mixedVolume;
    }

    /**
     * 获取系统当前播放音量大小
     *
     * @return 音量值
     */
    public float getSystemVolume() {
        return volumeController.getCurrentVolume();
    }

    public void setMicVolume(int volume) {
        micVolume = volume;
        if (volume > MAX_VOLUME) {
            micVolume = MAX_VOLUME;
        }

        if (micVolume < 0) {
            micVolume = 0;
        }

        volumeController.setMicLevel(volume);

        notifyMicVolumeChanged(micVolume);
    }

    /**
     * Saves the balance flag and applies it to the controller. It then either re-sends mute
     * through setMicMute, or re-applies the system volume with the media volume so the new scaling
     * takes effect.
     */
    public void applyPaySingState(boolean state) {
        settingsStore.setVolumeBalance(state);
        volumeController.setUseMixScale(state);
        if (volumeController.isMuted()) {
            setMicMute(true, true);
        } else {
            volumeController.applyVolume(getSystemVolume(), mediaVolume);
        }
    }

    /**
     * 设置音频输出静音
     *
     * @param filterMcm 是否过滤消息
     */
    public void setMicMute(boolean filterMcm, boolean showOnTv) {
        volumeController.setSysMute(filterMcm, showOnTv);
    }

    /**
     * 获取麦克风音量
     *
     * @return 音量大小
     */
    public int getMicVolume() {
        return micVolume;
    }

    /** The mic level that the tone dialog shows and the effector commands carry. */
    public int getToneLevel() {
        return getMicVolume();
    }

    /** The music volume in percent. */
    public float getMusicVolume() {
        return getSystemVolume();
    }

    public boolean isMicMuted() {
        return volumeController.isMuted();
    }

    /**
     * 添加混音音量
     */
    public void increaseMixedVolume() {
        // Same clamping as the mic steps, against MAX_MIXED_VOLUME and MIXED_STEP; here the
        // controller is always told.
        mixedVolume += MIXED_STEP;
        if (mixedVolume > MAX_MIXED_VOLUME) {
            mixedVolume = MAX_MIXED_VOLUME;
        }
        volumeController.increaseMixedVolume();

        notifyMixedVolumeChanged(mixedVolume);
    }

    /**
     * 减少混音音量
     */
    public void decreaseMixedVolume() {
        mixedVolume -= MIXED_STEP;
        if (mixedVolume < 0) {
            mixedVolume = 0;
        }
        volumeController.decreaseMixedVolume();

        notifyMixedVolumeChanged(mixedVolume);
    }

    public void switchMic() {
        volumeController.stopPlayback();
    }

    public boolean isSysVolumeKept() {
        return settingsStore.isVolumeBalance();
    }

    public void stopPlayback() {
        volumeController.onVolumeUp();
    }

    public void skipTrack() {
        volumeController.onVolumeDown();
    }

    public void resumeControl() {
        volumeLocked = false;
        volumeController.resumeAfterFocus();
    }

    /**
     * volumeLocked makes onDuck run once per pause; further calls do nothing until resumeControl
     * clears it. resumeControl calls resumeAfterFocus even if no pause happened.
     */
    public void pauseControl() {
        if (volumeLocked) {
            return;
        }
        volumeLocked = true;
        volumeController.onDuck();
    }

    public interface VolumeListener {
        void onMusicStarted();

        void onMicVolumeChanged(int volume);

        void onMusicVolumeChanged(boolean isMute, int volume, boolean showOnTv);

        void onMusicStopped();

        void onMixedVolumeChanged(int volume);

        void onMuteChanged(boolean isMute, int volume, boolean showOnTv);
    }
}
