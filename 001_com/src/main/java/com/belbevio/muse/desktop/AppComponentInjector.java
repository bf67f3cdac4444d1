/*
 * Static setters that each write one dependency into a field of a MainViewModel;
 * MainComponentFactory.newInstance calls them right after it constructs the view model. Most are
 * overloads of inject, and the compiler picks one by the static type of the argument. The Lazy
 * setters are the exception: only the Lazy<ContentPreloader> one keeps the name inject, and the
 * others have their own names. Every method only assigns a field, so calling one again replaces
 * the value set before.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

public final class AppComponentInjector {
  /**
   * Stores the Lazy wrapper itself in queueHolder, so the StorageDeviceManager is not obtained
   * until something calls get on it.
   */
  public static void injectStorageDeviceManager(MainViewModel instance,
      Lazy<StorageDeviceManager> queue) {
    instance.queueHolder = queue;
  }

  /**
   * Field names do not follow the parameter types here (a DeviceSessionManager lands in
   * playerManager), so look up the target field in this class rather than guessing it from the
   * type.
   */
  public static void inject(MainViewModel instance, DeviceSessionManager player) {
    instance.playerManager = player;
  }

  public static void inject(MainViewModel instance, ReportService video) {
    instance.videoManager = video;
  }

  public static void inject(MainViewModel instance, SongRepository song) {
    instance.songManager = song;
  }

  public static void inject(MainViewModel instance, SingerRepository userMedia) {
    instance.userMediaManager = userMedia;
  }

  public static void inject(MainViewModel instance, PlaylistService media) {
    instance.mediaRepository = media;
  }

  public static void inject(MainViewModel instance, LocalMovieService playback) {
    instance.playbackManager = playback;
  }

  public static void inject(MainViewModel instance, DeviceIdManager download) {
    instance.downloadManager = download;
  }

  /**
   * The SysConfigManager is stored in roomStateManager.
   */
  public static void inject(MainViewModel instance, SysConfigManager roomState) {
    instance.roomStateManager = roomState;
  }

  public static void inject(MainViewModel instance, RoomController room) {
    instance.roomManager = room;
  }

  public static void inject(MainViewModel instance, LocalServerManager event) {
    instance.eventManager = event;
  }

  public static void inject(MainViewModel instance, MarqueeController downloadingInfo) {
    instance.downloadingInfoManager = downloadingInfo;
  }

  public static void inject(MainViewModel instance, LicenseViewModel license) {
    instance.licenseManager = license;
  }

  public static void inject(MainViewModel instance, DesktopDataStore database) {
    instance.database = database;
  }

  /**
   * SkinManager is kept in templateManager.
   */
  public static void inject(MainViewModel instance, SkinManager template) {
    instance.templateManager = template;
  }

  /**
   * Lazy<LoginManager> goes into roomListHolder; the manager is resolved only when that holder's
   * get is called.
   */
  public static void injectLoginManager(MainViewModel instance, Lazy<LoginManager> roomList) {
    instance.roomListHolder = roomList;
  }

  public static void inject(MainViewModel instance, PlayerManager2 light) {
    instance.lightManager = light;
  }

  public static void inject(MainViewModel instance, LightCtrl timer) {
    instance.timerManager = timer;
  }

  public static void inject(MainViewModel instance, QrcodeViewModel qrcode) {
    instance.qrcodeManager = qrcode;
  }

  public static void inject(MainViewModel instance, DbVersionService config) {
    instance.configManager = config;
  }

  public static void inject(MainViewModel instance, AiPreferences soundLight) {
    instance.soundLightManager = soundLight;
  }

  public static void inject(MainViewModel instance, SongRecordManager ticket) {
    instance.ticketManager = ticket;
  }

  public static void inject(MainViewModel instance, DiscoPlayManager playCtrl) {
    instance.playCtrlManager = playCtrl;
  }

  public static void inject(MainViewModel instance, MediaVideoController bathSetting) {
    instance.roomSettings = bathSetting;
  }

  /**
   * ImaxCommandReporter goes to broadcastManager, a different field from broadcastHolder set by
   * injectAgeTestManager.
   */
  public static void inject(MainViewModel instance, ImaxCommandReporter broadcast) {
    instance.broadcastManager = broadcast;
  }

  /**
   * Lazy<AgeTestManager> is stored in broadcastHolder, next to broadcastManager but separate from
   * it.
   */
  public static void injectAgeTestManager(MainViewModel instance, Lazy<AgeTestManager> ageTestHolder) {
    instance.broadcastHolder = ageTestHolder;
  }

  public static void inject(MainViewModel instance, UDiskPlayManager skinStateManager) {
    instance.skinStateManager = skinStateManager;
  }

  public static void inject(MainViewModel instance, VideoBroadcastManager ad) {
    instance.adManager = ad;
  }

  public static void inject(MainViewModel instance, RoomStateController lightConfig) {
    instance.lightConfigManager = lightConfig;
  }

  public static void inject(MainViewModel instance, PubPlayController order) {
    instance.orderManager = order;
  }

  public static void inject(MainViewModel instance, PubPlaySongPlaylist cache) {
    instance.cacheManager = cache;
  }

  public static void inject(MainViewModel instance, DefaultSongPlaylist cleanup) {
    instance.cleanupManager = cleanup;
  }

  public static void inject(MainViewModel instance, HttpServerManager httpServer) {
    instance.httpServer = httpServer;
  }

  /**
   * Lazy<CavcaQrcodeManager> is kept in dbVcHolder.
   */
  public static void injectCavcaQrcodeManager(MainViewModel instance,
      Lazy<CavcaQrcodeManager> dbVcHolder) {
    instance.dbVcHolder = dbVcHolder;
  }

  /**
   * This is the only Lazy setter named inject. A second inject taking a Lazy of any other type
   * would erase to the same (MainViewModel, Lazy) signature and would not compile, so the other
   * Lazy setters carry their own names.
   */
  public static void inject(MainViewModel instance, Lazy<ContentPreloader> apk) {
    instance.apkHolder = apk;
  }
}
