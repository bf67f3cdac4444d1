/*
 * Two static setters that fill SongRecommendViewModel's package-private dependencies after
 * SongRecommendViewModelProvider constructs it.
 */
package com.belbevio.muse.desktop;

public final class SongRecommendViewModelInjector {
  public static void setSongMapper(SongRecommendViewModel songRecommendViewModel, LicenseViewModel songMapper) {
    songRecommendViewModel.songMapper = songMapper;
  }

  public static void setSongRepository(SongRecommendViewModel songRecommendViewModel,
      SongRepository songRepository) {
    songRecommendViewModel.songRepository = songRepository;
  }
}
