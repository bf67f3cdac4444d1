/*
 * Dagger factory for SingerSongViewModel. get() delegates through createInstance to the static
 * createSingerSongViewModel, which builds a new view model and sets its MediaRepository,
 * SingerRepository and StorageDeviceManager through SingerSongViewModelInjector. No instance is
 * cached, so every get() builds a new view model and reads each of the three providers again.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingerSongViewModelFactory implements Factory {
  private final Provider<MediaRepository> repositoryProvider;

  private final Provider<SingerRepository> singerRepositoryProvider;

  /**
   * Supplies the StorageDeviceManager that ends up in the view model's singerSource field, which
   * is used to add and remove filter callbacks.
   */
  private final Provider<StorageDeviceManager> songSourceProvider;

  public SingerSongViewModelFactory(Provider<MediaRepository> repositoryProvider,
      Provider<SingerRepository> singerRepositoryProvider,
      Provider<StorageDeviceManager> songSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.singerRepositoryProvider = singerRepositoryProvider;
    this.songSourceProvider = songSourceProvider;
  }

  public static SingerSongViewModel createSingerSongViewModel(
      Provider<MediaRepository> repositoryProvider,
      Provider<SingerRepository> singerRepositoryProvider,
      Provider<StorageDeviceManager> songSourceProvider) {
    // Fields are set after construction, repository first and singerSource last, and they are null
    // until then.
    SingerSongViewModel instance = new SingerSongViewModel();
    SingerSongViewModelInjector.setRepository(instance, repositoryProvider.get());
    SingerSongViewModelInjector.setSongRepository(instance, singerRepositoryProvider.get());
    SingerSongViewModelInjector.setSingerSource(instance, songSourceProvider.get());
    return instance;
  }

  public static SingerSongViewModelFactory create(Provider<MediaRepository> repositoryProvider,
      Provider<SingerRepository> singerRepositoryProvider,
      Provider<StorageDeviceManager> songSourceProvider) {
    return new SingerSongViewModelFactory(repositoryProvider, singerRepositoryProvider, songSourceProvider);
  }

  public SingerSongViewModel createInstance() {
    return createSingerSongViewModel(repositoryProvider, singerRepositoryProvider, songSourceProvider);
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
