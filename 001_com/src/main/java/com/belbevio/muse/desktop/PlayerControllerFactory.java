/*
 * Builds a fully wired PlayerManager2 from twenty-three injection providers. The constructor and
 * create only store the providers, and nothing is resolved until get or createPlayer runs. Those
 * methods hand the providers to the static provideMainPlayer. That method constructs the player
 * with the application and device service manager, then passes each remaining collaborator through
 * a PlayerFieldSetters method. Each call builds a new player, and nothing is cached in this class.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.ai.AiManager;

/**
 * Implements the raw Factory type, so get returns Object; callers that want the typed player call
 * createPlayer instead.
 */
public final class PlayerControllerFactory implements Factory {
  /**
   * Providers stay unresolved until a player is built; each eager one gets exactly one get call
   * per build.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<DeviceServiceManager> deviceServiceManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<VolumeManager2> volumeManagerProvider;

  private final Provider<VodStateController> vodStateControllerProvider;

  private final Provider<LightCtrl> lightCtrlProvider;

  private final Provider<MainCtrlView> mainCtrlViewProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<SongScoreManager> songScoreManagerProvider;

  private final Provider<SongRecordManager> songRecordManagerProvider;

  private final Provider<SongCommentRepository> songCommentRepositoryProvider;

  private final Provider<LocalServerManager> localServerManagerProvider;

  private final Provider<DesktopDataStore> desktopDataStoreProvider;

  private final Provider<OriginAccompController> originAccompControllerProvider;

  private final Provider<HardwareMuteController> hardwareMuteControllerProvider;

  private final Provider<PlayerMonitor> playerMonitorProvider;

  private final Provider<ImaxCommandReporter> imaxCommandReporterProvider;

  private final Provider<MicSoundDetector> micSoundDetectorProvider;

  private final Provider<AiManager> aiManagerProvider;

  private final Provider<LicenseViewModel> licenseViewModelProvider;

  private final Provider<FireAlarmPlayer> fireAlarmPlayerProvider;

  private final Provider<ChargeManager> chargeManagerProvider;

  private final Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;

  /**
   * Stores the providers as given without calling any of them. A failing dependency therefore
   * surfaces only at the first get or createPlayer, never while the factory is being built.
   */
  public PlayerControllerFactory(Provider<Application> applicationProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<VolumeManager2> volumeManagerProvider, Provider<VodStateController> vodStateControllerProvider,
      Provider<LightCtrl> lightCtrlProvider, Provider<MainCtrlView> mainCtrlViewProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<SongScoreManager> songScoreManagerProvider,
      Provider<SongRecordManager> songRecordManagerProvider, Provider<SongCommentRepository> songCommentRepositoryProvider,
      Provider<LocalServerManager> localServerManagerProvider, Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<OriginAccompController> originAccompControllerProvider, Provider<HardwareMuteController> hardwareMuteControllerProvider,
      Provider<PlayerMonitor> playerMonitorProvider, Provider<ImaxCommandReporter> imaxCommandReporterProvider,
      Provider<MicSoundDetector> micSoundDetectorProvider, Provider<AiManager> aiManagerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider, Provider<FireAlarmPlayer> fireAlarmPlayerProvider,
      Provider<ChargeManager> chargeManagerProvider, Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceServiceManagerProvider = deviceServiceManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.volumeManagerProvider = volumeManagerProvider;
    this.vodStateControllerProvider = vodStateControllerProvider;
    this.lightCtrlProvider = lightCtrlProvider;
    this.mainCtrlViewProvider = mainCtrlViewProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.songScoreManagerProvider = songScoreManagerProvider;
    this.songRecordManagerProvider = songRecordManagerProvider;
    this.songCommentRepositoryProvider = songCommentRepositoryProvider;
    this.localServerManagerProvider = localServerManagerProvider;
    this.desktopDataStoreProvider = desktopDataStoreProvider;
    this.originAccompControllerProvider = originAccompControllerProvider;
    this.hardwareMuteControllerProvider = hardwareMuteControllerProvider;
    this.playerMonitorProvider = playerMonitorProvider;
    this.imaxCommandReporterProvider = imaxCommandReporterProvider;
    this.micSoundDetectorProvider = micSoundDetectorProvider;
    this.aiManagerProvider = aiManagerProvider;
    this.licenseViewModelProvider = licenseViewModelProvider;
    this.fireAlarmPlayerProvider = fireAlarmPlayerProvider;
    this.chargeManagerProvider = chargeManagerProvider;
    this.pubPlaySongPlaylistProvider = pubPlaySongPlaylistProvider;
  }

