package com.belbevio.muse.desktop;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.belbevio.muse.desktop.db.DesktopDataStore;

/**
 * Builds a new PubPlaySongPlaylist per call, reading all three providers at creation time.
 */
public final class PubPlaySongPlaylistProvider implements Factory {
    private final Provider<PubPlayService> songRepositoryProvider;

    private final Provider<DesktopDataStore> databaseProvider;

    private final Provider<SongRepository> songServiceProvider;

    public PubPlaySongPlaylistProvider(Provider<PubPlayService> songRepositoryProvider,
            Provider<DesktopDataStore> databaseProvider,
            Provider<SongRepository> songServiceProvider) {
        this.songRepositoryProvider = songRepositoryProvider;
        this.databaseProvider = databaseProvider;
        this.songServiceProvider = songServiceProvider;
    }

    public PubPlaySongPlaylist createPlaylist() {
        return create(songRepositoryProvider, databaseProvider, songServiceProvider);
    }

    /**
     * All three fields must be set before use. userId() reads database, fetches go through
     * songRepository, and fetchRandomMedia uses songService.
     */
    public static PubPlaySongPlaylist create(Provider<PubPlayService> songRepositoryProvider,
            Provider<DesktopDataStore> databaseProvider,
            Provider<SongRepository> songServiceProvider) {
        PubPlaySongPlaylist instance = new PubPlaySongPlaylist();
        PubPlaySongPlaylistWiring.setSongRepository(instance, songRepositoryProvider.get());
        PubPlaySongPlaylistWiring.setDatabase(instance, databaseProvider.get());
        PubPlaySongPlaylistWiring.setSongService(instance, songServiceProvider.get());
        return instance;
    }

    public static PubPlaySongPlaylistProvider newInstance(
            Provider<PubPlayService> songRepositoryProvider,
            Provider<DesktopDataStore> databaseProvider,
            Provider<SongRepository> songServiceProvider) {
        return new PubPlaySongPlaylistProvider(songRepositoryProvider, databaseProvider,
                songServiceProvider);
    }

    /**
     * Delegates to createPlaylist. No instance is cached.
     */
    @Override
    public Object get() {
        return createPlaylist();
    }
}
