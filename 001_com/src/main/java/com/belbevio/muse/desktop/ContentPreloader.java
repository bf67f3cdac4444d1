/*
 * Runs a staged set of background searches against the song, singer and playlist repositories, and
 * only logs their results or uses them to start further searches. startPreloading starts a
 * seven-tick timer. Each tick launches one preload family. Some families turn a returned list into
 * (index, item) pairs and pace them with concatMap plus a delay, then run one song or singer
 * search per pair. The timer and most of the pacing delays share one single-thread executor. The
 * pause between steps is searchDelayMs, which is fixed when the class loads.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.util.Pair;

import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.PlaylistSearchParams;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.SingerSearchParams;
import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.TagGroup;
import com.belbevio.muse.desktop.network.http.response.PlaylistResponse;
import com.belbevio.muse.desktop.network.http.response.SingerListResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.http.response.TagGroupResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ContentPreloader {

    /**
     * Read once at class initialization: 2000 ms on low-end devices and 1000 ms otherwise. It is
     * the gap between timer ticks and between paced pairs.
     */
    private static final int searchDelayMs = (FeatureFlags.isLowEndDevice()) ? 2000 : 1000;

    /**
     * None of these fields is assigned in this class. The repositories must be set before
     * startPreloading runs, because the tick handlers use them without null checks.
     */
    MediaRepository songRepository;
    SingerRepository singerRepository;
    PlaylistService playlistRepository;
    Gson jsonParser;

    /**
     * Runs the tick timer and the delays of delayPair, delayPairByIndex and delayQuickPair, so
     * their emissions all come from this one thread in turn.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    //region Preload async delay
    private ObservableSource delayPair(Pair pair) {
        // Every pair waits searchDelayMs, index 0 included. concatMap subscribes to the next inner
        // source only after this one completes, so n singers drain in about n × searchDelayMs (for
        // example, 10 singers at 1000 ms take about 10 s).
        return Observable.just(pair)
                .delay(searchDelayMs, TimeUnit.MILLISECONDS, Schedulers.from(executor));

    }
    //endregion

    //region Preload async delay
    private ObservableSource delayPairByIndex(Pair pair) {
        // Index 0 is emitted at once and each later pair waits searchDelayMs after the previous
        // one. At 1000 ms, indices 0, 1 and 2 come out at about 0 s, 1 s and 2 s.
        long currentPairDelayMs = ((Integer) pair.first == 0) ? 0 : searchDelayMs;
        return Observable.just(pair)
                .delay(currentPairDelayMs, TimeUnit.MILLISECONDS, Schedulers.from(executor));

    }
    //endregion

    //region Preload async delay
    private ObservableSource delayQuickPair(Pair pair) {
        // Uses the same zero-first pacing as delayPairByIndex; it paces the language pairs.
        long currentPairDelayMs = ((Integer) pair.first == 0) ? 0 : searchDelayMs;
        return Observable.just(pair)
                .delay(currentPairDelayMs, TimeUnit.MILLISECONDS, Schedulers.from(executor));

    }
    //endregion

    //region Preload async delay
    private static ObservableSource delayTagPair(Pair pair) {
        // Because this method is static it cannot reach the executor field, so the delay runs on
        // RxJava's default computation scheduler instead of the shared thread.
        return Observable.just(pair)
                .delay(searchDelayMs, TimeUnit.MILLISECONDS);

    }
    //endregion

    //region Extract pairs for preloading

    private static Iterable<Pair> toSingerPairs(SingerListResponse response) {
        // Pairs each singer with its list position so onNext can tell the first entries apart. An
        // empty response yields an empty list, and then no pair is emitted.
        List pairs = new ArrayList();
        List items = response.getList();
        if (!items.isEmpty()) {
            for (int iter = 0; iter < items.size(); iter++) {
                Singer singer = (Singer) items.get(iter);
                Pair pair = new Pair(iter, singer);
                pairs.add(pair);
            }
        }
        return pairs;
    }

    private static Iterable<Pair> toTagPairs(TagGroupResponse response) {
        List pairs = new ArrayList();
        List<TagGroup> list = response.getList();
        if (!list.isEmpty()) {
            TagGroup group = list.get(0);
            List<String> tagstrings = group.getTags();
            // Reads only the first tag group and takes at most six tags, indices 0 through 5,
            // because the bound is "<= 5"; other groups are ignored.
            for (int iter = 0; iter < tagstrings.size() && iter <= 5; iter++) {
                Pair pair = new Pair(iter, tagstrings.get(iter));
                pairs.add(pair);
            }
        }
        return pairs;
    }

    private static Iterable<Pair> toAreaPairs(List list) {
        List pairs = new ArrayList();
        if (!list.isEmpty()) {
            // Low-end devices keep at most five areas, so 8 areas become pairs with indices 0 to
            // 4; other devices keep every area.
            int size = (FeatureFlags.isLowEndDevice()) ? Math.min(5, list.size()) : list.size();
            for (int iter = 0; iter < size; iter++) {
                Pair pair = new Pair(iter, list.get(iter));
                pairs.add(pair);
            }
        }
        return pairs;
    }

    private static Iterable<Pair> toLanguagePairs(List list) {
        List pairs = new ArrayList();
        // Low-end devices keep at most three languages. An empty list gives size 0, so the loop
        // adds nothing.
        int size = (FeatureFlags.isLowEndDevice()) ? Math.min(3, list.size()) : list.size();
        for (int iter = 0; iter < size; iter++) {
            Pair pair = new Pair(iter, list.get(iter));
            pairs.add(pair);
        }
        return pairs;
    }
    //endregion

    //region Get content preload calls for a singer
    private void preloadSingerSongs(SingerSearchParams benchSingerSearch, boolean preloadSinging) {
        // Asks for page 1 with a page size of ListSizesAlt.total × listPadding. Each singer
        // returned becomes a pair paced by delayPair.
        singerRepository.searchSingers(benchSingerSearch, 1, FeatureFlags.ListSizes.ListSizesAlt.total * FeatureFlags.ListSizes.listPadding)
                .flatMapIterable(ContentPreloader::toSingerPairs)
                .concatMap(this::delayPair)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Pair<Integer, Singer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Integer, Singer> pair) {
                        // Songs are fetched only for singers at indices 0 to 4, only in
                        // experimental mode, and only when the caller passes true.
                        // preloadSingersByArea passes true just for its first, unfiltered search.
                        if (FeatureFlags.isExperimentalModeOn() && preloadSinging && pair.first < 5) {
                            Singer singer = pair.second;
                            SongSearchParams search = new SongSearchParams();
                            search.setSingerId(singer.getId());
                            preloadSongs(search);
                        }
                    }

                    // An error ends the paced stream, so singers after the failure point are not
                    // visited.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Every per-pair song search uses the same page size, ListSizesTall.total × listPadding.
     */
    private void preloadSongs(SongSearchParams benchSongSearch) {
        fetchSongs(benchSongSearch, FeatureFlags.ListSizes.ListSizesTall.total * FeatureFlags.ListSizes.listPadding);
    }

    /**
     * Runs a page-1 search on the io scheduler and never returns the result to the caller. A
     * response is only logged by size, and an error is logged instead of propagated, so one failed
     * search does not stop the other preloads.
     */
    private void fetchSongs(SongSearchParams params, int listSize) {
        songRepository.searchSongs(params, 1, listSize)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SongListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SongListResponse response) {
                        Logger2.info("preloadSongs: %d", response.getList().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("preloadSongs error: %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //endregion

    //region Language
    private void preloadLanguageSongs() {
        // The default song data is mapped to language entries. The first entry is searched at once
        // and each later one searchDelayMs after the previous.
        songRepository.loadDefaultSongs()
                .flatMapIterable(ContentPreloader::toLanguagePairs)
                .concatMap(this::delayQuickPair)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Pair<Integer, SongEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Integer, SongEntry> pair) {
                        SongSearchParams items = new SongSearchParams();
                        // Index 0 leaves the language unset, so the first search is unfiltered.
                        // Later indices filter by the entry's key.
                        if (pair.first > 0) {
                            items.setLang(pair.second.key);
                        }
                        // On low-end devices search_type is forced to 1 unless
                        // AppConfig.keepSearchType is set.
                        if (FeatureFlags.isLowEndDevice() && !AppConfig.keepSearchType) {
                            items.search_type = 1;
                        }
                        preloadSongs(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //endregion

    //region Tags
    private void preloadTagSongs() {
        // Each tag pair waits searchDelayMs, the first one included, on the computation scheduler.
        songRepository.loadTagGroups()
                .flatMapIterable(ContentPreloader::toTagPairs)
                .concatMap(ContentPreloader::delayTagPair)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Pair<Integer, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Integer, String> pair) {
                        SongSearchParams tagSearch = new SongSearchParams();
                        // As with languages, index 0 searches with no tag and later indices search
                        // by the tag text.
                        if (pair.first > 0) {
                            tagSearch.setTag(pair.second);
                        }
                        preloadSongs(tagSearch);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //endregion

    //region Area
    private void preloadSingersByArea() {
        // Area filters are paced zero-first: the first one is searched at once and each later one
        // searchDelayMs apart.
        singerRepository.getSingers()
                .flatMapIterable(ContentPreloader::toAreaPairs)
                .concatMap(this::delayPairByIndex)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Pair<Integer, SingerFilter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Integer, SingerFilter> pair) {
                        SingerSearchParams benchSingerSearch = new SingerSearchParams();
                        // Index 0 stays an unfiltered singer search. Later pairs filter by the
                        // entry's area code and gender code.
                        if (pair.first > 0) {
                            benchSingerSearch.setArea(pair.second.getAreaCode());
                            benchSingerSearch.setType(pair.second.getGenderCode());
                        }

                        // Only the unfiltered first search may go on to fetch songs for each
                        // singer it returns.
                        preloadSingerSongs(benchSingerSearch, pair.first == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //endregion

    //region Preload timer

    private void preloadQuickSearchSongs() {
        // Uses empty parameters, so this is a default page-1 song search with a page size of
        // ListSizesTiny.total × listPadding.
        final SongSearchParams params = new SongSearchParams();
        songRepository.searchSongs(params, 1, FeatureFlags.ListSizes.ListSizesTiny.total * FeatureFlags.ListSizes.listPadding)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SongListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SongListResponse response) {
                        Logger2.info("preloadQuickSearchSongs: %d", response.getList().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("preloadQuickSearchSongs error: %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void preloadQuickSearchSingers() {
        // Uses empty parameters, so this is a default singer search sized by ListSizesLarge.
        final SingerSearchParams params = new SingerSearchParams();
        singerRepository.searchSingers(params, 1, FeatureFlags.ListSizes.ListSizesLarge.total * FeatureFlags.ListSizes.listPadding)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SingerListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SingerListResponse response) {
                        Logger2.info("preloadQuickSearchSingers: %d", response.getList().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("preloadQuickSearchSingers error: %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void preloadPlaylists() {
        final PlaylistSearchParams params = new PlaylistSearchParams();
        // Type 1 here; preloadRanks runs the same query with type 2 and a different page size.
        params.setType(1);
        playlistRepository.getPlaylists(params, 1, FeatureFlags.ListSizes.ListSizesWide.total * FeatureFlags.ListSizes.listPadding)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PlaylistResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaylistResponse playlists) {
                        Logger2.info("preloadPlaylists: %d", playlists.getList().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("preloadPlaylists error: %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void preloadRanks() {
        final PlaylistSearchParams params = new PlaylistSearchParams();
        params.setType(2);
        playlistRepository.getPlaylists(params, 1, FeatureFlags.ListSizes.ListSizesGrid.total * FeatureFlags.ListSizes.listPadding)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PlaylistResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaylistResponse playlists) {
                        Logger2.info("preloadRanks: %d", playlists.getList().size());
                        // Songs are fetched only when the response is OK and non-empty, and then
                        // only for the first playlist, with a page size of ListSizesDense.total ×
                        // listPadding. Otherwise the response is just logged.
                        if (playlists.isOK() && !playlists.getList().isEmpty()) {
                            Playlist item0 = playlists.getList().get(0);
                            SongSearchParams songParams = new SongSearchParams();
                            songParams.setPlaylistId(item0.getId());
                            fetchSongs(songParams, FeatureFlags.ListSizes.ListSizesDense.total * FeatureFlags.ListSizes.listPadding);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.info("preloadRanks error: %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //endregion

    //region Timer start
    public void startPreloading() {
        // Emits 1 to 7: the first value at once and each later one searchDelayMs apart, so at 1000
        // ms tick 7 fires at about 6 s. The timer runs on the shared executor thread.
        Observable.intervalRange(1L, 7L, 0L, searchDelayMs, TimeUnit.MILLISECONDS, Schedulers.from(executor))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long item) {
                        // Each tick starts exactly one preload family in a fixed order. Tick 2
                        // does nothing when experimental mode is off, but its time slot still
                        // passes before tick 3.
                        if (item == 1) {
                            preloadLanguageSongs();
                        } else if (item == 2) {
                            if (FeatureFlags.isExperimentalModeOn()) {
                                preloadTagSongs();
                            }
                        } else if (item == 3) {
                            preloadSingersByArea();
                        } else if (item == 4) {
                            preloadQuickSearchSongs();
                        } else if (item == 5) {
                            preloadQuickSearchSingers();
                        } else if (item == 6) {
                            preloadPlaylists();
                        } else if (item == 7) {
                            preloadRanks();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //endregion
}
