/*
 * Runs song downloads in two modes chosen by AuthUtil.isAuthorized. download validates the bean
 * and listener for the current mode, gives an authorized caller a DownloadController with a fresh
 * id, and asks ThunderAuth.requestDownload for the download info. onDownloadData takes a reply
 * made of raw bytes, the bean as JSON and a ThunderResponse status, and parses it into a
 * DownloadInfo. An unauthorized caller receives that info through IDownloadInfoListener, while for
 * an authorized one FileDownloader fetches the file through downloadSong unless the controller was
 * stopped. When that fetch ends or fails, a statistics record is posted before the caller's
 * listener hears of it.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import android.os.Environment;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.android.stb.util.download.DownloadController;
import com.pelmezo.android.stb.util.download.IDownloadController;
import com.pelmezo.android.stb.util.helper.NetworkUtil;
import com.pelmezo.android.stb.util.http.HttpManager;
import com.pelmezo.android.stb.util.interfaces.DownloadListener;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.ktv.common.biz.bean.ThunderResponse;
import com.pelmezo.ktv.common.biz.bean.ThunderResponse.ThunderResponseCode;
import com.pelmezo.ktv.player.download.IDownloadInfoListener;
import com.pelmezo.ktv.player.utils.JackSonUtils;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;
import com.pelmezo.player.download.FileDownloader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request;
import okhttp3.Response;

public class SongDownloader {
    /**
     * One FileDownloader instance serves every download started by this singleton.
     */
    private FileDownloader downloader = new FileDownloader();
    private static String defaultDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static ObjectMapper mapper = new ObjectMapper();
    /**
     * Source of DownloadBean ids. incrementAndGet runs before the first use, so ids start at 1,
     * and DownloadController.needStop later looks a download up by this id.
     */
    private static AtomicLong idCounter = new AtomicLong(0);

    /**
     * Result hook handed to ThunderAuth.requestDownload; download uses it to report failures to
     * authorized callers and to pass the info to unauthorized ones.
     */
    interface DownloadInfoCallback {
        void onResult(boolean isSuc, DownloadInfo downloadInfo);
    }

    private SongDownloader() {
    }

    public static SongDownloader getInstance() {
        return SongDownloader.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static SongDownloader instance = new SongDownloader();
    }

    /**
     * 创建下载控制器
     */
    private DownloadController createController(DownloadBean downloadBean) {
        // Assigning the id and building the controller under the same lock keeps each new
        // controller paired with the id just written into its bean when several threads call
        // download at once.
        synchronized (this) {
            downloadBean.id = idCounter.incrementAndGet();
            return new DownloadController(downloadBean);
        }
    }

    /**
     * 提交下载统计信息
     *
     * @param info     下载信息
     * @param bizExt   歌曲信息 JSON
     * @param realName 歌名
     */
    private void reportDownloadInfo(DownloadInfo info, String bizExt, String realName) {

        // Builds a flat statistics record and posts it. Only musicno and resolution come from
        // bizExt, and they keep the defaults 0000000 and 480 when bizExt is null, is not a JSON
        // object, lacks the key or gives an empty value. A parse failure also keeps the defaults,
        // because the exception is only printed.
        Logger.debug("uploadDownloadInfo doPost songInfo = " + bizExt);
        String songNo = "0000000";
        String resolution = "480";
        if (StringUtil.isNotNull(bizExt)) {
            try {
                JsonNode rootNode = JackSonUtils.parseObject(bizExt);
                if (rootNode.isObject()) {
                    if (rootNode.has("musicno")) {
                        String tmp = rootNode.get("musicno").asText();
                        if (StringUtil.isNotNull(tmp)) {
                            songNo = tmp;
                        }
                    }
                    if (rootNode.has("resolution")) {
                        String tmp = rootNode.get("resolution").asText();
                        if (StringUtil.isNotNull(tmp)) {
                            resolution = tmp;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        String customerId = ThunderAuth.getInstance().getAppId();
        // Only the date is formatted, so start_time, day, task_btime and downfileaddtime all carry
        // a year-month-day string, while hour and minute are stored separately below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // LinkedHashMap keeps insertion order, so the JSON body lists the fields in the order they
        // are put here.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("appid", FactoryMediaPlayer.getInstance().getUploadId());
        map.put("song_no", songNo);
        // Concatenating with an empty string turns a null value into the text null rather than a
        // JSON null; the same holds for song_url, client_id, roomip, outip and box_mac.
        map.put("song_name", "" + realName);
        map.put("song_url", "" + info.getUrl());
        map.put("song_size", 1000000);
        map.put("song_type", 0);

        map.put("down_trigger", 2);
        map.put("down_type", 0);
        map.put("song_resolution", resolution);
        map.put("client_id", "" + customerId);
        map.put("start_time", sdf.format(Calendar.getInstance().getTime()));
        map.put("end_time", 0);
        map.put("day", sdf.format(Calendar.getInstance().getTime()));
        // hour holds the current hour of day, from 0 to 23, and time holds the current minute,
        // from 0 to 59.
        map.put("hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        map.put("time", Calendar.getInstance().get(Calendar.MINUTE));
        map.put("uniqueno", "JMK");
        map.put("extension", "ts");
        map.put("isp2p", 0);
        map.put("task_btime", sdf.format(Calendar.getInstance().getTime()));
        map.put("queuenum", 0);
        map.put("roomip", "" + NetworkUtil.getHardwareAddress());
        map.put("downfileaddtime", sdf.format(Calendar.getInstance().getTime()));
        map.put("outip", "" + NetworkUtil.getEth0Address());
        map.put("version", "4.1.3.03281430");
        map.put("local_song", 0);
        map.put("local_web_song", 0);
        map.put("local_web_box", 0);
        map.put("box_mac", "" + NetworkUtil.getHardwareAddress());

        // The post is asynchronous, and a failure reported through the callback is ignored. A
        // response only has its body read and logged, or the word null logged when there is no
        // body. An exception thrown while sending is printed and not rethrown, so reporting never
        // interrupts the download callbacks.
        String param = JackSonUtils.writeValueAsString(map);
        try {
            HttpManager.doPost("http://log.songstats.example/logs/vod_down", param, new HttpManager.IResponseCallListener() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    Logger.info("report download result = " + (response.body() != null ? response.body().string() : " null "));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载歌曲，结束或失败时上报下载统计
     */
    private void downloadSong(DownloadInfo downloadInfo, String bizExt, DownloadBean downloadBean, final DownloadListener downloadListener) {
        // These values are captured by the anonymous listener below for the report sent when the
        // fetch finishes.
        final DownloadInfo info = downloadInfo;
        final String songName = downloadBean.songName;
        // Wraps the caller's listener. Start and progress pass straight through, while completion
        // and failure first post the statistics record, so one report goes out for each finished
        // or failed fetch before the caller is told.
        downloader.startDownload(downloadInfo.getUrl(), downloadBean, new DownloadListener() {
            @Override
            public void onProgress(String songNo, int progress) {
                downloadListener.onProgress(songNo, progress);
            }

            @Override
            public void onDownloaded(String songNo, String realSongPath, String sinename, int responseCode) {
                reportDownloadInfo(info, bizExt, songName);
                downloadListener.onDownloaded(songNo, realSongPath, sinename, responseCode);
            }

            @Override
            public void onFail(String songNo, int responseType, int errcode, String msg) {
                reportDownloadInfo(info, bizExt, songName);
                downloadListener.onFail(songNo, responseType, errcode, msg);
            }

            @Override
            public void onStart(String songNo) {
                downloadListener.onStart(songNo);
            }


        });
    }

    /**
     * 分发下载命令
     *
     * @param songNo       歌曲编号
     * @param downloadBean 下载参数
     * @param listener     监听下载信息，回调各个阶段
     */
    public IDownloadController download(String songNo, DownloadBean downloadBean, DownloadListener listener) throws Exception {
        // A null bean is rejected before the mode is checked.
        if (downloadBean == null) {
            throw new Exception("bean is null!Please input correct bean");
        }

        DownloadController controller = null;
        // Authorized mode needs a plain DownloadListener, a song name and a download directory,
        // and is the only mode that creates a controller. Unauthorized mode needs an
        // IDownloadInfoListener and a song name, and returns null because nothing is fetched
        // locally.
        if (AuthUtil.isAuthorized()) {
            if (listener instanceof IDownloadInfoListener) {
                throw new Exception("Please pass in the correct callback parameters !!!");
            }
            if (TextUtils.isEmpty(downloadBean.songName)) {
                throw new Exception(" Please input real song name !!!");
            }
            if (TextUtils.isEmpty(downloadBean.downloadDir)) {
                throw new Exception("downloadDir is empty, Please set!");
            }
            controller = createController(downloadBean);
        } else {
            if (!(listener instanceof IDownloadInfoListener)) {
                throw new Exception("Please pass in the correct callback parameters !!!");
            }
            if (TextUtils.isEmpty(downloadBean.songName)) {
                throw new Exception(" Please input real song name !!!");
            }
        }

        // In this callback an authorized caller is told only of a failure or a code other than
        // 200, and a success triggers nothing here. An unauthorized IDownloadInfoListener receives
        // the info whatever isSuc is.
        ThunderAuth.getInstance().requestDownload(this, listener, songNo, downloadBean, true, new DownloadInfoCallback() {
            @Override
            public void onResult(boolean isSuc, DownloadInfo downloadInfo) {
                if (AuthUtil.isAuthorized()) {
                    if (!isSuc || downloadInfo.getCode() != 200) {
                        listener.onFail(downloadBean.songNo,
                                ThunderResponseCode.RESPONSE_TYPE_LOCAL,
                                downloadInfo.getCode(), downloadInfo.getMsg());
                    }
                } else if (listener instanceof IDownloadInfoListener) {
                    ((IDownloadInfoListener) listener).getDownloadInfo(downloadInfo);
                }
            }
        });

        return controller;
    }

    // 处理下载信息结果：未授权时回调下载信息，已授权时开始下载
    void onDownloadData(byte[] data, String bean, ThunderResponse thunderResponse, Object object, String thunderSN) {
        // object is the listener and bean the DownloadBean as JSON. A bean that fails to parse
        // ends with error -30001 and an empty song number, since no songNo is known at that point.
        DownloadListener downloadListener = (DownloadListener) object;
        // trim drops leading and trailing spaces and control characters, including zero bytes,
        // before the empty check below.
        String downloadData = new String(data).trim();
        DownloadBean downloadBean = null;
        try {
            downloadBean = mapper.readValue(bean, DownloadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            downloadListener.onFail("", ThunderResponseCode.RESPONSE_TYPE_LOCAL, -30001, e.getMessage());
            return;
        }

        String songNo = downloadBean.songNo;

        // An empty reply, or any status other than LOCAL_OK, is passed to the listener with the
        // response's own type, code and message.
        if (TextUtils.isEmpty(downloadData)
                || !ThunderResponseCode.compareThunderResponse(thunderResponse, ThunderResponseCode.LOCAL_OK)) {
            Logger.error("get download info error" + thunderResponse.toString());
            downloadListener.onFail(songNo, thunderResponse.getResponseType(),
                    thunderResponse.getResponseCode(), thunderResponse.getResponseMsg());
            return;
        }

        try {
            DownloadInfo downloadInfo = mapper.readValue(downloadData, DownloadInfo.class);
            if (Logger.getLogLevel() == 999) {
                Logger.debug("SongDownloader", "get DownloadInfo  : " + downloadInfo);
            }
            // The service signals success with 200; any other code reaches the listener as a
            // service error carrying that code and message.
            if (downloadInfo.getCode() != 200) {
                Logger.debug("downloadInfo error, code:" + downloadInfo.getCode() + ", msg:" + downloadInfo.getMsg());
                downloadListener.onFail(songNo, ThunderResponseCode.RESPONSE_TYPE_SERVICE, downloadInfo.getCode(), downloadInfo.getMsg());
                return;
            }
            // The code is reset to 0 before the info is handed on, so an unauthorized listener
            // sees 0 for success where the service sent 200.
            downloadInfo.setCode(0);
            Logger.debug("id:" + downloadBean.id);
            // A 200 reply without a URL ends in service error -10001 with the service message.
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                if (!AuthUtil.isAuthorized()) {
                    if (downloadListener instanceof IDownloadInfoListener) {
                        IDownloadInfoListener listener = (IDownloadInfoListener) downloadListener;
                        listener.getDownloadInfo(downloadInfo);
                    }
                    return;
                } else {//已授权执行下载
                    // needStop checks the id that createController assigned. If the controller was
                    // stopped while the info was being fetched, no download starts and the
                    // listener gets no further callback.
                    if (!DownloadController.needStop(downloadBean.id)) {//未被停止下载
                        // thunderSN is passed as the bizExt that reportDownloadInfo later parses
                        // for musicno and resolution.
                        downloadSong(downloadInfo, thunderSN, downloadBean, downloadListener);
                    }
                }
            } else {
                // 错误信息回调
                downloadListener.onFail(songNo, ThunderResponseCode.RESPONSE_TYPE_SERVICE, -10001, downloadInfo.getMsg());
            }
        } catch (Exception e) {
            // Any exception in this block, whether from parsing or from a listener, ends as local
            // error -30002.
            e.printStackTrace();
            // 错误信息回调
            downloadListener.onFail(songNo, ThunderResponseCode.RESPONSE_TYPE_LOCAL, -30002, e.getMessage());
        }
    }
}
