/*
 * Builds MainViewModel instances for Dagger. The factory holds one Provider per dependency;
 * newInstance constructs the view model from the Application and MediaManager, then pushes every
 * other dependency in through AppComponentInjector's static setters. Each get call produces a new
 * view model, and this class caches nothing. Most dependencies are fetched eagerly during that
 * call, while five are wrapped with DoubleCheck.lazy and are only obtained when the view model
 * first asks for them. The constructor, create and newInstance all take the same providers in the
 * same order; every provider has a distinct type, so getting that order wrong fails to compile
 * instead of wiring the wrong object.
 */
package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class MainComponentFactory implements Factory<MainViewModel> {
  /**
   * Its value reaches MainViewModel only as the first constructor argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Second constructor argument, and unlike the other providers its value is not set through
   * AppComponentInjector.
   */
  private final Provider<MediaManager> mediaManagerProvider;

  /**
   * Fetched eagerly and stored in templateManager.
   */
  private final Provider<SkinManager> skinManagerProvider;

  /**
   * Ends up in playerManager.
   */
  private final Provider<DeviceSessionManager> deviceSessionManagerProvider;

  /**
   * Ends up in videoManager.
   */
  private final Provider<ReportService> reportServiceProvider;

  /**
   * Ends up in songManager.
   */
  private final Provider<SongRepository> songRepositoryProvider;

  /**
   * Ends up in userMediaManager.
   */
  private final Provider<SingerRepository> singerRepositoryProvider;

  /**
   * Ends up in mediaRepository.
   */
  private final Provider<PlaylistService> playlistServiceProvider;

  /**
   * Ends up in playbackManager.
   */
  private final Provider<LocalMovieService> localMovieServiceProvider;

  /**
   * Ends up in downloadManager.
   */
  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  /**
   * Ends up in roomStateManager.
   */
  private final Provider<SysConfigManager> sysConfigManagerProvider;

  /**
   * Ends up in roomManager.
   */
  private final Provider<RoomController> roomControllerProvider;

  /**
   * Ends up in httpServer.
   */
  private final Provider<HttpServerManager> httpServerManagerProvider;

  /**
   * Ends up in orderManager.
   */
  private final Provider<PubPlayController> pubPlayControllerProvider;

  /**
   * Ends up in cleanupManager.
   */
  private final Provider<DefaultSongPlaylist> defaultSongPlaylistProvider;

  /**
   * Ends up in cacheManager.
   */
  private final Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider;

  /**
   * Ends up in downloadingInfoManager.
   */
  private final Provider<MarqueeController> marqueeControllerProvider;

  /**
   * Ends up in licenseManager.
   */
  private final Provider<LicenseViewModel> licenseViewModelProvider;

  /**
   * Ends up in database.
   */
  private final Provider<DesktopDataStore> desktopDataStoreProvider;

  /**
   * Ends up in eventManager.
   */
  private final Provider<LocalServerManager> localServerManagerProvider;

  /**
   * Lazy: wrapped and stored in apkHolder without calling get.
   */
  private final Provider<ContentPreloader> contentPreloaderProvider;

  /**
   * Lazy: wrapped and stored in roomListHolder.
   */
  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Ends up in lightManager.
   */
  private final Provider<PlayerManager2> playerManager2Provider;

  /**
   * Lazy: wrapped and stored in queueHolder.
   */
  private final Provider<StorageDeviceManager> storageDeviceManagerProvider;

  /**
   * Ends up in timerManager.
   */
  private final Provider<LightCtrl> lightCtrlProvider;

  /**
   * Ends up in configManager.
   */
  private final Provider<DbVersionService> dbVersionServiceProvider;

  /**
   * Ends up in soundLightManager.
   */
  private final Provider<AiPreferences> aiPreferencesProvider;

  /**
   * Ends up in qrcodeManager.
   */
  private final Provider<QrcodeViewModel> qrcodeViewModelProvider;

  /**
   * Ends up in playCtrlManager.
   */
  private final Provider<DiscoPlayManager> discoPlayManagerProvider;

  /**
   * Ends up in ticketManager.
   */
  private final Provider<SongRecordManager> songRecordManagerProvider;

  /**
   * Ends up in roomSettings.
   */
  private final Provider<MediaVideoController> mediaVideoControllerProvider;

  /**
   * Lazy: wrapped and stored in broadcastHolder.
   */
  private final Provider<AgeTestManager> ageTestManagerProvider;

  /**
   * Ends up in skinStateManager.
   */
  private final Provider<UDiskPlayManager> uDiskPlayManagerProvider;

  /**
   * Ends up in adManager.
   */
  private final Provider<VideoBroadcastManager> videoBroadcastManagerProvider;

  /**
   * Ends up in broadcastManager.
   */
  private final Provider<ImaxCommandReporter> imaxCommandReporterProvider;

  /**
   * Ends up in lightConfigManager.
   */
  private final Provider<RoomStateController> roomStateControllerProvider;

  /**
   * Lazy: wrapped and stored in dbVcHolder.
   */
  private final Provider<CavcaQrcodeManager> cavcaQrcodeManagerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory obtains no
   * dependency.
   */
  public MainComponentFactory(Provider<Application> applicationProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<SkinManager> skinManagerProvider,
      Provider<DeviceSessionManager> deviceSessionManagerProvider,
      Provider<ReportService> reportServiceProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<SingerRepository> singerRepositoryProvider,
      Provider<PlaylistService> playlistServiceProvider,
      Provider<LocalMovieService> localMovieServiceProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<SysConfigManager> sysConfigManagerProvider,
      Provider<RoomController> roomControllerProvider,
      Provider<HttpServerManager> httpServerManagerProvider,
      Provider<PubPlayController> pubPlayControllerProvider,
      Provider<DefaultSongPlaylist> defaultSongPlaylistProvider,
      Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider,
      Provider<MarqueeController> marqueeControllerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider,
      Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<LocalServerManager> localServerManagerProvider,
      Provider<ContentPreloader> contentPreloaderProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<PlayerManager2> playerManager2Provider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<LightCtrl> lightCtrlProvider, Provider<DbVersionService> dbVersionServiceProvider,
      Provider<AiPreferences> aiPreferencesProvider,
      Provider<QrcodeViewModel> qrcodeViewModelProvider,
      Provider<DiscoPlayManager> discoPlayManagerProvider,
      Provider<SongRecordManager> songRecordManagerProvider,
      Provider<MediaVideoController> mediaVideoControllerProvider,
      Provider<AgeTestManager> ageTestManagerProvider,
      Provider<UDiskPlayManager> uDiskPlayManagerProvider,
      Provider<VideoBroadcastManager> videoBroadcastManagerProvider,
      Provider<ImaxCommandReporter> imaxCommandReporterProvider,
      Provider<RoomStateController> roomStateControllerProvider,
      Provider<CavcaQrcodeManager> cavcaQrcodeManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.skinManagerProvider = skinManagerProvider;
    this.deviceSessionManagerProvider = deviceSessionManagerProvider;
    this.reportServiceProvider = reportServiceProvider;
    this.songRepositoryProvider = songRepositoryProvider;
    this.singerRepositoryProvider = singerRepositoryProvider;
    this.playlistServiceProvider = playlistServiceProvider;
    this.localMovieServiceProvider = localMovieServiceProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.sysConfigManagerProvider = sysConfigManagerProvider;
    this.roomControllerProvider = roomControllerProvider;
    this.httpServerManagerProvider = httpServerManagerProvider;
    this.pubPlayControllerProvider = pubPlayControllerProvider;
    this.defaultSongPlaylistProvider = defaultSongPlaylistProvider;
    this.pubPlaySongPlaylistProvider = pubPlaySongPlaylistProvider;
    this.marqueeControllerProvider = marqueeControllerProvider;
    this.licenseViewModelProvider = licenseViewModelProvider;
    this.desktopDataStoreProvider = desktopDataStoreProvider;
    this.localServerManagerProvider = localServerManagerProvider;
    this.contentPreloaderProvider = contentPreloaderProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.playerManager2Provider = playerManager2Provider;
    this.storageDeviceManagerProvider = storageDeviceManagerProvider;
    this.lightCtrlProvider = lightCtrlProvider;
    this.dbVersionServiceProvider = dbVersionServiceProvider;
    this.aiPreferencesProvider = aiPreferencesProvider;
    this.qrcodeViewModelProvider = qrcodeViewModelProvider;
    this.discoPlayManagerProvider = discoPlayManagerProvider;
    this.songRecordManagerProvider = songRecordManagerProvider;
    this.mediaVideoControllerProvider = mediaVideoControllerProvider;
    this.ageTestManagerProvider = ageTestManagerProvider;
    this.uDiskPlayManagerProvider = uDiskPlayManagerProvider;
    this.videoBroadcastManagerProvider = videoBroadcastManagerProvider;
    this.imaxCommandReporterProvider = imaxCommandReporterProvider;
    this.roomStateControllerProvider = roomStateControllerProvider;
    this.cavcaQrcodeManagerProvider = cavcaQrcodeManagerProvider;
  }

  /**
   * Dagger's entry point; every call goes through newInstance, so each request yields a new
   * MainViewModel with new Lazy wrappers.
   */
  @Override
  public MainViewModel get() {
    return createComponent();
  }

  public MainViewModel createComponent() {
    return newInstance(applicationProvider, mediaManagerProvider, skinManagerProvider,
        deviceSessionManagerProvider, reportServiceProvider, songRepositoryProvider, singerRepositoryProvider, playlistServiceProvider, localMovieServiceProvider, deviceIdManagerProvider, sysConfigManagerProvider, roomControllerProvider, httpServerManagerProvider, pubPlayControllerProvider, defaultSongPlaylistProvider, pubPlaySongPlaylistProvider, marqueeControllerProvider, licenseViewModelProvider, desktopDataStoreProvider, localServerManagerProvider, contentPreloaderProvider, loginManagerProvider, playerManager2Provider, storageDeviceManagerProvider, lightCtrlProvider, dbVersionServiceProvider, aiPreferencesProvider, qrcodeViewModelProvider, discoPlayManagerProvider, songRecordManagerProvider, mediaVideoControllerProvider, ageTestManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, imaxCommandReporterProvider, roomStateControllerProvider, cavcaQrcodeManagerProvider);
  }

  /**
   * Static shortcut with the same parameter list and order as the constructor.
   */
  public static MainComponentFactory create(Provider<Application> applicationProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<SkinManager> skinManagerProvider,
      Provider<DeviceSessionManager> deviceSessionManagerProvider,
      Provider<ReportService> reportServiceProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<SingerRepository> singerRepositoryProvider,
      Provider<PlaylistService> playlistServiceProvider,
      Provider<LocalMovieService> localMovieServiceProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<SysConfigManager> sysConfigManagerProvider,
      Provider<RoomController> roomControllerProvider,
      Provider<HttpServerManager> httpServerManagerProvider,
      Provider<PubPlayController> pubPlayControllerProvider,
      Provider<DefaultSongPlaylist> defaultSongPlaylistProvider,
      Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider,
      Provider<MarqueeController> marqueeControllerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider,
      Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<LocalServerManager> localServerManagerProvider,
      Provider<ContentPreloader> contentPreloaderProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<PlayerManager2> playerManager2Provider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<LightCtrl> lightCtrlProvider, Provider<DbVersionService> dbVersionServiceProvider,
      Provider<AiPreferences> aiPreferencesProvider,
      Provider<QrcodeViewModel> qrcodeViewModelProvider,
      Provider<DiscoPlayManager> discoPlayManagerProvider,
      Provider<SongRecordManager> songRecordManagerProvider,
      Provider<MediaVideoController> mediaVideoControllerProvider,
      Provider<AgeTestManager> ageTestManagerProvider,
      Provider<UDiskPlayManager> uDiskPlayManagerProvider,
      Provider<VideoBroadcastManager> videoBroadcastManagerProvider,
      Provider<ImaxCommandReporter> imaxCommandReporterProvider,
      Provider<RoomStateController> roomStateControllerProvider,
      Provider<CavcaQrcodeManager> cavcaQrcodeManagerProvider) {
    return new MainComponentFactory(applicationProvider, mediaManagerProvider, skinManagerProvider, deviceSessionManagerProvider, reportServiceProvider, songRepositoryProvider, singerRepositoryProvider, playlistServiceProvider, localMovieServiceProvider, deviceIdManagerProvider, sysConfigManagerProvider, roomControllerProvider, httpServerManagerProvider, pubPlayControllerProvider, defaultSongPlaylistProvider, pubPlaySongPlaylistProvider, marqueeControllerProvider, licenseViewModelProvider, desktopDataStoreProvider, localServerManagerProvider, contentPreloaderProvider, loginManagerProvider, playerManager2Provider, storageDeviceManagerProvider, lightCtrlProvider, dbVersionServiceProvider, aiPreferencesProvider, qrcodeViewModelProvider, discoPlayManagerProvider, songRecordManagerProvider, mediaVideoControllerProvider, ageTestManagerProvider, uDiskPlayManagerProvider, videoBroadcastManagerProvider, imaxCommandReporterProvider, roomStateControllerProvider, cavcaQrcodeManagerProvider);
  }

  /**
   * Constructs first, then injects. The MainViewModel constructor receives only the Application
   * and MediaManager, and every other field is assigned after it returns, so the constructor
   * cannot use them.
   */
  public static MainViewModel newInstance(Provider<Application> applicationProvider,
      Provider<MediaManager> mediaManagerProvider, Provider<SkinManager> skinManagerProvider,
      Provider<DeviceSessionManager> deviceSessionManagerProvider,
      Provider<ReportService> reportServiceProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<SingerRepository> singerRepositoryProvider,
      Provider<PlaylistService> playlistServiceProvider,
      Provider<LocalMovieService> localMovieServiceProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<SysConfigManager> sysConfigManagerProvider,
      Provider<RoomController> roomControllerProvider,
      Provider<HttpServerManager> httpServerManagerProvider,
      Provider<PubPlayController> pubPlayControllerProvider,
      Provider<DefaultSongPlaylist> defaultSongPlaylistProvider,
      Provider<PubPlaySongPlaylist> pubPlaySongPlaylistProvider,
      Provider<MarqueeController> marqueeControllerProvider,
      Provider<LicenseViewModel> licenseViewModelProvider,
      Provider<DesktopDataStore> desktopDataStoreProvider,
      Provider<LocalServerManager> localServerManagerProvider,
      Provider<ContentPreloader> contentPreloaderProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<PlayerManager2> playerManager2Provider,
      Provider<StorageDeviceManager> storageDeviceManagerProvider,
      Provider<LightCtrl> lightCtrlProvider, Provider<DbVersionService> dbVersionServiceProvider,
      Provider<AiPreferences> aiPreferencesProvider,
      Provider<QrcodeViewModel> qrcodeViewModelProvider,
      Provider<DiscoPlayManager> discoPlayManagerProvider,
      Provider<SongRecordManager> songRecordManagerProvider,
      Provider<MediaVideoController> mediaVideoControllerProvider,
      Provider<AgeTestManager> ageTestManagerProvider,
      Provider<UDiskPlayManager> uDiskPlayManagerProvider,
      Provider<VideoBroadcastManager> videoBroadcastManagerProvider,
      Provider<ImaxCommandReporter> imaxCommandReporterProvider,
      Provider<RoomStateController> roomStateControllerProvider,
      Provider<CavcaQrcodeManager> cavcaQrcodeManagerProvider) {
    MainViewModel instance = new MainViewModel(applicationProvider.get(), mediaManagerProvider.get());
    // Each eager provider's get runs here in this sequence, within this call. The setters only
    // assign fields, so the order matters only for any work a provider does when asked.
    AppComponentInjector.inject(instance, skinManagerProvider.get());
    AppComponentInjector.inject(instance, deviceSessionManagerProvider.get());
    AppComponentInjector.inject(instance, reportServiceProvider.get());
    AppComponentInjector.inject(instance, songRepositoryProvider.get());
    AppComponentInjector.inject(instance, singerRepositoryProvider.get());
    AppComponentInjector.inject(instance, playlistServiceProvider.get());
    AppComponentInjector.inject(instance, localMovieServiceProvider.get());
    AppComponentInjector.inject(instance, deviceIdManagerProvider.get());
    AppComponentInjector.inject(instance, sysConfigManagerProvider.get());
    AppComponentInjector.inject(instance, roomControllerProvider.get());
    AppComponentInjector.inject(instance, httpServerManagerProvider.get());
    AppComponentInjector.inject(instance, pubPlayControllerProvider.get());
    AppComponentInjector.inject(instance, defaultSongPlaylistProvider.get());
    AppComponentInjector.inject(instance, pubPlaySongPlaylistProvider.get());
    AppComponentInjector.inject(instance, marqueeControllerProvider.get());
    AppComponentInjector.inject(instance, licenseViewModelProvider.get());
    AppComponentInjector.inject(instance, desktopDataStoreProvider.get());
    AppComponentInjector.inject(instance, localServerManagerProvider.get());
    // DoubleCheck.lazy defers contentPreloaderProvider.get until the Lazy's own get and then
    // reuses that one result. A new wrapper is made on every newInstance call, so that reuse is
    // per view model.
    AppComponentInjector.inject(instance, DoubleCheck.lazy(contentPreloaderProvider));
    // Also lazy; it goes through a named setter because a second inject overload taking a Lazy
    // could not exist next to the ContentPreloader one.
    AppComponentInjector.injectLoginManager(instance, DoubleCheck.lazy(loginManagerProvider));
    AppComponentInjector.inject(instance, playerManager2Provider.get());
    // Lazy wrapper for StorageDeviceManager, handed to the named setter that fills queueHolder.
    AppComponentInjector.injectStorageDeviceManager(instance, DoubleCheck.lazy(storageDeviceManagerProvider));
    AppComponentInjector.inject(instance, lightCtrlProvider.get());
    AppComponentInjector.inject(instance, dbVersionServiceProvider.get());
    AppComponentInjector.inject(instance, aiPreferencesProvider.get());
    AppComponentInjector.inject(instance, qrcodeViewModelProvider.get());
    AppComponentInjector.inject(instance, discoPlayManagerProvider.get());
    AppComponentInjector.inject(instance, songRecordManagerProvider.get());
    AppComponentInjector.inject(instance, mediaVideoControllerProvider.get());
    // Lazy wrapper for AgeTestManager, stored in broadcastHolder by injectAgeTestManager.
    AppComponentInjector.injectAgeTestManager(instance, DoubleCheck.lazy(ageTestManagerProvider));
    AppComponentInjector.inject(instance, uDiskPlayManagerProvider.get());
    AppComponentInjector.inject(instance, videoBroadcastManagerProvider.get());
    AppComponentInjector.inject(instance, imaxCommandReporterProvider.get());
    AppComponentInjector.inject(instance, roomStateControllerProvider.get());
    // Last of the five lazy dependencies; CavcaQrcodeManager is not obtained before the view model
    // is returned.
    AppComponentInjector.injectCavcaQrcodeManager(instance, DoubleCheck.lazy(cavcaQrcodeManagerProvider));
    return instance;
  }
}
