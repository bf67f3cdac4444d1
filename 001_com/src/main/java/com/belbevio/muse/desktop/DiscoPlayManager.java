/*
 * Keeps four disco playlists, each with its own play position, and hands out the next song for the
 * current disco mode. loadAllPlaylists fills the lists asynchronously from musicApi. nextSong then
 * walks the list chosen by discoMode, wrapping to the start, and requests media paths for cloud
 * songs ahead of play. Download progress arriving through onDownloadUpdate is written into the
 * matching Song objects and passed to downloadManager. setDiscoMode reports every call to
 * discoReporter and raises a flag that consumeModeChanged reads once.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.media.EmptyMedia;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class DiscoPlayManager {


    /**
     * These three fields are package-private so DiscoPlayManagerMembersInjector can set them after
     * construction; they stay null until then.
     */
    MarqueeController downloadManager;
    MediaRepository musicApi;
    ReportService discoReporter;

    private DiscoModeListener listener;
    //串烧
    private final List<Song> chuanshaoSongs = new ArrayList<>();
    //电音
    private final List<Song> dianyinSongs = new ArrayList<>();
    //慢摇
    private final List<Song> manyaoSongs = new ArrayList<>();
    //大碟
    private final List<Song> dadieSongs = new ArrayList<>();
    /**
     * Next position to play in each list. setIndex writes these and pickNextSong advances them.
     * They are not reset when a list reloads, so pickNextSong treats a value at or past the list
     * size as 0.
     */
    private int chuanshaoIndex = 0;
    private int dianyinIndex = 0;
    private int manyaoIndex = 0;
    private int dadieIndex = 0;

    /**
     * 0 means disco mode is off (see isDiscoMode). 1, 2 and 3 select chuanshaoSongs, dianyinSongs
     * and manyaoSongs; any other value, 0 and 4 included, falls to dadieSongs.
     */
    private int discoMode = 0;
    /**
     * Set only when the mode crosses between 0 and non-zero, so a switch from 1 to 2 leaves it
     * false. Cleared by consumeModeChanged.
     */
    private boolean modeChanged = false;


    public void setDiscoMode(int mode) {
        Logger2.i("switchDiscoMode %s", mode);
        if ((discoMode == 0 && mode != 0) ||
                (discoMode != 0 && mode == 0)) {
            modeChanged = true;
        }
        discoMode = mode;
        // The listener and the report run on every call, even when the mode is unchanged.
        if (listener != null) {
            listener.onModeChanged();
        }
        reportDiscoMode();
    }

    public void setListener(DiscoModeListener listener) {
        this.listener = listener;
    }

    public void onDownloadUpdate(SongDownloadUpdateRequest request) {
        // Copies the four lists into one so a single loop covers them; the Song objects are
        // shared, so updates reach the real lists.
        List<Song> songs = new ArrayList<>();
        songs.addAll(chuanshaoSongs);
        songs.addAll(dianyinSongs);
        songs.addAll(manyaoSongs);
        songs.addAll(dadieSongs);
        for (Media song : songs) {
            if (!song.isInCloud()) {
                continue;
            }
            if (!TextUtils.equals(song.getMediaId(), request.media_id)) {
                continue;
            }
            // At 100 the song takes its file, liu_shui_ying and lyric paths, gets status 0 and a
            // cleared error, and downloadManager is given null. The loop stops at this first
            // match.
            if (request.progress == 100) {
                song.setDownloadProgress(request.progress);
                //download done, update path
                song.setPath(request.file_path);
                song.setBgPath(request.liu_shui_ying_path);
                song.setLyricPath(request.lyric_path);
                song.setDownloadStatus(0);
                //clear err
                song.setDownloadErrDetail("");
                song.setDownloadErrcode(0);
                if (listener != null) {
                    listener.onMediaUpdated(song);
                }
                enqueueDownload(null);
                break;
            } else if (request.progress > 0) {
                song.setDownloadProgress(request.progress);
                song.setDownloadStatus(1);
                song.setFullSize(request.full_size);
                song.setDownloadSpeed(request.download_speed);
                enqueueDownload(song);
            }
        }
    }

    public boolean hasNoListener() {
        return listener == null;
    }

    public boolean isDiscoMode() {
        return discoMode != 0;
    }

    /**
     * Returns true once per crossing into or out of disco mode, then false until setDiscoMode
     * crosses again.
     */
    public boolean consumeModeChanged() {
        boolean service = modeChanged;
        if (service) {
            modeChanged = false;
        }
        return service;
    }

    /** Sets where the next pick of the current disco playlist starts. */
    public void setIndex(int index) {
        // Mode 0 writes dadieIndex, which is also the index pickNextSong reads for mode 0.
        if (discoMode == 1) {
            chuanshaoIndex = index;
        } else if (discoMode == 2) {
            dianyinIndex = index;
        } else if (discoMode == 3) {
            manyaoIndex = index;
        } else {
            dadieIndex = index;
        }
    }

    public int getDiscoMode() {
        return discoMode;
    }

    //load all disco playlists
    public void loadAllPlaylists() {
        loadPlaylist(1, "song_chuanshao_playlist");
        loadPlaylist(2, "song_dianyin_playlist");
        loadPlaylist(3, "song_manyao_playlist");
        loadPlaylist(4, "song_dadie_playlist");
    }

    private void loadPlaylist(int playlist, String listId) {
        List<Song> target;
        if (playlist == 1) {
            target = chuanshaoSongs;
        } else if (playlist == 2) {
            target = dianyinSongs;
        } else if (playlist == 3) {
            target = manyaoSongs;
        } else {
            target = dadieSongs;
        }
        // The list is cleared before the request returns, so pickNextSong yields EmptyMedia until
        // the response arrives. A failed request or a non-OK response leaves the list empty.
        target.clear();
        musicApi.loadPlaylistSongs(listId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResponse(SongListResponse songListResponse) {
                        if (songListResponse.isOK()) {
                            // i counts the local songs placed so far, and those always occupy the
                            // first i slots; cloud songs are appended after them in response
                            // order.
                            int i = 0;
                            for (Song song : songListResponse.getList()) {
                                if (song.isInCloud()) {
                                    target.add(song);
                                } else {
                                    // local songs are shuffled in front of the cloud songs
                                    target.add((int) (Math.random() * i), song);
                                    i++;
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((SongListResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });

    }

    /**
     * null is passed once a download completes; otherwise the song being downloaded is passed.
     */
    private void enqueueDownload(Media media) {
        downloadManager.setDownloadingMedia(media);
    }

    /**
     * isForce is true for the song about to play and false for the prefetch of the next one. Both
     * the response and any error are ignored.
     */
    private void fetchMediaPath(Media media, boolean isForce) {
        musicApi.downloadMedia(media, isForce, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResponse(BaseResponse basedResponse) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((BaseResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * An empty list, as left by a failed or not yet done load, yields EmptyMedia. Mode 0 also
     * reads the 大碟 list.
     */
    private Media pickNextSong(int playlist) {
        List<Song> target;
        if (playlist == 1) {
            target = chuanshaoSongs;
        } else if (playlist == 2) {
            target = dianyinSongs;
        } else if (playlist == 3) {
            target = manyaoSongs;
        } else {
            target = dadieSongs;
        }
        if (target.isEmpty()) {
            return new EmptyMedia();
        }
        int index = playlist == 1 ? chuanshaoIndex :
                playlist == 2 ? dianyinIndex :
                        playlist == 3 ? manyaoIndex :
                                dadieIndex;
        // Example: with three songs and a stored index of 2, item 2 is returned and 0 is stored. A
        // stored 5 left over from a longer list becomes 0, and 1 is stored.
        if (index >= target.size()) {
            index = 0;
        }
        if (playlist == 1) {
            int i = index;
            chuanshaoIndex = (i < target.size() - 1) ? i + 1 : 0;
        } else if (playlist == 2) {
            int i = index;
            dianyinIndex = (i < target.size() - 1) ? i + 1 : 0;
        } else if (playlist == 3) {
            int i = index;
            manyaoIndex = (i < target.size() - 1) ? i + 1 : 0;
        } else {
            int i = index;
            dadieIndex = (i < target.size() - 1) ? i + 1 : 0;
        }
        Media media = target.get(index);
        if (!FeatureFlags.songConfig.player.playWhileDownload && media.isInCloud()) {
            fetchMediaPath(media, true);
        }
        //预取url
        int nextIndex = index + 1;
        // Prefetch does not wrap: when the last song is picked, the first one is not fetched.
        if (nextIndex < target.size() && target.get(nextIndex).isInCloud()) {
            fetchMediaPath(target.get(nextIndex), false);
        }
        return media;
    }

    public Media nextSong() {
        return pickNextSong(discoMode);
    }

    public void reportDiscoMode() {
        // Sends the current mode. The response is logged at info level and an error is logged,
        // with no retry.
        discoReporter.discoModeReport(discoMode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResponse(BaseResponse response) {
                        Logger2.i("reportDiscoMode %s", response);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "reportDiscoMode");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((BaseResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * onMediaUpdated fires only when a download reaches 100. onModeChanged fires on every
     * setDiscoMode call.
     */
    public interface DiscoModeListener {
        void onMediaUpdated(Media media);

        void onModeChanged();
    }

}
