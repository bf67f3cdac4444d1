/*
 * Factory that builds a new SongRecommendViewModel on every get. It creates the view model with
 * its no-arg constructor, then sets the repository and the mapper from the providers, read at that
 * call.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SongRecommendViewModelProvider implements Factory {
  private final Provider<SongRepository> songRepositoryProvider;

  private final Provider<LicenseViewModel> licenseViewModelProvider;

  public SongRecommendViewModelProvider(Provider<SongRepository> songRepositoryProvider,
      Provider<LicenseViewModel> licenseViewModelProvider) {
    this.songRepositoryProvider = songRepositoryProvider;
    this.licenseViewModelProvider = licenseViewModelProvider;
  }

  public static SongRecommendViewModel injectViewModel(Provider<SongRepository> songRepositoryProvider,
      Provider<LicenseViewModel> licenseViewModelProvider) {
    // Between construction and the two setter calls, songRepository and songMapper are null.
    // fetchRecommend and orderNextSong need them, so the view model is returned only after both
    // are set.
    SongRecommendViewModel songRecommendViewModel = new SongRecommendViewModel();
    SongRecommendViewModelInjector.setSongRepository(songRecommendViewModel, songRepositoryProvider.get());
    SongRecommendViewModelInjector.setSongMapper(songRecommendViewModel, licenseViewModelProvider.get());
    return songRecommendViewModel;
  }

  public static SongRecommendViewModelProvider create(
      Provider<SongRepository> songRepositoryProvider,
      Provider<LicenseViewModel> licenseViewModelProvider) {
    return new SongRecommendViewModelProvider(songRepositoryProvider, licenseViewModelProvider);
  }

  /**
   * Uses the providers given at construction, so every instance is wired from the same two
   * sources.
   */
  public SongRecommendViewModel newViewModel() {
    return injectViewModel(songRepositoryProvider, licenseViewModelProvider);
  }

  @Override
  public Object get() {
    // Returns Object because Factory is used raw. Each call builds a new view model.
    return newViewModel();
  }
}
