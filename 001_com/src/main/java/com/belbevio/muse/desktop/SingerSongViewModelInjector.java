/*
 * Static setters that store the singer source, singer repository and media repository into
 * package-visible fields of a SingerSongViewModel, with no checks on the values.
 */
package com.belbevio.muse.desktop;

public final class SingerSongViewModelInjector {
  public static void setSingerSource(SingerSongViewModel instance, StorageDeviceManager singerSource) {
    instance.singerSource = singerSource;
  }

  public static void setSongRepository(SingerSongViewModel instance, SingerRepository songRepository) {
    instance.songRepository = songRepository;
  }

  public static void setRepository(SingerSongViewModel instance, MediaRepository repository) {
    instance.repository = repository;
  }
}