  /**
   * Delegates to createPlayer, so each call returns a new PlayerManager2; any single-instance
   * behaviour has to come from whatever wraps this factory.
   */
  @Override
  public Object get() {
    return createPlayer();
  }

  /**
   * Passes the stored providers to the static builder in the same order as the constructor
   * parameters.
   */
  public PlayerManager2 createPlayer() {
    return provideMainPlayer(applicationProvider, deviceServiceManagerProvider, playerManagerProvider, volumeManagerProvider, vodStateControllerProvider, lightCtrlProvider, mainCtrlViewProvider, mediaManagerProvider, songScoreManagerProvider, songRecordManagerProvider, songCommentRepositoryProvider, localServerManagerProvider, desktopDataStoreProvider, originAccompControllerProvider, hardwareMuteControllerProvider, playerMonitorProvider, imaxCommandReporterProvider, micSoundDetectorProvider, aiManagerProvider, licenseViewModelProvider, fireAlarmPlayerProvider, chargeManagerProvider, pubPlaySongPlaylistProvider);
  }

  /**
   * Static equivalent of the constructor; it does nothing beyond calling new with the same
   * arguments.
   */
  public static PlayerControllerFactory create(Provider<Application> applicationProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<VolumeManager2> volumeManagerProvider, Provider<VodStateController> vodStateControllerProvider,
      Provider<LightCtrl> lightCtrlProvider, Provider<MainCtrlView> mainCtrlViewProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<SongScoreManager> songScoreManagerProvider,
      Provider<SongRecordManager> songRecordManagerProvider, Provider<SongCommentRepository> songCommentRepositoryProvider,
      Provider<LocalServerManager> localServerManagerProvider, Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<OriginAccompController> originAccompControllerProvider, Provider<HardwareMuteController> hardwareMuteControllerProvider,
      Provider<PlayerMonitor> playerMonitorProvider, Provider<ImaxCommandReporter> imaxCommandReporterProvider,
      Provider<MicSoundDetector> micSoundDetectorProvider, Provider<AiManager> aiManagerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider, Provider<FireAlarmPlayer> fireAlarmPlayerProvider,
      Provider<ChargeManager> chargeManagerProvider, Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider) {
    return new PlayerControllerFactory(applicationProvider, deviceServiceManagerProvider, playerManagerProvider, volumeManagerProvider, vodStateControllerProvider, lightCtrlProvider, mainCtrlViewProvider, mediaManagerProvider, songScoreManagerProvider, songRecordManagerProvider, songCommentRepositoryProvider, localServerManagerProvider, desktopDataStoreProvider, originAccompControllerProvider, hardwareMuteControllerProvider, playerMonitorProvider, imaxCommandReporterProvider, micSoundDetectorProvider, aiManagerProvider, licenseViewModelProvider, fireAlarmPlayerProvider, chargeManagerProvider, pubPlaySongPlaylistProvider);
  }

