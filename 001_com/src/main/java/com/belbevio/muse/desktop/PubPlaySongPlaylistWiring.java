/*
 * Static setters that write the pub-play service, the desktop data store and the song repository
 * into a PubPlaySongPlaylist's package-private fields. Here setSongRepository takes a
 * PubPlayService, while setSongService takes the SongRepository.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class PubPlaySongPlaylistWiring {

    public static void setSongRepository(
            final PubPlaySongPlaylist target,
            final PubPlayService songRepository
    ) {
        target.songRepository = songRepository;
    }

    public static void setDatabase(
            final PubPlaySongPlaylist target,
            final DesktopDataStore database
    ) {
        target.database = database;
    }

    public static void setSongService(
            final PubPlaySongPlaylist target,
            final SongRepository songService
    ) {
        target.songService = songService;
    }
}
