/*
 * Static helpers that write collaborators into PlayerManager2 fields from outside that class, one
 * field per method. They do no checks, so null is stored as given and a later call replaces an
 * earlier value. The first sixteen setters take the object itself. The last five take dagger Lazy
 * wrappers, whose object dagger builds on the first get and then reuses.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

public final class PlayerFieldSetters {
    /**
     * Only the assignment tells which field is set. Here a SongCommentRepository goes into
     * commentLoader, so read the body before relying on a setter's name.
     */
    public static void setRenderer(PlayerManager2 m, SongCommentRepository v) {
        // The fields are reached directly, so they must stay visible to this package; making them
        // private breaks these setters.
        m.commentLoader = v;
    }

    public static void setDecoder(PlayerManager2 m, HardwareMuteController v) {
        m.playTracker = v;
    }

    public static void setAudioTrack(PlayerManager2 m, FireAlarmPlayer v) {
        m.featureSwitcher = v;
    }

    public static void setSubtitleSource(PlayerManager2 m, LicenseViewModel v) {
        m.channelOptions = v;
    }

    public static void setMediaSource(PlayerManager2 m, LightCtrl v) {
        m.lightStateManager = v;
    }

    public static void setErrorHandler(PlayerManager2 m, ImaxCommandReporter v) {
        m.mediaHistory = v;
    }

    public static void setClock(PlayerManager2 m, PlayerMonitor v) {
        m.playbackStats = v;
    }

    public static void setTrackSelector(PlayerManager2 m, MicSoundDetector v) {
        m.queueNavigator = v;
    }

    public static void setStreamInfo(PlayerManager2 m, SongRecordManager v) {
        m.songRecorder = v;
    }

    public static void setEventSink(PlayerManager2 m, SongScoreManager v) {
        m.scoreService = v;
    }

    public static void setLoader(PlayerManager2 m, VodStateController v) {
        m.playQueue = v;
    }

    public static void setPlayerCallback(PlayerManager2 m, OriginAccompController v) {
        m.accompController = v;
    }

    public static void setOutput(PlayerManager2 m, LocalServerManager v) {
        m.localServerManager = v;
    }

    public static void setSession(PlayerManager2 m, MainCtrlView v) {
        m.audioMixer = v;
    }

    public static void setSettingsDao(PlayerManager2 m, DesktopDataStore v) {
        m.settingsDao = v;
    }

    public static void setAiFeature(PlayerManager2 m, AiManager v) {
        m.aiSpeaker = v;
    }

    /**
     * PlayerManager2 receives the wrapper only; nothing here calls get, so the wrapped manager is
     * not built by this call.
     */
    public static void setStateStream(PlayerManager2 m, Lazy<PlayerManager> v) {
        m.songStateHolder = v;
    }

    public static void setCommandStream(PlayerManager2 m, Lazy<VolumeManager2> v) {
        m.soundConfigHolder = v;
    }

    public static void setProgressStream(PlayerManager2 m, Lazy<ChargeManager> v) {
        m.commentSourceHolder = v;
    }

    public static void setVolumeStream(PlayerManager2 m, Lazy<MediaManager> v) {
        m.modeSwitcherHolder = v;
    }

    public static void setSeekStream(PlayerManager2 m, Lazy<PubPlaySongPlaylist> v) {
        m.downloadManagerHolder = v;
    }
}