  /**
   * Static, so a player can be built from providers without a factory instance. Every parameter
   * has a distinct type argument, so the compiler catches a provider passed in the wrong position.
   */
  public static PlayerManager2 provideMainPlayer(Provider<Application> applicationProvider,
      Provider<DeviceServiceManager> deviceServiceManagerProvider, Provider<PlayerManager> playerManagerProvider,
      Provider<VolumeManager2> volumeManagerProvider, Provider<VodStateController> vodStateControllerProvider,
      Provider<LightCtrl> lightCtrlProvider, Provider<MainCtrlView> mainCtrlViewProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<SongScoreManager> songScoreManagerProvider,
      Provider<SongRecordManager> songRecordManagerProvider, Provider<SongCommentRepository> songCommentRepositoryProvider,
      Provider<LocalServerManager> localServerManagerProvider, Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<OriginAccompController> originAccompControllerProvider, Provider<HardwareMuteController> hardwareMuteControllerProvider,
      Provider<PlayerMonitor> playerMonitorProvider, Provider<ImaxCommandReporter> imaxCommandReporterProvider,
      Provider<MicSoundDetector> micSoundDetectorProvider, Provider<AiManager> aiManagerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider, Provider<FireAlarmPlayer> fireAlarmPlayerProvider,
      Provider<ChargeManager> chargeManagerProvider, Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider) {
    // Only the application and device service manager reach the constructor. Every other
    // collaborator is handed over by the setter calls below, after the constructor has returned.
    PlayerManager2 instance = new PlayerManager2(applicationProvider.get(), deviceServiceManagerProvider.get());
    // The player manager, volume manager, media manager, charge manager and public-play playlist
    // providers are passed through DoubleCheck.lazy instead of being resolved here. All other
    // providers are resolved with get at build time.
    PlayerFieldSetters.setStateStream(instance, DoubleCheck.lazy(playerManagerProvider));
    // Injector names do not follow the injected types. For example, setCommandStream receives
    // the VolumeManager2 provider, and setLoader receives VodStateController, so match them by
    // argument rather than by name.
    PlayerFieldSetters.setCommandStream(instance, DoubleCheck.lazy(volumeManagerProvider));
    // Each eager get runs in the order written. A provider that throws stops the build before the
    // later setters run, and the half-wired instance is never returned.
    PlayerFieldSetters.setLoader(instance, vodStateControllerProvider.get());
    PlayerFieldSetters.setMediaSource(instance, lightCtrlProvider.get());
    PlayerFieldSetters.setSession(instance, mainCtrlViewProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls get on the first request and
    // returns that same object afterwards. The MediaManager is therefore created only when the
    // player first asks for it.
    PlayerFieldSetters.setVolumeStream(instance, DoubleCheck.lazy(mediaManagerProvider));
    PlayerFieldSetters.setEventSink(instance, songScoreManagerProvider.get());
    PlayerFieldSetters.setStreamInfo(instance, songRecordManagerProvider.get());
    PlayerFieldSetters.setRenderer(instance, songCommentRepositoryProvider.get());
    PlayerFieldSetters.setOutput(instance, localServerManagerProvider.get());
    // The DesktopDataStore resolved here is the same type VolumeManager2 takes as its settings
    // store. Whether both receive one shared object depends on how its provider is scoped.
    PlayerFieldSetters.setSettingsDao(instance, desktopDataStoreProvider.get());
    PlayerFieldSetters.setPlayerCallback(instance, originAccompControllerProvider.get());
    PlayerFieldSetters.setDecoder(instance, hardwareMuteControllerProvider.get());
    // setClock receives the PlayerMonitor and setErrorHandler the ImaxCommandReporter; both are
    // resolved eagerly, so they exist as soon as the player does.
    PlayerFieldSetters.setClock(instance, playerMonitorProvider.get());
    PlayerFieldSetters.setErrorHandler(instance, imaxCommandReporterProvider.get());
    PlayerFieldSetters.setTrackSelector(instance, micSoundDetectorProvider.get());
    PlayerFieldSetters.setAiFeature(instance, aiManagerProvider.get());
    PlayerFieldSetters.setSubtitleSource(instance, licenseViewModelProvider.get());
    PlayerFieldSetters.setAudioTrack(instance, fireAlarmPlayerProvider.get());
    // ChargeManager goes in through setProgressStream and the public-play playlist through
    // setSeekStream, both as Lazy handles. The player has to call get on them, and the first call
    // builds the object.
    PlayerFieldSetters.setProgressStream(instance, DoubleCheck.lazy(chargeManagerProvider));
    PlayerFieldSetters.setSeekStream(instance, DoubleCheck.lazy(pubPlaySongPlaylistProvider));
    // Returned only after all twenty-one setter calls. One lazy argument is the VolumeManager2
    // provider, whose construction also creates its volume controller, so that work waits until
    // the player first uses it.
    return instance;
  }
}
