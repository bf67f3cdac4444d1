/*
 * Chooses which public-play item should play and tells a PubPlayListener when that choice changes.
 * Playlists come from fetchPubPlays or from pubPlayUpdate pushes that the HTTP server delivers
 * after startListening. Both go through setPlayList, which filters, shuffles and splits them into
 * an open list and a free list, then picks the next item. userInfo.isLoading() chooses the list,
 * and both lists share playIndex.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.PubPlay;
import com.belbevio.muse.desktop.network.http.response.PubPlayResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.request.PubPlayUpdateRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公播歌曲控制
 */

public class PubPlayController {

    public interface PubPlayListener {
        public void onPubPlayChanged(Media song);
    }

    VodStateController userInfo;
    PubPlayService pubPlayService;
    HttpServerManager httpServer;

    private PubPlayListener listener;
    private List<PubPlay> freePlays = new ArrayList<>();
    private List<PubPlay> openPlays = new ArrayList<>();
    private PubPlay currentPlay;

    private int playIndex = 0;
    private boolean listening;
    private boolean loadedFromServer = false;

    private ServerEventListener pubPlayUpdateListener = new NoOpServerEventListener() {
        @Override
        public void pubPlayUpdate(PubPlayUpdateRequest pubPlayUpdateRequest) {
            if (pubPlayUpdateRequest != null) {
                List<PubPlay> pubPlays = pubPlayUpdateRequest.pub_plays;
                setPlayList(pubPlays);
            }
        }
    };

    /**
     * Sets the item's URL as the path on the Media returned by getSong, changing that object in
     * place; a null item gives null.
     */
    private Media toMedia(PubPlay playSong) {
        Media song = null;
        if (playSong != null) {
            song = playSong.getSong();
            song.setPath(playSong.url);
        }
        return song;
    }

    /**
     * 设置新的播放列表
     *
     * @param pubPlays 播放列表
     */
    private synchronized void setPlayList(List<PubPlay> pubPlays) {
        if (pubPlays == null) {
            return;
        }
        // Shuffles the caller's list in place. Resetting the index makes the next pick the first
        // shuffled entry that survives filtering.
        Collections.shuffle(pubPlays);
        playIndex = 0;
        openPlays.clear();
        freePlays.clear();
        for (PubPlay play : pubPlays) {
            // Song items need both a song and a URL, and movie and self-upload items need a URL;
            // items of other kinds pass this check.
            if (play == null ||
                play.isPubPlaySong() && (play.getSong() == null || TextUtils.isEmpty(play.getUrl())) ||
                play.isPubPlayMovie() && TextUtils.isEmpty(play.getUrl()) ||
                play.isPubPlaySelfUpload() && TextUtils.isEmpty(play.getUrl())) {
                continue;
            }

            // Checks run in this order, so an item marked for open state never lands in freePlays;
            // items that match none of the three are dropped.
            if (play.isForOpenState()) {
                openPlays.add(play);
            } else if (play.isForFreeState()) {
                freePlays.add(play);
            } else if (play.isGeneral()) {
                openPlays.add(play);
                freePlays.add(play);
            }
        }

        updateCurrentPlay();
    }

    private void fetchPubPlays() {
        pubPlayService.getPubPlay()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PubPlayResponse>() {

                    @Override
                    public void onNext(PubPlayResponse response) {
                        // Non-OK responses and errors are ignored, which leaves the lists and
                        // loadedFromServer as they were. With no observeOn, the listener runs on
                        // the thread that emits the response.
                        if (response.isOK()) {
                            loadedFromServer = true;
                            setPlayList(response.getList());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    private PubPlay nextPlay() {
        List<PubPlay> playlist = userInfo.isLoading() ? openPlays : freePlays;
        PubPlay list = null;
        if (playlist != null && !playlist.isEmpty()) {
            // Wraps around: with three items and playIndex 3, item 0 is returned and playIndex
            // becomes 1. Switching lists keeps the index, so it can point past the shorter list
            // until it wraps.
            if (playIndex >= playlist.size()) {
                playIndex = 0;
            }
            list = playlist.get(playIndex);
            playIndex++;
        }

        // An empty list triggers a fetch only until one OK response has arrived, since
        // loadedFromServer is never set back to false.
        if (list == null && !loadedFromServer) {
            fetchPubPlays();
        }
        return list;
    }

    /**
     * 更新当前该播放的歌曲
     */
    private void updateCurrentPlay() {
        PubPlay play = nextPlay();
        // The listener fires when nothing was current, when no item is available (with null
        // media), or when the URL changes. The same URL keeps the old currentPlay object.
        if (currentPlay == null || play == null || !TextUtils.equals(play.getUrl(), currentPlay.getUrl())) {
            currentPlay = play;
            PubPlayListener listener = this.listener;
            if (listener != null) {
                listener.onPubPlayChanged(toMedia(play));
            }
        }
    }

    /**
     * 重新加载公播列表
     */
    public void reload() {
        // Clearing currentPlay makes the next OK response notify the listener even if the URL is
        // unchanged.
        currentPlay = null;
        fetchPubPlays();
    }

    /**
     * 开始监听公播列表更新
     *
     * @param listener 监听器
     */
    public void startListening(PubPlayListener listener) {
        this.listener = listener;
        httpServer.addListener(pubPlayUpdateListener);
        listening = true;
    }

    /**
     * 停止监听公播列表更新
     */
    public void stopListening() {
        if (listening) {
            httpServer.removeListener(pubPlayUpdateListener);
            listening = false;
        }
    }
}
