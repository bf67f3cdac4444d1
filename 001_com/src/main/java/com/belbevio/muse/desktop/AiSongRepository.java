/*
 * Drives a voice-ordered song picker. It runs song searches or reads local media lists, splits the
 * resulting songs into pages of six, and reports each step to one SongListener through callbacks
 * such as onMessage, onSongListLoaded and onError. Network replies are handled on the Android main
 * thread, where setSongs replaces all page state. A single RxJava countdown is restarted on each
 * page change and selection; when it fires it resets the paging state and calls onPrepared.
 * searchType records which entry point filled the pages, and it decides the selection callback and
 * the countdown length after a pick.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.belbevio.muse.desktop.common.bean.AiSongPage;
import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AiSongRepository {

    /**
     * Page last passed to the view; select reads songs from it by position.
     */
    private AiSongPage currentPage;
    /**
     * Subscription of the pending countdown, not of a search; cancelTimer disposes it, so at most
     * one countdown is pending at a time.
     */
    private Disposable searchDisposable;
    MuseHttpClient roomApi;
    /**
     * True only between setSongs and the next reset; prevPage, nextPage and select do nothing
     * while it is false.
     */
    private boolean hasPages = false;

    /**
     * Set by each entry point: 1 is a search with a song name, 2 a singer-only search, 3, 4 or 7
     * come from showSongList, 5 is the sang list and 6 the ordered list. Only 6 changes what a
     * selection reports.
     */
    private int searchType = 0;

    /**
     * -1 means no page is shown, so after a reset showPage(0) never takes its same-index early
     * return.
     */
    private int currentPageIndex = -1;

    private int pageCount = 0;
    /**
     * Maps a page index to its page; it is rebuilt from scratch on each setSongs.
     */
    private SparseArray<AiSongPage> pagesByIndex = new SparseArray<>();

    private SongListener view;

    private Context context;
    private MediaManager mediaRepository;
    private SongRepository songSearchApi;

    public AiSongRepository(Application context, MediaManager mediaRepository, SongRepository songSearchApi) {
        this.context = context;
        this.mediaRepository = mediaRepository;
        this.songSearchApi = songSearchApi;
    }

    private static String getRandomSearchHint(Context context) {
        // Math.random yields 0 to 9 here. Remainder 0 (values 0, 3, 6 and 9) picks the third hint,
        // so it comes up four times in ten, while each of the other two comes up three times.
        int random = (int) (Math.random() * 10);
        switch (random % 3) {
            case 1:
                return context.getString(R.string.ifly_action_order_song_1);
            case 2:
                return context.getString(R.string.ifly_action_order_song_2);
            default:
                return context.getString(R.string.ifly_action_order_song_3);
        }
    }

    /**
     * The fav flag takes priority over the recent-days filter; a recent day of -1 or lower means
     * no recent filter applies.
     */
    private static String getSearchHint(Context context, SongSearchParams paramPage) {
        if (paramPage.isFav) {
            return context.getString(R.string.ai_open_fav_hint);
        }
        if (paramPage.getRecentDay() > -1) {
            return context.getString(R.string.ai_open_recent_hint);
        }
        return context.getString(R.string.ai_order_song_search_hint);
    }

    /**
     * Builds the singer-and-song phrase used in the searching and not-found messages. For example,
     * a singer with an empty song name uses the singer-only format, and two empty names give an
     * empty string.
     */
    public static String buildSongInfo(Context context, String singerName, String songName) {
        if (!TextUtils.isEmpty(singerName)) {
            if (TextUtils.isEmpty(songName)) {
                return String.format(context.getString(R.string.ai_order_song_info_singer), singerName);
            }

            return String.format(context.getString(R.string.ai_order_song_info_singer_song), singerName, songName);
        }

        if (!TextUtils.isEmpty(songName)) {
            return String.format(context.getString(R.string.ai_order_song_info_song), songName);
        }

        return "";
    }

    /**
     * A failed or empty reply shows the matching empty hint. Otherwise the songs are paged and the
     * first page is shown, and only then is the view told onClear.
     */
    private void onSongListResponse(SongSearchParams paramPage, SongListResponse response) {
        Logger2.debug("AiSongRep showSongList response");
        if (response.isOK()) {
            if (response.getList().size() == 0) {
                showEmptyHint(paramPage);
            } else {
                setSongs(response.getList());
                if (view != null) {
                    view.onClear();
                }
            }
        } else {
            showEmptyHint(paramPage);
        }
    }

    private void onSongListError(SongSearchParams paramPage, Throwable throwable) {
        Logger2.error(throwable, "AiSongRep showSongList error.");
        showEmptyHint(paramPage);
    }

    /**
     * Cloud songs reach the view as onSongChanged, and other songs as added or removed. callType
     * is passed on as the countdown length in seconds.
     */
    private void onSongSelected(Song song, int callType) {
        if (song == null) {
            return;
        }

        if (song.isInCloud()) {
            onDownloadSong(song, callType);
        } else {
            onAddSong(song, callType);
        }
    }

    private void onTimerTick(Long tick) {
        onTimeout();
    }

    private void showDialog(String hint) {
        Logger2.debug("AiSongRep onShowDialog");
        if (view != null) {
            view.onMessage(hint);
        }
    }

    /**
     * Example: 14 songs give 14 / 6 = 2, plus 1 for the remainder, so 3 pages of 6, 6 and 2 songs.
     * A full page is stored when its sixth song is added, and a short last page when count reaches
     * the list size. reset runs first, so no page from an earlier list survives, and the first
     * page is then shown.
     */
    private void setSongs(List<Song> songList) {
        Logger2.debug("AiSongRep setSongs: %s maxPageCount: %s", songList.size(), pageCount);
        reset();
        hasPages = true;
        startTimer(20);
        pageCount = songList.size() / 6 + (songList.size() % 6 > 0 ? 1 : 0);
        int count = 0;
        for (int i = 0; i < pageCount; i++) {
            List<Song> songs = new ArrayList<>();
            for (int j = 0; j < 6; j++) {
                if (count == songList.size()) {
                    AiSongPage page = new AiSongPage(i, songs);
                    pagesByIndex.put(i, page);
                    break;
                }
                songs.add(songList.get(count));
                count++;
                if (j == 6 - 1) {
                    AiSongPage page = new AiSongPage(i, songs);
                    pagesByIndex.put(i, page);
                }
            }
        }
        showPage(0);
    }

    /**
     * Asking for the page already on screen does nothing, not even restart the countdown. An index
     * with no page still sets currentPage to null, so select then does nothing, while
     * currentPageIndex keeps its old value.
     */
    private void showPage(int index) {
        if (index == currentPageIndex) {
            return;
        }
        startTimer(20);
        currentPage = pagesByIndex.get(index);
        if (currentPage == null) {
            return;
        }
        currentPageIndex = index;
        if (view != null) {
            view.onSongListLoaded(currentPage.getSongs(), pageCount, currentPageIndex, isTopSearch());
        }
    }

    /**
     * Picks the message with the same precedence as getSearchHint: fav first, then the recent
     * filter, then not found.
     */
    private void showEmptyHint(SongSearchParams paramPage) {
        if (paramPage.isFav) {
            showMessage(context.getString(R.string.ifly_empty_fav));
        } else if (paramPage.getRecentDay() > -1) {
            showMessage(context.getString(R.string.ifly_empty_recent));
        } else {
            showMessage(context.getString(R.string.ifly_song_not_found));
        }
    }

    /**
     * While the ordered list (searchType 6) is shown, picking a song reports onSongRemoved instead
     * of onSongAdded.
     */
    private void onAddSong(Song song, int callType) {
        boolean isTop = isTopSearch();
        Logger2.debug("AiSongRep onAddSong: %s, isTop: %s", song.name, isTop);
        if (view != null) {
            if (isTop) {
                view.onSongRemoved(song);
            } else {
                view.onSongAdded(song);
            }
        }
        startTimer(callType);
    }

    private void showMessage(String message) {
        if (view != null) {
            view.onError(message);
        }
    }

    /**
     * Clears any pages before showing the not-found message, which combines the song-info phrase
     * with a random hint.
     */
    private void onEmptySong(String singerName, String songName) {
        Logger2.debug("AiSongRep onEmptySong");
        reset();
        showMessage(String.format(context.getResources().getString(R.string.ifly_song_not_found_hint), buildSongInfo(context, singerName, songName), getRandomSearchHint(context)));
    }

    /**
     * Cancels the earlier countdown first. The tick is delivered on the main thread, and an error
     * is only logged.
     */
    private void startTimer(int value) {
        cancelTimer();
        searchDisposable = Observable.timer(value, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<? super Long>)
                        this::onTimerTick, Logger2::debug);
    }

    private void onDownloadSong(Song song, int callType) {
        Logger2.debug("AiSongRep onDownloadSong: %s", song.name);
        if (view != null) {
            view.onSongChanged(song);
        }
        startTimer(callType);
    }

    private void cancelTimer() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    /**
     * currentPage and searchType are left as they are; it is hasPages being false that blocks
     * paging and selection.
     */
    private void reset() {
        Logger2.debug("AiSongRep reset......");
        cancelTimer();
        hasPages = false;
        pagesByIndex = new SparseArray<>();
        currentPageIndex = -1;
        pageCount = 0;
    }

    /**
     * Runs when a countdown fires or through handleTimeout: it drops all pages, then tells the
     * view onPrepared.
     */
    private void onTimeout() {
        Logger2.debug("AiSongRep onTimeout");
        reset();
        if (view != null) {
            view.onPrepared();
        }
    }

    private boolean isTopSearch() {
        return searchType == 6;
    }

    private int getSearchTypeCode() {
        // Seconds to wait before the list times out
        Logger2.debug("AiSongRep searchType: %s", searchType);
        // A search with a song name (type 1) gets 6, and every other type gets 10.
        return searchType == 1 ? 6 : 10;
    }

    public void prevPage() {
        Logger2.debug("AiSongRep prevPage");
        if (!hasPages) {
            return;
        }
        // The first page has index 0, so going back from it is refused.
        if (currentPageIndex == 0) {
            Logger2.debug("AiSongRep it's first page!");
            return;
        }
        int nextPageIndex = currentPageIndex - 1;
        showPage(nextPageIndex);
    }

    /**
     * num counts from 1 within the current page, so 1 picks the page's first song.
     */
    public void select(int num) {
        Logger2.debug("AiSongRep select: %s", num);
        if (!hasPages) {
            return;
        }
        if (currentPage == null) {
            return;
        }

        onSongSelected(currentPage.getSong(num - 1), getSearchTypeCode());
    }

    public void setView(SongListener view) {
        this.view = view;
    }

    /**
     * A null argument skips the request and shows the empty hint for a fresh SongSearchParams.
     * Otherwise the search type and a hint are set before the request goes out.
     */
    public void showSongList(SongSearchParams paramPage) {
        if (paramPage == null) {
            showEmptyHint(new SongSearchParams());
            return;
        }
        Logger2.debug("AiSongRep showSongList");

        // The fav flag wins over search_type: search_type 1 gives 7, and any other value gives 3.
        if (paramPage.isFav) {
            searchType = 4;
        } else if (paramPage.search_type == 1) {
            searchType = 7;
        } else {
            searchType = 3;
        }
        showDialog(getSearchHint(context, paramPage));

        // The request runs on the io scheduler with the arguments 1 and 150, and both the reply
        // and an error are handled on the main thread.
        songSearchApi.searchSongs(paramPage, 1, 150)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<? super SongListResponse>)
                        (response) -> onSongListResponse(paramPage, response), (Consumer<? super Throwable>)
                        (throwable) -> onSongListError(paramPage, throwable));
    }

    /**
     * When both names are empty, no request is sent and the not-found message is shown straight
     * away. A singer-only search sets type 2.
     */
    public void searchSongs(String singerName, String songName) {
        Logger2.debug("AiSongRep searchSongs singer: %s, song: %s", singerName, songName);

        if (TextUtils.isEmpty(singerName) && TextUtils.isEmpty(songName)) {
            Logger2.debug("AiSongRep searchSongs empty name.");
            onEmptySong(singerName, songName);
            return;
        }

        searchType = TextUtils.isEmpty(songName) ? 2 : 1;
        showDialog(String.format(context.getString(R.string.ai_order_song_searching), buildSongInfo(context, singerName, songName)));

        // The request runs on the io scheduler and its outcome is handled on the main thread. A
        // reply that is not OK, or an error, leads to the not-found message.
        songSearchApi.aiSearch("", singerName, songName, 1, 72, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SongListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SongListResponse songListResponse) {
                        onSearchResponse(songListResponse);
                    }

                    public void onSearchResponse(SongListResponse response) {
                        Logger2.debug("AiSongRep search response");
                        if (response.isOK()) {
                            onSearchResult(singerName, songName, response.getList());
                        } else {
                            onEmptySong(singerName, songName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "AiSongRep searchSongs error.");
                        onEmptySong(singerName, songName);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Zero songs lead to the not-found message. One song is picked at once with a 3-second
     * countdown and no list is shown. Two or more are paged, and then the view is told onClear.
     */
    public void onSearchResult(String singerName, String songName, List<Song> songs) {
        if (songs.size() == 0) {
            onEmptySong(singerName, songName);
        } else if (songs.size() == 1) {
            onSongSelected(songs.get(0), 3);
        } else {
            setSongs(songs);
            if (view != null) {
                view.onClear();
            }
        }
    }

    public void nextPage() {
        Logger2.debug("AiSongRep nextPage");
        if (!hasPages) {
            return;
        }
        // The last page has index pageCount - 1, so going forward from it is refused.
        if (currentPageIndex == pageCount - 1) {
            Logger2.debug("AiSongRep it's last page!");
            return;
        }
        int nextPageIndex = currentPageIndex + 1;

        showPage(nextPageIndex);
    }

    /**
     * Keeps only media that are songs or user MVs and casts them to Song. searchType becomes 6
     * only once at least one song remains, so an empty list leaves the earlier type. Unlike the
     * search paths, this path does not call onClear.
     */
    public void showOrderedList() {
        showDialog(context.getString(R.string.ai_open_ordered_hint));

        List<Media> orderedList = mediaRepository.getMediaList();
        if (orderedList == null || orderedList.size() == 0) {
            showMessage(context.getString(R.string.ifly_empty_ordered_list));
            return;
        }

        List<Song> songs = new ArrayList<>();
        for (Media media : orderedList) {
            if (!media.isSong() && !media.isUserMv()) {
                continue;
            } else {
                songs.add((Song) media);
            }
        }
        if (songs.size() == 0) {
            showMessage(context.getString(R.string.ifly_empty_ordered_list));
            return;
        }
        Logger2.debug("AiSongRep showOrderedList");
        searchType = 6;
        setSongs(songs);
    }

    /**
     * Applies the same filter to getDownloadingMedia. searchType is set to 5 before the checks, so
     * it stays 5 even when the list turns out empty.
     */
    public void showSangList() {
        Logger2.debug("AiSongRep showSangList");
        searchType = 5;
        showDialog(context.getString(R.string.ai_open_sang_hint));
        List<Media> orderedList = mediaRepository.getDownloadingMedia();
        if (orderedList == null || orderedList.size() == 0) {
            showMessage(context.getString(R.string.ifly_empty_sang_list));
            return;
        }
        List<Song> songs = new ArrayList<>();
        for (Media media : orderedList) {
            if (!media.isSong() && !media.isUserMv()) {
                continue;
            } else {
                songs.add((Song) media);
            }
        }
        if (songs.size() == 0) {
            showMessage(context.getString(R.string.ifly_empty_sang_list));
            return;
        }
        setSongs(songs);
    }

    /**
     * Ends the listing at once, just as a fired countdown does.
     */
    public void handleTimeout() {
        onTimeout();
    }
}
