/*
 * Fills PlaylistViewModel2's package-private searchRepository field after construction.
 */
package com.belbevio.muse.desktop;

public final class PlaylistViewModelInjector2 {
  public static void setSearchRepository(PlaylistViewModel2 instance,
      PlaylistService searchRepository) {
    instance.searchRepository = searchRepository;
  }
}
