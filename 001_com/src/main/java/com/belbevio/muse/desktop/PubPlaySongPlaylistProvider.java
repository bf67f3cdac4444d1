/*
 * Dagger factory that builds a new PubPlaySongPlaylist on every get and injects its three
 * collaborators through PubPlaySongPlaylistWiring, because the playlist takes them through
 * package-private fields rather than through its constructor. Each provider is queried once per
 * created playlist, and no instance is cached here. The PubPlayService is written into the field
 * called songRepository, the SongRepository into songService, and the DesktopDataStore into
 * database, which the playlist uses to look up the pub-play type id.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

public final class PubPlaySongPlaylistProvider implements Factory {
    private final Provider<PubPlayService> pubPlayServiceProvider;

    private final Provider<DesktopDataStore> desktopDataStoreProvider;

    private final Provider<SongRepository> songRepositoryProvider;

    public PubPlaySongPlaylistProvider(Provider<PubPlayService> pubPlayServiceProvider,
            Provider<DesktopDataStore> desktopDataStoreProvider,
            Provider<SongRepository> songRepositoryProvider) {
        this.pubPlayServiceProvider = pubPlayServiceProvider;
        this.desktopDataStoreProvider = desktopDataStoreProvider;
        this.songRepositoryProvider = songRepositoryProvider;
    }

    public PubPlaySongPlaylist createPlaylist() {
        return create(pubPlayServiceProvider, desktopDataStoreProvider, songRepositoryProvider);
    }

    /**
     * The PubPlayService goes through setSongRepository and the SongRepository through
     * setSongService; mixing the two up would send pub-play calls to the wrong service.
     */
    public static PubPlaySongPlaylist create(Provider<PubPlayService> pubPlayServiceProvider,
            Provider<DesktopDataStore> desktopDataStoreProvider,
            Provider<SongRepository> songRepositoryProvider) {
        PubPlaySongPlaylist instance = new PubPlaySongPlaylist();
        PubPlaySongPlaylistWiring.setSongRepository(instance, pubPlayServiceProvider.get());
        PubPlaySongPlaylistWiring.setDatabase(instance, desktopDataStoreProvider.get());
        PubPlaySongPlaylistWiring.setSongService(instance, songRepositoryProvider.get());
        return instance;
    }

    /**
     * Static equivalent of the constructor, keeping the three providers for later get calls.
     */
    public static PubPlaySongPlaylistProvider newInstance(
            Provider<PubPlayService> pubPlayServiceProvider,
            Provider<DesktopDataStore> desktopDataStoreProvider,
            Provider<SongRepository> songRepositoryProvider) {
        return new PubPlaySongPlaylistProvider(pubPlayServiceProvider, desktopDataStoreProvider,
                songRepositoryProvider);
    }

    @Override
    public Object get() {
        return createPlaylist();
    }
}
