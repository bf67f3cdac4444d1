/*
 * Static setters that each write one dependency into a package-private field of a
 * ContentPreloader. DesktopViewModelFactory calls all four right after construction.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;

public final class DesktopViewModelInjector {
    public static void injectSongRepository(ContentPreloader instance, MediaRepository songRepository) {
        instance.songRepository = songRepository;
    }

    public static void injectSingerRepository(ContentPreloader instance, SingerRepository singerRepository) {
        instance.singerRepository = singerRepository;
    }

    public static void injectPlaylistRepository(ContentPreloader instance, PlaylistService playlistRepository) {
        instance.playlistRepository = playlistRepository;
    }

    public static void injectDataCache(ContentPreloader instance, Gson dataCache) {
        // The Gson passed as dataCache is stored in the jsonParser field.
        instance.jsonParser = dataCache;
    }
}
