package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.TagGroup;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.bean.media.UserAudio;
import com.belbevio.muse.desktop.common.bean.media.UserMv;
import com.belbevio.muse.desktop.db.entity.OrderMedia;
import com.belbevio.muse.desktop.network.http.request.ConfigSongRemoveRequest;
import com.belbevio.muse.desktop.network.http.request.GetPlaylistAdvertSongRequest;
import com.belbevio.muse.desktop.network.http.request.SongAiSearchRequest;
import com.belbevio.muse.desktop.network.http.request.SongClickRequest;
import com.belbevio.muse.desktop.network.http.request.SongDefaultRequest;
import com.belbevio.muse.desktop.network.http.request.SongDeleteRequest;
import com.belbevio.muse.desktop.network.http.request.SongDownloadCtrlRequest;
import com.belbevio.muse.desktop.network.http.request.SongDownloadListCtrlRequest;
import com.belbevio.muse.desktop.network.http.request.SongDownloadRequest;
import com.belbevio.muse.desktop.network.http.request.SongFavListRequest;
import com.belbevio.muse.desktop.network.http.request.SongGetRequest;
import com.belbevio.muse.desktop.network.http.request.SongListRequest;
import com.belbevio.muse.desktop.network.http.request.SongOpRequest;
import com.belbevio.muse.desktop.network.http.request.TagGroupRequest;
import com.belbevio.muse.desktop.network.http.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongFavRequest;
import com.belbevio.muse.desktop.network.http.request.UserMediaRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertSongResponse;
import com.belbevio.muse.desktop.network.http.response.SongDefaultResponse;
import com.belbevio.muse.desktop.network.http.response.SongLangSourceResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.http.response.SongRecommendResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.TagGroupResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class MediaRepository {
    Application application;
    OrderMediaDao orderDao;
    MuseHttpClient api;
    Lazy<SongLanguageProvider> languageSource;

    private MutableLiveData<List<SongEntry>> defaultSongs = new MutableLiveData<>();

    private MutableLiveData<List<SongEntry>> langSongs = new MutableLiveData<>();

    private MutableLiveData<List<String>> tags = new MutableLiveData<>();

    private static SongListResponse keepFavList(SongListResponse response) {
        return response;
    }

    private Observable<SongListResponse> loadFavPage(SongSearchParams searchParams, int pageIndex, int pageCount) {
        return loadFavSongs(new SongFavListRequest.Builder()
                .searchParams(searchParams)
                .pageIndex(pageIndex)
                .pageCount(pageCount)
                .create(), pageIndex);
    }

    private static SongListResponse keepRecentList(SongListResponse response) {
        return response;
    }

    private Observable<SongListResponse> loadRecentPage(SongSearchParams searchParams, int pageIndex, int pageCount) {
        return loadClickSongs(new SongClickRequest.Builder()
                .searchParams(searchParams)
                .pageIndex(pageIndex)
                .pageCount(pageCount)
                .create(), pageIndex);
    }

    private static SongListResponse keepSongList(SongListResponse response) {
        return response;
    }

    private Observable<SongListResponse> loadSongPage(SongSearchParams searchParams, int pageIndex, int pageCount) {
        return loadSongList(new SongListRequest.Builder()
                .searchParams(searchParams)
                .pageIndex(pageIndex)
                .pageCount(pageCount).create(), pageIndex);
    }

    private List postDefaultSongs(List response) {
        defaultSongs.postValue(response);
        return response;
    }

    private Observable<SongListResponse> loadClickSongs(SongClickRequest request, int pageIndex) {
        return api.getSongClickPage(request)
                .subscribeOn(Schedulers.io())
                .map(input -> keepFavList(input));
    }

    private static BaseResponse toggleFavResult(Song song, BaseResponse response) {
        if (response.isOK()) {
            if (song.fav_at > 0) {
                song.fav_at = -1;
            } else {
                song.fav_at = System.currentTimeMillis();
            }
        }
        return response;
    }


    private BaseResponse onOrderResponse(Media media, BaseResponse response) {
        if (response.isOK()) {
            removeOrderAsync(media).subscribe(() -> {
            }, throwable -> {
            });
        }
        return response;
    }

    private List applyLangSource(SongLangSourceResponse response) {
        List<SongEntry> mappedList = languageSource.get().getSortedLanguages(response.getList());
        langSongs.postValue(mappedList);
        return mappedList;
    }

    /**
     * @param searchParams search param
     * @param pageIndex    page index
     * @param pageCount    page size
     * @return SongListResponse
     */
    public Observable<SongListResponse> searchSongs(SongSearchParams searchParams, int pageIndex, int pageCount) {
        if (searchParams.isFav) {
            return loadFavPage(searchParams, pageIndex, pageCount);
        } else if (searchParams.getRecentDay() > -1) {
            return loadRecentPage(searchParams, pageIndex, pageCount);
        } else {
            return loadSongPage(searchParams, pageIndex, pageCount);
        }
    }

    public Observable<BaseResponse> sendMediaOp(Media media, int ctl) {
        return api.reportSongOp(new SongOpRequest(media.getMediaId(), ctl));
    }

    public Observable<BaseResponse> downloadMedia(Media media, boolean move_top_one, boolean move_top_two) {
        SongDownloadRequest downloadRequest = new SongDownloadRequest(media.getMediaId());
        if (move_top_one) {
            downloadRequest.is_top = 1;
        }
        if (move_top_two) {
            downloadRequest.is_top = 2;
        }
        if (media.isSong()) {
            downloadRequest.media_type = 1;
        } else if (media.isMovie()) {
            downloadRequest.media_type = 2;
        } else if (media.isUserAudio()) {
            downloadRequest.media_type = 3;
            UserAudio userAudio = (UserAudio) media;
            downloadRequest.file_key = userAudio.file_key;
            downloadRequest.lyric_key = userAudio.lyric_key;
        } else if (media.isUserVideo()) {
            downloadRequest.media_type = 4;
        } else if (media.isUserMv()) {
            UserMv userMv = (UserMv) media;
            downloadRequest.media_name = userMv.getMediaName();
            downloadRequest.singers = userMv.getUserMvSingers();
            downloadRequest.unionid = userMv.unionid;
            downloadRequest.mv = userMv.mv;
            downloadRequest.media_type = 5;
        }
        downloadRequest.download_at = System.currentTimeMillis();
        return api.downloadSong(downloadRequest);
    }

    public Observable<BaseResponse> toggleFav(Song song) {
        int ctl = song.fav_at > 0 ? 2 : 1;
        return api.updateSongFav(new UpdateSongFavRequest(song.getMediaId(), ctl))
                .map(response -> toggleFavResult(song, response));
    }

    public LiveData<List<SongEntry>> observeSongs(boolean locale) {
        if (!locale) {
            if (defaultSongs.getValue() == null) {
                loadDefaultSongs()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<List<SongEntry>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<SongEntry> songEntries) {

                            }

                            @Override
                            public void onError(Throwable t) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            return defaultSongs;
        } else {
            if (langSongs.getValue() == null) {
                loadLangSongs()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<List<SongEntry>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<SongEntry> songEntries) {

                            }

                            @Override
                            public void onError(Throwable t) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            return langSongs;
        }
    }

    public Observable<GetPlaylistAdvertSongResponse> fetchAdvertSongs(String ksid, int randomFlag) {
        return api.getPlaylistAdvertSongs(new GetPlaylistAdvertSongRequest(ksid, randomFlag));
    }

    public Observable<SongResponse> fetchSong(String mediaId) {
        return api.getSong(new SongGetRequest(mediaId));
    }

    public Observable<SongDefaultResponse> fetchDefaultSongs(SongDefaultRequest request) {
        return api.getSongDefault(request);
    }

    private Observable<SongListResponse> loadFavSongs(SongFavListRequest songFavListRequest, int pageIndex) {
        return api.getSongFavPage(songFavListRequest)
                .subscribeOn(Schedulers.io())
                .map(input -> keepRecentList(input));
    }

    public Observable<SongListResponse> aiSearch(String catalogId, String singer, String songName, int pageIndex, int pageCount, final boolean local) {
        SongAiSearchRequest request = new SongAiSearchRequest();
        if (!TextUtils.isEmpty(catalogId)) {
            request.setTid(catalogId);
        }
        if (!TextUtils.isEmpty(singer)) {
            request.setSingerName(singer);
        }
        request.setSongName(songName);
        request.setSearchType(0);
        request.setPageIndex(pageIndex);
        request.setPageCount(pageCount);
        return api.getAiSongPage(request);
    }

    public Observable<BaseResponse> configRemove(boolean auto, float freeSpace) {
        ConfigSongRemoveRequest request = new ConfigSongRemoveRequest();
        request.auto = auto ? 1 : 2;
        request.mix_free_space = freeSpace;
        return api.updateConfigSongRemove(request);
    }

    private Observable<SongListResponse> loadSongList(SongListRequest songsRequest, int pageIndex) {
        return api.getSongPage(songsRequest)
                .subscribeOn(Schedulers.io())
                .map(input -> keepSongList(input));
    }

    public Completable addOrderAsync(Media media) {
        return Completable.fromAction(() -> addOrder(media))
                .subscribeOn(Schedulers.io());
    }

    public Completable removeOrderAsync(Media media) {
        return Completable.fromAction(() -> deleteOrderById(media))
                .subscribeOn(Schedulers.io());
    }

    private void deleteOrderById(Media media) {
        orderDao.deleteById(media.getMediaId());
    }

    public Observable<List<SongEntry>> loadDefaultSongs() {
        return Observable.just(languageSource.get().getAllLanguages())
                .map(list -> postDefaultSongs(list));
    }

    public Observable<List<SongEntry>> loadLangSongs() {
        return api.getSongLangSource()
                .map(input -> applyLangSource(input));
    }

    public Observable<BaseResponse> deleteSong(Song song) {
        return api.removeSongFile(new SongDeleteRequest(song.getMediaId()));
    }

    public Observable<UserMediaResponse> fetchUserMedia(String userId) {
        return api.getUserMedia(new UserMediaRequest(userId));
    }

    public Observable<BaseResponse> deleteDownload(Media media) {
        SongDownloadCtrlRequest ctr = new SongDownloadCtrlRequest();
        ctr.media_id = media.getMediaId();
        ctr.media_type = media.getMediaType();
        ctr.ctl = 2;
        return api.controlSongDownload(ctr)
                .map(input -> onOrderResponse(media, input));
    }

    public Observable<BaseResponse> downloadList(List<Media> mediaList) {
        SongDownloadListCtrlRequest ctr = new SongDownloadListCtrlRequest();
        for (Media media : mediaList) {
            SongDownloadListCtrlRequest.DownloadMedia audio = new SongDownloadListCtrlRequest.DownloadMedia();
            audio.media_id = media.getMediaId();
            audio.media_type = media.getMediaType();
            ctr.medias.add(audio);
        }
        ctr.ctl = 0;
        return api.controlSongDownloadBatch(ctr);
    }

    public Observable<BaseResponse> stopDownloadList(List<Media> mediaList) {
        SongDownloadListCtrlRequest ctr = new SongDownloadListCtrlRequest();
        for (Media media : mediaList) {
            SongDownloadListCtrlRequest.DownloadMedia audio = new SongDownloadListCtrlRequest.DownloadMedia();
            audio.media_id = media.getMediaId();
            audio.media_type = media.getMediaType();
            ctr.medias.add(audio);
        }
        ctr.ctl = 1;
        return api.controlSongDownloadBatch(ctr);
    }

    public Observable<BaseResponse> startDownload(Media media) {
        SongDownloadCtrlRequest ctr = new SongDownloadCtrlRequest();
        ctr.media_id = media.getMediaId();
        ctr.media_type = media.getMediaType();
        ctr.ctl = 1;
        return api.controlSongDownload(ctr);
    }

    private void addOrder(Media media) {
        if (media.isSong()) {
            Song song = (Song) media;
            OrderMedia orderMedia = new OrderMedia();
            orderMedia.id = song.id;
            orderMedia.name = song.name;
            orderMedia.singers = song.singers;
            orderMedia.path = song.getPath();
            orderMedia.liu_shui_ying_path = song.getBgPath();
            orderMedia.accomp = song.accomp;
            orderMedia.origin = song.origin;
            orderMedia.volume = song.volume;
            orderMedia.codec = song.codec;
            orderMedia.tags = song.tags;
            orderMedia.order_type = 1;
            orderMedia.downloadErrcode = song.getDownloadErrcode();
            orderDao.insert(orderMedia);
        } else if (media.isUserMv()) {
            UserMv userMv = (UserMv) media;
            OrderMedia orderMedia = new OrderMedia();
            orderMedia.id = userMv.id;
            orderMedia.name = userMv.name;
            orderMedia.singers = userMv.singers;
            orderMedia.path = userMv.getPath();
            orderMedia.liu_shui_ying_path = userMv.getBgPath();
            orderMedia.accomp = userMv.accomp;
            orderMedia.origin = userMv.origin;
            orderMedia.volume = userMv.volume;
            orderMedia.codec = userMv.codec;
            orderMedia.tags = userMv.tags;
            orderMedia.order_type = 1;
            orderMedia.downloadErrcode = userMv.getDownloadErrcode();
            orderDao.insert(orderMedia);
        }
    }

    private void clearOrders() {
        orderDao.deleteOrderTypeOne();
    }

    private void reloadOrders() {
        orderDao.deleteOrderTypeZero();
    }

    private void trimOrders() {
        orderDao.deleteOrderTypeTwo();
    }

    public List<OrderMedia> listOrders() {
        return orderDao.getAll();
    }

    private TagGroupResponse applyTagGroups(TagGroupResponse response) {
        if (response.isOK()) {
            List<TagGroup> groups = response.getList();
            if (!groups.isEmpty()) {
                groups.get(0).getTags().add(0, application.getString(R.string.all));
                tags.postValue(groups.get(0).getTags());
            } else {
                tags.postValue(new ArrayList<>());
            }
        }
        return response;
    }

    public Observable<TagGroupResponse> loadTagGroups() {
        return api.getTagGroups(new TagGroupRequest("\u66f2\u98ce", 1))
                .map(input -> applyTagGroups(input))
                .subscribeOn(Schedulers.io());
    }

    public Completable reloadOrdersAsync() {
        return Completable.fromAction(() -> reloadOrders())
                .subscribeOn(Schedulers.io());
    }

    public Completable trimOrdersAsync() {
        return Completable.fromAction(() -> trimOrders())
                .subscribeOn(Schedulers.io());
    }

    public Completable clearOrdersAsync() {
        return Completable.fromAction(() -> clearOrders())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> addUdiskSongs(List<String> songIds) {
        return api.addUdiskSong(new UdiskAddSongRequest(songIds))
                .subscribeOn(Schedulers.io());
    }

    public Observable<ConfigSongRemoveResponse> fetchRemoveConfig() {
        return api.getConfigSongRemove();
    }

    public Observable<BaseResponse> fetchLocalSongs() {
        return api.removeAllSongClicks()
                .subscribeOn(Schedulers.io());
    }

    public Observable<SongListResponse> loadPlaylistSongs(String playlistId) {
        SongSearchParams searchParams = new SongSearchParams();
        searchParams.setPlaylistId(playlistId);
        SongListRequest songsRequest = new SongListRequest.Builder()
                .searchParams(searchParams)
                .pageIndex(1)
                .pageCount(50).create();

        return api.getSongPage(songsRequest);
    }

    public Observable<SongRecommendResponse> fetchRecommend() {
        return api.getSongRecommend()
                .subscribeOn(Schedulers.io());
    }

    public void refreshLangSongs() {
        loadLangSongs()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<SongEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SongEntry> songEntries) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
