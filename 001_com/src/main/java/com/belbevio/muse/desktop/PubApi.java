/*
 * Declares the server endpoints the desktop client calls, for Retrofit to turn into HTTP calls.
 * Each method returns an RxJava Observable; with Retrofit's RxJava adapter the request is made on
 * subscription, and each subscription makes a fresh request. A Body argument is serialized by the
 * converter the Retrofit instance was built with, and the reply is parsed into the method's
 * response type. Paths start with a slash, so Retrofit resolves them against the host of the base
 * URL and drops any path the base URL has. The interface is package-private, so only code in this
 * package can name it.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.belbevio.muse.desktop.network.http.request.AddCustomPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.BoxGetRequest;
import com.belbevio.muse.desktop.network.http.request.BoxUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.CallRoomServiceRequest;
import com.belbevio.muse.desktop.network.http.request.CancelRoomServiceRequest;
import com.belbevio.muse.desktop.network.http.request.ConfigSongRemoveRequest;
import com.belbevio.muse.desktop.network.http.request.DbSyncRequest;
import com.belbevio.muse.desktop.network.http.request.DbVersionRequest;
import com.belbevio.muse.desktop.network.http.request.DeviceRefreshRequest;
import com.belbevio.muse.desktop.network.http.request.DiskSearchRequest;
import com.belbevio.muse.desktop.network.http.request.GetPlaylistAdvertRequest;
import com.belbevio.muse.desktop.network.http.request.GetPlaylistAdvertSongRequest;
import com.belbevio.muse.desktop.network.http.request.GetPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.LocalMovieRequest;
import com.belbevio.muse.desktop.network.http.request.PlaylistRequest;
import com.belbevio.muse.desktop.network.http.request.RemoveCustomPubPlayRequest;
import com.belbevio.muse.desktop.network.http.request.RoomOpenRequest;
import com.belbevio.muse.desktop.network.http.request.SingerListRequest;
import com.belbevio.muse.desktop.network.http.request.SkinPackageGetRequest;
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
import com.belbevio.muse.desktop.network.http.request.UDiskDisableConfigUpdateRequest;
import com.belbevio.muse.desktop.network.http.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateBoxOrdersRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongFavRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongRatingRequest;
import com.belbevio.muse.desktop.network.http.request.UserMediaRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastCreateRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastRemoveRequest;
import com.belbevio.muse.desktop.network.http.request.VideoBroadcastRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.BoxGetResponse;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.CustomPubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DbVcCheckResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertResponse;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertSongResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.MarqueesResponse;
import com.belbevio.muse.desktop.network.http.response.PlaylistResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlayResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlaySongsResponse;
import com.belbevio.muse.desktop.network.http.response.RoomStateResponse;
import com.belbevio.muse.desktop.network.http.response.SingerListResponse;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetAllResponse;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetResponse;
import com.belbevio.muse.desktop.network.http.response.SongDefaultResponse;
import com.belbevio.muse.desktop.network.http.response.SongLangSourceResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.http.response.SongRecommendResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.TagGroupResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.http.response.VideoBroadcastResponse;

/**
 * Each method maps to one server path. All but checkHealth are POST, and methods with no parameter
 * carry no Body argument.
 */
interface PubApi {
    /**
     * The one path outside /api/v1; the reply is read only as a BaseResponse, with no payload type
     * of its own.
     */
    @GET(value = "/health")
    Observable<BaseResponse> checkHealth();

    //停用U盘
    @POST(value = "/api/v1/config/udisk-disable/update")
    Observable<BaseResponse> updateUDiskDisableConfig(@Body UDiskDisableConfigUpdateRequest request);

    //停用U盘信息
    @POST(value = "/api/v1/config/udisk-disable/get")
    Observable<UDiskDisableConfigGetResponse> getUDiskDisableConfig();

