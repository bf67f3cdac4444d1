/*
 * Keeps an in-memory cache of default songs fetched from SongRepository, keeping only entries that
 * are non-null and not in the cloud. reload cancels any pending fetch and starts a new one on the
 * io scheduler, and its response lands in onSongsLoaded, which replaces the cache and picks a
 * start index. reloadIfContains and removeRecordTask react to a change in one media. The two
 * service fields are package-private and are filled by DefaultSongPlaylistWiring after
 * construction.
 */
package com.belbevio.muse.desktop;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.request.SongDefaultRequest;
import com.belbevio.muse.desktop.network.http.response.SongDefaultResponse;

import java.util.ArrayList;
import java.util.List;

public class DefaultSongPlaylist {
    SongRepository songService;
    SysConfigManager userSession;
    private List<Song> cachedSongs = new ArrayList<>();
    private Disposable requestDisposable;
    private int currentIndex = 0;

    /**
     * Gives a random index in [0, max) only when experimental mode is on and there are at least
     * two songs, so max 5 yields 0 to 4 while max 1 or a flag that is off always yields 0.
     */
    private int randomIndex(int max) {
        if (FeatureFlags.isExperimentalModeOn() && max > 1) {
            return (int) (Math.random() * max);
        } else {
            return 0;
        }
    }

    /**
     * Runs on the io thread as the reload subscriber; a non-OK response leaves the previous cache
     * and index untouched.
     */
    private synchronized void onSongsLoaded(SongDefaultResponse response) {
        if (response.isOK()) {
            cachedSongs.clear();
            for (Song s : response.list) {
                if (s != null && !s.isInCloud()) {
                    cachedSongs.add(s);
                }
            }
            currentIndex = randomIndex(cachedSongs.size());
        }
    }

    /**
     * Starts at most one refetch, stopping at the first match, and the cache is not cleared, so it
     * stays usable until the new response arrives.
     */
    public synchronized void reloadIfContains(Media song) {
        for (Song mp : cachedSongs) {
            if (mp != null && mp.isSame(song)) {
                reload(false);
                break;
            }
        }
    }

    /** A media whose download is removed leaves the cached default songs, so it is not picked. */
    public synchronized void removeRecordTask(Media media) {
        // Walks backwards so that removing index i does not shift entries still to be checked, and
        // every match is removed.
        for (int i = cachedSongs.size() - 1; i >= 0; i--) {
            Song s = cachedSongs.get(i);
            if (s != null && s.isSame(media)) {
                cachedSongs.remove(i);
            }
        }
    }

    /**
     * With reset true the cache is emptied at once, otherwise old songs stay until replaced;
     * disposing the earlier subscription stops a stale response from overwriting a newer one, and
     * errors are only logged, leaving the cache as is.
     */
    public synchronized void reload(boolean reset) {
        if (reset) {
            cachedSongs.clear();
        }
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        SongDefaultRequest body = new SongDefaultRequest(userSession.getStoreType(), 40);
        requestDisposable = songService.fetchDefaultSongs(body)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSongsLoaded, Logger2::debugError);
    }

}
