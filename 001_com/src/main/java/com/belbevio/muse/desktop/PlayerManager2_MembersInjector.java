/*
 * Stores each of PlayerManager2's dependencies into its field, one static method per field, with
 * no state of its own. Arguments typed dagger.Lazy are stored unresolved, so the object behind
 * them is only built when get() is first called on the holder; the other arguments arrive as
 * instances that already exist. Calling a method again overwrites the field, and a null argument
 * is stored as null.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

/**
 * Sets PlayerManager2's package-private dependency fields. The method names don't follow the
 * injected types: each one sets the field of its argument's type.
 */
public final class PlayerManager2_MembersInjector {
  /**
   * The private constructor keeps the class to its static methods, since it has no instance state.
   */
  private PlayerManager2_MembersInjector() {
  }

  /**
   * Only the Lazy holder is stored here, so injecting does not build the PlayerManager.
   */
  public static void injectPlayerManager(PlayerManager2 instance, Lazy<PlayerManager> songStateHolder) {
    instance.songStateHolder = songStateHolder;
  }

  public static void injectCommandStream(PlayerManager2 instance, Lazy<VolumeManager2> soundConfigHolder) {
    instance.soundConfigHolder = soundConfigHolder;
  }

  public static void injectLoader(PlayerManager2 instance, VodStateController playQueue) {
    instance.playQueue = playQueue;
  }

  /**
   * A plain instance rather than a Lazy, so the LightCtrl already exists when it is injected.
   */
  public static void injectMediaSource(PlayerManager2 instance, LightCtrl lightStateManager) {
    instance.lightStateManager = lightStateManager;
  }

  public static void injectSession(PlayerManager2 instance, MainCtrlView audioMixer) {
    instance.audioMixer = audioMixer;
  }

  public static void injectVolumeStream(PlayerManager2 instance, Lazy<MediaManager> modeSwitcherHolder) {
    instance.modeSwitcherHolder = modeSwitcherHolder;
  }

  public static void injectEventSink(PlayerManager2 instance, SongScoreManager scoreService) {
    instance.scoreService = scoreService;
  }

  public static void injectStreamInfo(PlayerManager2 instance, SongRecordManager songRecorder) {
    instance.songRecorder = songRecorder;
  }

  public static void injectRenderer(PlayerManager2 instance, SongCommentRepository commentLoader) {
    instance.commentLoader = commentLoader;
  }

  /**
   * The field keeps the name of its type, unlike most of the fields set here.
   */
  public static void injectOutput(PlayerManager2 instance, LocalServerManager localServerManager) {
    instance.localServerManager = localServerManager;
  }

  public static void injectDataStore(PlayerManager2 instance, DesktopDataStore settingsDao) {
    instance.settingsDao = settingsDao;
  }

  public static void injectPlayerCallback(PlayerManager2 instance, OriginAccompController accompController) {
    instance.accompController = accompController;
  }

  public static void injectDecoder(PlayerManager2 instance, HardwareMuteController playTracker) {
    instance.playTracker = playTracker;
  }

  /**
   * The PlayerMonitor is injected as a ready instance and stored as is.
   */
  public static void injectClock(PlayerManager2 instance, PlayerMonitor playbackStats) {
    instance.playbackStats = playbackStats;
  }

  public static void injectErrorHandler(PlayerManager2 instance, ImaxCommandReporter mediaHistory) {
    instance.mediaHistory = mediaHistory;
  }

  public static void injectTrackSelector(PlayerManager2 instance, MicSoundDetector queueNavigator) {
    instance.queueNavigator = queueNavigator;
  }

  public static void injectAiFeature(PlayerManager2 instance, AiManager aiSpeaker) {
    instance.aiSpeaker = aiSpeaker;
  }

  /**
   * The LicenseViewModel is stored in the field channelOptions.
   */
  public static void injectSubtitleSource(PlayerManager2 instance, LicenseViewModel channelOptions) {
    instance.channelOptions = channelOptions;
  }

  public static void injectAudioTrack(PlayerManager2 instance, FireAlarmPlayer featureSwitcher) {
    instance.featureSwitcher = featureSwitcher;
  }

  public static void injectProgressStream(PlayerManager2 instance, Lazy<ChargeManager> commentSourceHolder) {
    instance.commentSourceHolder = commentSourceHolder;
  }

  /**
   * Like the other Lazy holders, this one defers building the PubPlaySongPlaylist until its first
   * get().
   */
  public static void injectSeekStream(PlayerManager2 instance, Lazy<PubPlaySongPlaylist> downloadManagerHolder) {
    instance.downloadManagerHolder = downloadManagerHolder;
  }
}
