/*
 * Manages a rotating list of pub-play songs fetched from PubPlayService for the type id stored in
 * DesktopDataStore, plus the server's custom pub-play entries. Fetched songs are kept only if they
 * are non-null and not in the cloud, and when FeatureFlags.preferNewApi is set, filterLocalSongs
 * then cuts the list down to one song. nextMedia either fetches and returns the first song when
 * the cache is empty, or hands out cached songs in turn, with playIndex wrapping back to 0.
 * addCustomPubPlay, scheduleAdd and scheduleRefresh chain network calls and timers that end in
 * reload. The service fields are filled by PubPlaySongPlaylistWiring.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.CustomPubPlay;
import com.belbevio.muse.desktop.common.bean.media.EmptyMedia;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.CustomPubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlaySongsResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.localserver.MlsService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class PubPlaySongPlaylist {
    /**
     * Holds a PubPlayService despite its name; it serves the pub-play and custom pub-play calls,
     * while songService is used only by fetchRandomMedia.
     */
    PubPlayService songRepository;
    DesktopDataStore database;
    /**
     * Copy-on-write, so reloadIfContains can iterate and emitNextSong can snapshot while io-thread
     * callbacks clear or add entries.
     */
    private final CopyOnWriteArrayList<Song> songs = new CopyOnWriteArrayList<>();
    SongRepository songService;
    /**
     * Position of the next song that emitNextSong hands out; each load resets it, to 0 or, in
     * applyPubPlaySongs, to a random slot.
     */
    private int playIndex = 0;
    private Disposable requestDisposable;

    /**
     * Used by nextMedia when the cache is empty. It rebuilds songs only on an OK response, but the
     * filter and the reset of playIndex run either way. It returns the first song, marked as a
     * default song, and sets playIndex to 1, so the next emitNextSong continues with the second
     * entry, or it returns EmptyMedia when nothing is left.
     */
    private Media pickFirstSong(PubPlaySongsResponse response) {
        if (response.isOK()) {
            songs.clear();
            for (Song s : response.list) {
                if (s != null && !s.isInCloud()) {
                    songs.add(s);
                }
            }
        }
        filterLocalSongs(response.list);
        playIndex = 0;
        if (!songs.isEmpty()) {
            Song song = songs.get(playIndex);
            song.isDefaultSong = true;
            ++playIndex;
            return song;
        }
        return new EmptyMedia();
    }

    /**
     * Yields the first entry of an OK, non-empty list and EmptyMedia in every other case.
     */
    private static Media firstOrEmpty(SongListResponse response) {
        if (response.isOK() && !response.getList().isEmpty()) {
            return response.getList().get(0);
        }
        return new EmptyMedia();
    }

    /**
     * True only for an OK response with an entry whose song_id matches; TextUtils.equals also
     * counts two nulls as equal.
     */
    private static Boolean containsSong(String songId, CustomPubPlayResponse response) {
        if (response.isOK()) {
            for (CustomPubPlay cp : response.list) {
                if (TextUtils.equals(cp.song_id, songId)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Copies songs so that the size check and the get see the same list even if another thread
     * changes the cache. An index that has reached the end wraps first: with 3 songs and playIndex
     * 3 it emits index 0 and leaves playIndex at 1. Each call emits exactly one item.
     */
    private synchronized void emitNextSong(ObservableEmitter emitter) {
        List<Song> snapshot = new ArrayList<>(songs);
        if (playIndex >= snapshot.size()) {
            playIndex = 0;
        }
        if (!snapshot.isEmpty()) {
            Song song = snapshot.get(playIndex);
            song.isDefaultSong = true;
            ++playIndex;
            emitter.onNext(song);
        } else {
            emitter.onNext(new EmptyMedia());
        }
    }

    // Keeps a single song, preferring one outside the default pub-play folder
    private void filterLocalSongs(List<Song> list) {
        // Acts only when the flag is set and the raw response holds more than one entry, and
        // otherwise leaves songs as the caller filled it. Because it scans the raw list rather
        // than songs, it repeats the null and cloud check. For example, with a inside the pub-play
        // path and b and c outside it, songs becomes [b]; if all three lie inside, it becomes [a].
        if (FeatureFlags.preferNewApi && list.size() > 1) {
            String pubPlayPath = MlsService.getDefaultPubPlayPath();
            List<Song> localSongs = new ArrayList<>();
            Song fallback = null;
            for (Song song : list) {
                if (song == null || song.isInCloud()) {
                    continue;
                }
                if (fallback == null) {
                    fallback = song;
                }
                if (!song.getPath().startsWith(pubPlayPath)) {
                    localSongs.add(song);
                }
            }
            // Replaces whatever the caller added, even when both candidates are null and songs
            // ends up empty.
            songs.clear();
            if (!localSongs.isEmpty()) {
                songs.add(localSongs.get(0));
            } else if (fallback != null) {
                songs.add(fallback);
            }
        }
    }

    /**
     * Subscriber of reload on the io thread: an OK response replaces the cache, filters it and
     * restarts at 0, while a non-OK one changes nothing.
     */
    private synchronized void onPubPlaySongsLoaded(PubPlaySongsResponse response) {
        if (response.isOK()) {
            songs.clear();
            for (Song s : response.list) {
                if (s != null && !s.isInCloud()) {
                    songs.add(s);
                }
            }
            filterLocalSongs(response.list);
            playIndex = 0;
        }
    }

    /**
     * Unlike onPubPlaySongsLoaded, it does not clear songs first, so new entries are appended to
     * the cache unless filterLocalSongs replaces it. A random start is then drawn, so 4 songs give
     * playIndex 0 to 3.
     */
    private PubPlaySongsResponse applyPubPlaySongs(PubPlaySongsResponse response) {
        if (response.isOK()) {
            for (Song s : response.list) {
                if (s != null && !s.isInCloud()) {
                    songs.add(s);
                }
            }
            filterLocalSongs(response.list);
            int size = songs.size();
            playIndex = 0;
            if (size > 0) {
                // Start playback at a random position
                playIndex = (int) (size * Math.random());
            }
            Logger2.i("PubPlay getPubPlaySongs size: %s, index: %s", size, playIndex);
        }
        // Points response.list at the live cache object itself, so the caller sees the filtered
        // list and any later changes to it; this assignment runs for non-OK responses too.
        response.list = songs;
        return response;
    }

    /**
     * Type id of the pub-play type in the data store, which is the first argument of every
     * getPubPlaySongs call.
     */
    private int userId() {
        return database.getPubPlayType().getTypeId();
    }

    /**
     * No scheduler is set, so the fetch runs where the caller subscribes, and each subscription
     * refills the cache as a side effect of the map; userId is read when this method is called,
     * not when the result is subscribed.
     */
    public Observable<PubPlaySongsResponse> fetchPubPlaySongs() {
        return songRepository.getPubPlaySongs(userId(), 50)
                .map(this::applyPubPlaySongs);
    }

    /**
     * Fetches on io and delivers on the main thread, emitting whether the song id is among the
     * custom entries, or false for a non-OK response.
     */
    public Observable<Boolean> isCustomPubPlay(String song) {
        return songRepository.getCustomPubPlay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> containsSong(song, response));
    }

    /**
     * Triggers at most one reload; it is not synchronized, but iterating the copy-on-write list
     * works on a stable snapshot.
     */
    public void reloadIfContains(Media song) {
        for (Song mp : songs) {
            if (mp != null && mp.isSame(song)) {
                reload(false);
                break;
            }
        }
    }

    /**
     * Reset empties the cache at once; the earlier request is disposed so that only the newest
     * response is applied, and errors are only logged, keeping the cache.
     */
    public void reload(boolean reset) {
        if (reset) {
            songs.clear();
        }
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = songRepository.getPubPlaySongs(userId(), 50)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onPubPlaySongsLoaded, Logger2::debugError);
    }

    /**
     * In the non-empty case, Observable.create defers emitNextSong until subscription, so
     * playIndex advances once per subscription, and subscribing twice gives two successive songs.
     */
    public Observable<Media> nextMedia() {
        if (songs.isEmpty()) {
            return songRepository.getPubPlaySongs(userId(), 50)
                    .subscribeOn(Schedulers.io())
                    .map(this::pickFirstSong);
        } else {
            return Observable.create(this::emitNextSong);
        }
    }

    // Makes the given song the only custom pub-play entry
    public void addCustomPubPlay(String song) {
        // The fetch runs on io and every callback on the main thread; a non-OK response ends the
        // whole chain without a reload.
        songRepository.getCustomPubPlay()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<CustomPubPlayResponse>() {
                public void onCustomPubPlays(CustomPubPlayResponse response) {
                    if (!response.isOK()) return;
                    boolean exist = false;
                    for (CustomPubPlay s : response.list) {
                        if (TextUtils.equals(s.song_id, song)) {
                            exist = true;
                            break;
                        }
                    }
                    // When the song is already present, only the other entries are removed, and
                    // reload(true) runs after completion or after an error, so the cache is
                    // refreshed either way.
                    if (exist) {
                        Observable.fromIterable(response.list)
                                .filter((Predicate<CustomPubPlay>) it -> !TextUtils.equals(it.song_id, song))
                                .flatMap(this::removeCustomPlay)
                                .subscribe(new Observer<BaseResponse>() {
                                    @Override
                                    public void onComplete() {
                                        reload(true);
                                    }

                                    public void onBaseResponse(BaseResponse response) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger2.e(e, "Error removing custom public play");
                                        reload(true);
                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        onBaseResponse(response);
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }
                                });
                    } else {
                        // Otherwise every entry is removed first, with flatMap allowing the
                        // removals to run concurrently. The song is added only after all removals
                        // complete, and the cache reloads only if the add response is OK. A
                        // removal error only logs, so no add happens; an empty list completes at
                        // once and goes straight to the add.
                        Observable.fromIterable(response.list)
                                .flatMap(this::removeCustomPlayById)
                                .subscribe(new Observer<BaseResponse>() {
                                    @Override
                                    public void onComplete() {
                                        songRepository.addCustomPubPlay(song)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<BaseResponse>() {
                                                    public void onBaseResponse(BaseResponse response) {
                                                        if (response.isOK()) {
                                                            reload(true);
                                                        }
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Logger2.e(e, "Error adding custom public play");
                                                    }

                                                    @Override
                                                    public void onNext(BaseResponse response) {
                                                        onBaseResponse(response);
                                                    }

                                                    @Override
                                                    public void onSubscribe(Disposable disposable) {
                                                    }
                                                });
                                    }

                                    public void onBaseResponse(BaseResponse response) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger2.e(e, "Error removing custom public play");
                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        onBaseResponse(response);
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }
                                });
                    }
                }

                // Both removal helpers delete by the entry's id, switching to io for the call and
                // back to the main thread for the result.
                private ObservableSource removeCustomPlay(CustomPubPlay i) {
                    return songRepository.removeCustomPubPlay(i.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }

                private ObservableSource removeCustomPlayById(CustomPubPlay cp) {
                    return songRepository.removeCustomPubPlay(cp.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(CustomPubPlayResponse response) {
                    onCustomPubPlays(response);
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.e(e, "Error fetching custom public play");
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                }

            });
    }

    /**
     * Takes the first song of a search with default parameters through songService, or EmptyMedia
     * when the result is empty or not OK.
     */
    public Observable<Media> fetchRandomMedia() {
        return songService.searchSongs(new SongSearchParams(), 1, 1)
                .subscribeOn(Schedulers.io())
                .map(PubPlaySongPlaylist::firstOrEmpty);
    }

    /**
     * Acts only while fewer than 50 songs are cached; after 5 seconds it calls reload(false) on
     * the main thread, and a timer error reloads too.
     */
    public void scheduleRefresh() {
        if (songs.size() < 50) {
            Observable.timer(5L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        public void onTick(Long tick) {
                            reload(false);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            reload(false);
                        }

                        @Override
                        public void onNext(Long tick) {
                            onTick(tick);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }
    }

    /**
     * After 5 seconds it calls addCustomPubPlay, and the error path makes the same call, so the
     * add is tried either way.
     */
    public void scheduleAdd(String songId) {
        Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    public void onTick(Long tick) {
                        addCustomPubPlay(songId);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        addCustomPubPlay(songId);
                    }

                    @Override
                    public void onNext(Long tick) {
                        onTick(tick);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