    /**
     * Posts an UdiskAddSongRequest and reads back only a BaseResponse; the route sits under
     * /api/v1/udisk, apart from the udisk-disable config routes above.
     */
    @POST(value = "/api/v1/udisk/add-song")
    Observable<BaseResponse> addUdiskSong(@Body UdiskAddSongRequest request);

    //查询文件磁盘路径
    @POST(value = "/api/v1/disk-path/get")
    Observable<DiskPathResponse> getDiskPath();

    //搜索磁盘文件
    @POST(value = "/api/v1/disk/search")
    Observable<BaseResponse> searchDisk(@Body DiskSearchRequest request);

    //获取同步数据库
    @POST(value = "/api/v1/db/sync/get")
    Observable<DbSyncInfoResponse> getDbSyncInfo();

    //获取数据库版本
    @POST(value = "/api/v1/db/version")
    Observable<GetDbVersionResponse> getDbVersion(@Body DbVersionRequest request);

    /**
     * Sends no body and parses the reply as DbVcCheckResponse; it is separate from getDbVersion,
     * which needs a DbVersionRequest.
     */
    @POST(value = "/api/v1/db-vc/check")
    Observable<DbVcCheckResponse> checkDbVc();

    /**
     * Shares SongListResponse with getSongClickPage, getSongPage and getSongFavPage, so a change
     * to that type affects all four paged song lists.
     */
    @POST(value = "/api/v1/ai/song/get-page")
    Observable<SongListResponse> getAiSongPage(@Body SongAiSearchRequest request);

    //呼叫房间服务
    @POST(value = "/api/v1/call/oncall")
    Observable<BaseResponse> callRoomService(@Body CallRoomServiceRequest request);

    //取消呼叫房间服务
    @POST(value = "/api/v1/call/cancel")
    Observable<BaseResponse> cancelRoomService(@Body CancelRoomServiceRequest request);

    /**
     * 获取包厢信息
     */
    @POST(value = "/api/v1/box/get")
    Observable<BoxGetResponse> getBox(@Body BoxGetRequest request);

    /**
     * Pairs with getBox: this one posts a BoxUpdateRequest and gets a BoxUpdateResponse rather
     * than a bare BaseResponse.
     */
    @POST(value = "/api/v1/box/update")
    Observable<BoxUpdateResponse> updateBox(@Body BoxUpdateRequest request);

    /**
     * No paging or filter argument is sent; the reply parses into MarqueesResponse.
     */
    @POST(value = "/api/v1/marquee/get-all")
    Observable<MarqueesResponse> getMarquees();

    /**
     * No room identifier is passed in a body; the reply parses into RoomStateResponse.
     */
    @POST(value = "/api/v1/room/state")
    Observable<RoomStateResponse> getRoomState();

    /**
     * Has no body to narrow it down; the paged read on the song-click route is getSongClickPage
     * below.
     */
    @POST(value = "/api/v1/song-click/remove-all")
    Observable<BaseResponse> removeAllSongClicks();

    /**
     * The get-page route takes a SongClickRequest and replies with the shared SongListResponse.
     */
    @POST(value = "/api/v1/song-click/get-page")
    Observable<SongListResponse> getSongClickPage(@Body SongClickRequest request);

    /**
     * Sends no body and parses the reply as SongRecommendResponse.
     */
    @POST(value = "/api/v1/song-recommend/get")
    Observable<SongRecommendResponse> getSongRecommend();

    /**
     * Read side of the song-remove config; updateConfigSongRemove below writes it with a
     * ConfigSongRemoveRequest.
     */
    @POST(value = "/api/v1/config/song-remove/get")
    Observable<ConfigSongRemoveResponse> getConfigSongRemove();

    /**
     * Returns only a BaseResponse, so a caller that needs the stored value must call
     * getConfigSongRemove again.
     */
    @POST(value = "/api/v1/config/song-remove/update")
    Observable<BaseResponse> updateConfigSongRemove(@Body ConfigSongRemoveRequest request);


