/*
 * Each static method writes one dependency straight into a field of the OttMainFragment passed in,
 * with no checks, so a null argument is stored as null and a second call replaces the first value.
 * The methods share no state, and this code imposes no order among the calls. Several fields are
 * named unlike the types they hold, and some setters store a Lazy wrapper rather than the object
 * itself. Read the parameter type, not the field name, before changing either side.
 */
package com.belbevio.muse.desktop.ui.ott.main;

import dagger.Lazy;
import com.belbevio.muse.desktop.AiSongRepository;
import com.belbevio.muse.desktop.AppStoreManager;
import com.belbevio.muse.desktop.AudioEqController;
import com.belbevio.muse.desktop.ChargeManager;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.ImaxCommandReporter;
import com.belbevio.muse.desktop.InnerAppUpdater;
import com.belbevio.muse.desktop.ManagerServiceClient;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.MicSoundDetector;
import com.belbevio.muse.desktop.MuseDbManager;
import com.belbevio.muse.desktop.PlatformSigner;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerMonitor;
import com.belbevio.muse.desktop.PlaylistAdvertManager;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.PubPlaySongPlaylist;
import com.belbevio.muse.desktop.RoomController;
import com.belbevio.muse.desktop.SingerSimilarManager;
import com.belbevio.muse.desktop.SongCommentRepository;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.SongScoreManager;
import com.belbevio.muse.desktop.SwitchReceiver;
import com.belbevio.muse.desktop.UpgradeChecker;
import com.belbevio.muse.desktop.VolumeManager2;
public final class OttMainFragmentBinder {
  public static void setPlaylistAdvertManager(OttMainFragment fragment, PlaylistAdvertManager playlistAdvertManager) {
    // A direct field write like this needs the fragment field to be visible from this package, so
    // making the field private breaks this setter.
    fragment.playlistAdvertManager = playlistAdvertManager;
  }

  public static void setAppStoreManager(OttMainFragment fragment, AppStoreManager appStoreManager) {
    fragment.appStoreManager = appStoreManager;
  }

  public static void setInnerAppUpdater(OttMainFragment fragment, InnerAppUpdater innerAppUpdater) {
    fragment.innerAppUpdater = innerAppUpdater;
  }

  public static void setSongCommentRepository(OttMainFragment fragment,
      SongCommentRepository songCommentRepository) {
    fragment.songCommentRepository = songCommentRepository;
  }

  public static void setAudioEqController(OttMainFragment fragment,
      AudioEqController audioEqController) {
    fragment.audioEqController = audioEqController;
  }

  public static void setImaxCommandReporter(OttMainFragment fragment,
      ImaxCommandReporter imaxCommandReporter) {
    // The field named startupInitializer receives the ImaxCommandReporter, so fragment code that
    // uses that field is working with this reporter.
    fragment.startupInitializer = imaxCommandReporter;
  }

  public static void setManagerServiceClient(OttMainFragment fragment,
      ManagerServiceClient managerServiceClient) {
    // managerClient is the fragment's field for the ManagerServiceClient.
    fragment.managerClient = managerServiceClient;
  }

  public static void setPlayerMonitor(OttMainFragment fragment,
      PlayerMonitor playerMonitor) {
    fragment.playerMonitor = playerMonitor;
  }

  public static void setSwitchReceiver(OttMainFragment fragment,
      SwitchReceiver switchReceiver) {
    // storeManager holds a SwitchReceiver here, whatever the field name suggests.
    fragment.storeManager = switchReceiver;
  }

  public static void setPreloadManager(OttMainFragment fragment,
      PreloadManager preloadManager) {
    fragment.preloadManager = preloadManager;
  }

  public static void setMicSoundDetector(OttMainFragment fragment,
      MicSoundDetector micSoundDetector) {
    fragment.micSoundDetector = micSoundDetector;
  }

  public static void setSongRecordManager(OttMainFragment fragment,
      SongRecordManager songRecordManager) {
    fragment.songRecordManager = songRecordManager;
  }

  public static void setSingerSimilarManager(OttMainFragment fragment,
      SingerSimilarManager singerSimilarManager) {
    fragment.singerSimilarManager = singerSimilarManager;
  }

  public static void setSongScoreManager(OttMainFragment fragment, SongScoreManager songScoreManager) {
    fragment.songScoreManager = songScoreManager;
  }

  public static void setPlatformSigner(OttMainFragment fragment, PlatformSigner platformSigner) {
    fragment.platformSigner = platformSigner;
  }

  public static void setUpgradeChecker(OttMainFragment fragment, UpgradeChecker upgradeChecker) {
    fragment.upgradeChecker = upgradeChecker;
  }

  public static void setVolumeManager(OttMainFragment fragment, VolumeManager2 volumeManager) {
    // audioFocusManager receives a VolumeManager2, so its declared type must accept that class.
    fragment.audioFocusManager = volumeManager;
  }

  public static void setAiSongRepository(OttMainFragment fragment,
      AiSongRepository aiSongRepository) {
    fragment.aiSongRepository = aiSongRepository;
  }

  public static void setRoomController(OttMainFragment fragment, RoomController roomController) {
    fragment.roomController = roomController;
  }

  public static void setDisplayController(OttMainFragment fragment,
      DisplayController displayController) {
    // Wraps an instance that already exists in a lambda that returns it on every call. The field
    // looks lazy, but creation is not deferred. The field's type must be a single-method interface
    // that this lambda fits.
    fragment.displayControllerLazy = () -> displayController;
  }

  /**
   * This setter and the last four store Lazy wrappers of the type, not the objects themselves. The
   * fragment's matching fields are typed as Lazy too, so changing one side alone breaks
   * compilation.
   */
  public static void setPubPlaySongPlaylist(OttMainFragment fragment,
      Lazy<PubPlaySongPlaylist> pubPlaySongPlaylist) {
    // pubPlaySongs keeps the Lazy itself, so the fragment reaches the playlist only through the
    // wrapper's get.
    fragment.pubPlaySongs = pubPlaySongPlaylist;
  }

  public static void setDesktopDataStore(OttMainFragment fragment,
      com.belbevio.muse.desktop.db.DesktopDataStore desktopDataStore) {
    // This setter and the next two take types from other packages, named in full because they are
    // not imported above.
    fragment.dataStore = desktopDataStore;
  }

  public static void setAiManager(OttMainFragment fragment, com.belbevio.muse.desktop.feature.ai.AiManager aiManager) {
    // aiManager2 is the field that holds the AiManager.
    fragment.aiManager2 = aiManager;
  }

  public static void setSystemCtrlManager(OttMainFragment fragment,
      com.belbevio.muse.desktop.feature.system.SystemCtrlManager systemCtrlManager) {
    fragment.systemCtrlManager = systemCtrlManager;
  }

  public static void setPlayerManager(OttMainFragment fragment,
      Lazy<PlayerManager> playerManager) {
    fragment.playerManagerLazy = playerManager;
  }

  public static void setMuseDbManager(OttMainFragment fragment,
      Lazy<MuseDbManager> museDbManager) {
    // startupTaskLazy holds the Lazy of MuseDbManager. Below, recordRepositoryLazy holds the Lazy
    // of MediaManager and heartbeatReporter holds the Lazy of ChargeManager.
    fragment.startupTaskLazy = museDbManager;
  }

  public static void setMediaManager(OttMainFragment fragment, Lazy<MediaManager> mediaManager) {
    fragment.recordRepositoryLazy = mediaManager;
  }

  public static void setChargeManager(OttMainFragment fragment,
      Lazy<ChargeManager> chargeManager) {
    fragment.heartbeatReporter = chargeManager;
  }
}
