/*
 * Builds QrCodeViewModel instances for Dagger from five providers: a UDiskPlayManager, a
 * PlayerManager2, a StorageDeviceManager, a VideoController and a DesktopDataStore. get() calls
 * getBundle(), which calls createBundle() to construct the view model and set each dependency
 * through ServiceBundleInjector2. The static newInstance only wraps the providers in a new
 * factory.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoController;

public final class ServiceBundleFactory implements Factory {
  private final Provider<UDiskPlayManager> playerProvider2;

  private final Provider<PlayerManager2> playlistProvider2;

  private final Provider<StorageDeviceManager> configProvider2;

  private final Provider<VideoController> videoProvider2;

  private final Provider<DesktopDataStore> databaseProvider2;

  public ServiceBundleFactory(Provider<UDiskPlayManager> playerProvider2,
      Provider<PlayerManager2> playlistProvider2, Provider<StorageDeviceManager> configProvider2,
      Provider<VideoController> videoProvider2, Provider<DesktopDataStore> databaseProvider2) {
    this.playerProvider2 = playerProvider2;
    this.playlistProvider2 = playlistProvider2;
    this.configProvider2 = configProvider2;
    this.videoProvider2 = videoProvider2;
    this.databaseProvider2 = databaseProvider2;
  }

  public static QrCodeViewModel createBundle(Provider<UDiskPlayManager> playerProvider2,
      Provider<PlayerManager2> playlistProvider2, Provider<StorageDeviceManager> configProvider2,
      Provider<VideoController> videoProvider2, Provider<DesktopDataStore> databaseProvider2) {
    // Every call resolves all five providers, player first and database last, so each bundle gets
    // whatever instances the providers return at that moment.
    QrCodeViewModel instance = new QrCodeViewModel();
    // setPlayer fills qrLoginManager, setPlaylist fills playerController and setConfig fills
    // playlistSource.
    ServiceBundleInjector2.setPlayer(instance, playerProvider2.get());
    ServiceBundleInjector2.setPlaylist(instance, playlistProvider2.get());
    ServiceBundleInjector2.setConfig(instance, configProvider2.get());
    ServiceBundleInjector2.setVideo(instance, videoProvider2.get());
    ServiceBundleInjector2.setDatabase(instance, databaseProvider2.get());
    return instance;
  }

  public static ServiceBundleFactory newInstance(Provider<UDiskPlayManager> playerProvider2,
      Provider<PlayerManager2> playlistProvider2, Provider<StorageDeviceManager> configProvider2,
      Provider<VideoController> videoProvider2, Provider<DesktopDataStore> databaseProvider2) {
    return new ServiceBundleFactory(playerProvider2, playlistProvider2, configProvider2, videoProvider2, databaseProvider2
    );
  }

  public QrCodeViewModel getBundle() {
    return createBundle(playerProvider2, playlistProvider2, configProvider2, videoProvider2, databaseProvider2);
  }

  /**
   * Returns Object because Factory is used as a raw type; getBundle() gives the typed
   * QrCodeViewModel.
   */
  @Override
  public Object get() {
    return getBundle();
  }
}