    /**
     * 自定义公播
     */
    @POST(value = "/api/v1/custom-pub-play/get-all")
    Observable<CustomPubPlayResponse> getCustomPubPlayAll();

    /**
     * Add and remove on custom-pub-play both return only BaseResponse, so a caller sees the new
     * list only by calling getCustomPubPlayAll again.
     */
    @POST(value = "/api/v1/custom-pub-play/add")
    Observable<BaseResponse> addCustomPubPlay(@Body AddCustomPubPlayRequest request);

    /**
     * Counterpart of addCustomPubPlay, posting a RemoveCustomPubPlayRequest.
     */
    @POST(value = "/api/v1/custom-pub-play/remove")
    Observable<BaseResponse> removeCustomPubPlay(@Body RemoveCustomPubPlayRequest request);

    /**
     * Reads the pub-play get-all route, separate from custom-pub-play, parsed as PubPlayResponse;
     * the pub-play get route below takes a GetPubPlayRequest and returns PubPlaySongsResponse
     * instead.
     */
    @POST(value = "/api/v1/pub-play/get-all")
    Observable<PubPlayResponse> getPubPlayAll();

    @POST(value = "/api/v1/pub-play/get")
    Observable<PubPlaySongsResponse> getPubPlaySongs(@Body GetPubPlayRequest request);

    /**
     * Posts a LocalMovieRequest and parses the reply as LocalMovieResponse.
     */
    @POST(value = "/api/v1/local-movie/get")
    Observable<LocalMovieResponse>getLocalMovie(@Body LocalMovieRequest request);

    /**
     * Reads through the song get route into a SongResponse, while getSongPage below returns the
     * paged SongListResponse.
     */
    @POST(value = "/api/v1/song/get")
    Observable<SongResponse>getSong(@Body SongGetRequest request);
    @POST(value = "/api/v1/song/get-page")
    Observable<SongListResponse> getSongPage(@Body SongListRequest request);

    /**
     * Only a BaseResponse comes back, so no song data is returned for the reported SongOpRequest.
     */
    @POST(value = "/api/v1/song-op/report")
    Observable<BaseResponse> reportSongOp(@Body SongOpRequest request);

    /**
     * Write side of favourites; getSongFavPage reads them back as a SongListResponse.
     */
    @POST(value = "/api/v1/song-fav/update")
    Observable<BaseResponse> updateSongFav(@Body UpdateSongFavRequest request);

    /**
     * 已经收藏的歌曲
     */
    @POST(value = "/api/v1/song-fav/get-page")
    Observable<SongListResponse> getSongFavPage(@Body SongFavListRequest request);

    /**
     * Sends no body and parses the reply into SongLangSourceResponse.
     */
    @POST(value = "/api/v1/song-lang/source/get")
    Observable<SongLangSourceResponse> getSongLangSource();

    /**
     * 设置歌曲评分
     */
    @POST(value = "/api/v1/rating/update")
    Observable<BaseResponse> updateSongRating(@Body UpdateSongRatingRequest request);
    /**
     * 艺人
     */
    @POST(value = "/api/v1/singer/get-page")
    Observable<SingerListResponse> getSingerPage(@Body SingerListRequest request);

    /**
     * 歌单
     */
    @POST(value = "/api/v1/playlist/get-page")
    Observable<PlaylistResponse> getPlaylistPage(@Body PlaylistRequest request);
    /**
     * Although the path ends in get-all, it still posts a TagGroupRequest body.
     */
    @POST(value = "/api/v1/tag-group/get-all")
    Observable<TagGroupResponse> getTagGroups(@Body TagGroupRequest request);
    /**
     * 获取默认播放点歌
     */
    @POST(value = "/api/v1/song-default/get")
    Observable<SongDefaultResponse> getSongDefault(@Body SongDefaultRequest request);
    /**
     * Posts a GetPlaylistAdvertRequest to the advert get-all route; getPlaylistAdvertSongs uses
     * the nested advert/song path.
     */
    @POST(value = "/api/v1/playlist/advert/get-all")
    Observable<GetPlaylistAdvertResponse> getPlaylistAdverts(@Body GetPlaylistAdvertRequest request);
    /**
     * 获取广告点歌
     */
    @POST(value = "/api/v1/playlist/advert/song/get")
    Observable<GetPlaylistAdvertSongResponse>getPlaylistAdvertSongs(@Body GetPlaylistAdvertSongRequest request);
    /**
     * 同步数据库
     */
    @POST(value = "/api/v1/db/sync")
    Observable<BaseResponse> syncDb(@Body DbSyncRequest request);

    /**
     * Needs a SkinPackageGetRequest; getSkinPackageAll reads the skin-group get-all route with no
     * body and a different response type.
     */
    @POST(value = "/api/v1/skin-group/get")
    Observable<SkinPackageGetResponse> getSkinPackage(@Body SkinPackageGetRequest request);

    /**
     * The body type is SongDeleteRequest while the route is song-file/remove; only a BaseResponse
     * comes back.
     */
    @POST(value = "/api/v1/song-file/remove")
    Observable<BaseResponse> removeSongFile(@Body SongDeleteRequest request);
    /**
     * Posts a UserMediaRequest and parses the reply as UserMediaResponse.
     */
    @POST(value = "/api/v1/user-media/get")
    Observable<UserMediaResponse> getUserMedia(@Body UserMediaRequest request);

    /**
     * 更新包厢订单
     */
    @POST(value = "/api/v1/box/order/update")
    Observable<BaseResponse> updateBoxOrders(@Body UpdateBoxOrdersRequest request);
    /**
     * Bodiless counterpart of getSkinPackage, parsed into SkinPackageGetAllResponse.
     */
    @POST(value = "/api/v1/skin-group/get-all")
    Observable<SkinPackageGetAllResponse> getSkinPackageAll();
    /**
     * Takes no body and returns only BaseResponse; it is distinct from syncDb, which posts a
     * DbSyncRequest to db/sync.
     */
    @POST(value = "/api/v1/db/upgrade")
    Observable<BaseResponse> upgradeDb();
    /**
     *设备刷新
     */
    @POST(value = "/api/v1/device/refresh")
    Observable<BaseResponse> refreshDevice(@Body DeviceRefreshRequest request);
    /**
     * 获取视频直播
     */
    @POST(value ="/api/v1/video-broadcast/get-all")
    Observable<VideoBroadcastResponse> getVideoBroadcasts(@Body VideoBroadcastRequest request);
    /**
     * The route ends in delete while the method is named remove; it posts a
     * VideoBroadcastRemoveRequest.
     */
    @POST(value ="/api/v1/video-broadcast/delete")
    Observable<BaseResponse> removeVideoBroadcast(@Body VideoBroadcastRemoveRequest request);
    /**
     * 设置直播
     */
    @POST(value ="/api/v1/video-broadcast/create")
    Observable<BaseResponse> createVideoBroadcast(@Body VideoBroadcastCreateRequest request);
    /**
     * Posts a RoomOpenRequest and reads only a BaseResponse.
     */
    @POST(value = "/api/v1/room/open")
    Observable<BaseResponse> openRoom(@Body RoomOpenRequest request);
    /**
     * Takes a single SongDownloadCtrlRequest; the batch-ctl route below takes a
     * SongDownloadListCtrlRequest instead.
     */
    @POST(value ="/api/v1/song/download/ctl")
    Observable<BaseResponse> controlSongDownload(@Body SongDownloadCtrlRequest request);

    @POST(value ="/api/v1/song/download/batch-ctl")
    Observable<BaseResponse> controlSongDownloadBatch(@Body SongDownloadListCtrlRequest request);

    /**
     * Only posts the SongDownloadRequest and reads a BaseResponse; no file bytes pass through this
     * interface.
     */
    @POST(value ="/api/v1/song/download")
    Observable<BaseResponse> downloadSong(@Body SongDownloadRequest request);
}
