/*
 * Answers song URL requests on its HTTP path. While the player is not ready or is still
 * initializing, it replies with an error at once. Otherwise it asks the song downloader for a
 * download address on an io thread and replies with either the URL or a coded error. The
 * downloader's callback is wrapped in an Observable whose emitter turns each result code into a
 * success object or a CodedException. The observer then sends the reply, tells the server callback
 * about success or some failures, and passes the song id and URL to each listener.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import com.google.gson.Gson;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.network.httpserver.HttpServerCallback;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.player.download.IDownloadInfoListener;
import com.pelmezo.ktv.player.mediaplayer.video.SongDownloader;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SongUrlGetHandler extends BaseHttpHandler {

    public SongUrlGetHandler(Gson jsonParser, HttpServerCallback server, List<IHttpServerListener> listeners) {
        super(jsonParser, server, listeners);
    }

    @Override
    public String getPath() {
        return "/api/v1/song/url/get";
    }

    @Override
    public void handleRequest(HttpRequest httpRequest, HttpResponse response) {
        // The body must already be parsed as JSON. Any other body type fails this cast with a
        // ClassCastException before any reply is sent.
        JSONObject body = ((JsonRequestBody) httpRequest.getBody()).getJson();
        Logger2.debug("MadHttpServer: %s %s", httpRequest.getUri(), body.toString());
        if (!server.isPlayerReady() || server.isInitializing()) {
            // No address can be had yet, so the caller gets an error reply now instead of none.
            try {
                JSONObject object = new JSONObject();
                // This is the same code that a downloader result of -5 maps to. Here, though, the
                // server's onDownloadUrlFailed is not called.
                object.put("errcode", 20000015);
                object.put("errmsg", "player not ready");
                response.sendJson(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // A JSONException thrown inside downloadSongUrl, for example when the body has no "tid",
        // reaches onError through the emitter. After the first success item, take(1) ends the
        // chain, so later callbacks cannot send a second reply.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> downloadSongUrl(body, emitter)).take(1)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer() {
                    // Sends the reply before notifying the server and the listeners, so a failing
                    // listener cannot hold back the response.
                    public void handleSongUrl(JSONObject object) {
                        response.sendJson(object);
                        Logger2.info("MadHttpServer getDownloadInfo %s", object.toString());
                        SongUrlGetHandler.this.server.onDownloadUrlSuccess();
                        for (IHttpServerListener listener : listeners) {
                            try {
                                // If the body lacks "song_id", getString throws. That listener is
                                // skipped and the remaining ones still run.
                                listener.onSongUrlGot(body.getString("song_id"), object.getString("url"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // An error that is not a CodedException, such as a JSONException from
                            // the request body, is reported as errcode 0.
                            int errorCode = e instanceof CodedException ? ((CodedException) e).code : 0;
                            Logger2.info("getDownloadInfo error %s", errorCode);
                            // Only these two codes trigger onDownloadUrlFailed. They arise from
                            // downloader result -3 or -5 and from every onFail. All other codes
                            // are simply sent back.
                            if (errorCode == 20000012 || errorCode == 20000015) {
                                Logger2.info("MadHttpServer getDownloadInfo error reInitThunderSdkByGetUrlError");
                                SongUrlGetHandler.this.server.onDownloadUrlFailed();
                            }
                            JSONObject object = new JSONObject();
                            object.put("errcode", errorCode);
                            // If the exception has no message, the put has no effect, so the reply
                            // carries no errmsg key.
                            object.put("errmsg", e.getLocalizedMessage());
                            response.sendJson(object);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object object) {
                        handleSongUrl((JSONObject) object);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * 获取资源下载地址
     *
     * @param bodyJson body
     * @param emitter  回调
     */
    private void downloadSongUrl(JSONObject bodyJson, ObservableEmitter<Object> emitter) throws Exception {
        // Builds the downloader request: the song number from the body's "tid", "1" or "0"
        // depending on whether H.265 is enabled, and the resolution from the server callback.
        JSONObject songDownloadInfoJson = new JSONObject();
        songDownloadInfoJson.put("musicno", bodyJson.getString("tid"));
        songDownloadInfoJson.put("ish265", server.isH265Enabled() ? "1" : "0");
        songDownloadInfoJson.put("resolution", server.getDownloadResolution());

        DownloadBean songMp4 = new DownloadBean();
        songMp4.songName = "foo";
        songMp4.downloadDir = "/sdcard/muse/bar";

        SongDownloader.getInstance().download(
                songDownloadInfoJson.toString(), songMp4, new IDownloadInfoListener() {
                    @Override
                    public void onFail(String songNo, int responseType, int errcode, String msg) {
                        Logger2.debug("MadHttpServer getDownloadInfo fail: songNo: %s, errorType: %s, errorCode: %s, msg: %s", songNo, responseType, errcode, msg);
                        try {
                            JSONObject errJson = new JSONObject();
                            errJson.put("errcode", 20000015);
                            errJson.put("errmsg", msg);
                            emitter.onError(new CodedException(20000015, msg));
                        } catch (Exception err) {
                            emitter.onError(new CodedException(0, msg));
                        }
                    }

                    @Override
                    public void getDownloadInfo(DownloadInfo downloadInfo) {
                        Logger2.debug("MadHttpServer getDownloadInfo: %s, downloadInfo: %s", songDownloadInfoJson.toString(), downloadInfo.toString());
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // maps the downloader's result code to the server error code
                            switch (downloadInfo.code) {
                                case 0:
                                    jsonObject.put("errcode", 0);
                                    jsonObject.put("errmsg", "OK");
                                    jsonObject.put("url", downloadInfo.getUrl());
                                    // A fixed url_timeout of 6480.0 is sent, whatever the
                                    // downloader returned.
                                    jsonObject.put("url_timeout", 6480.0);
                                    // With take(1) downstream, the onNext alone already completes
                                    // the chain; the onComplete is then ignored.
                                    emitter.onNext(jsonObject);
                                    emitter.onComplete();
                                    break;
                                case -1:
                                    jsonObject.put("errcode", 20000013);
                                    jsonObject.put("errmsg", downloadInfo.msg);
                                    emitter.onError(new CodedException(20000013, downloadInfo.msg));
                                    break;
                                case -2:
                                    jsonObject.put("errcode", 20000014);
                                    jsonObject.put("errmsg", downloadInfo.msg);
                                    emitter.onError(new CodedException(20000014, downloadInfo.msg));
                                    break;
                                // Result -3 becomes 20000012, one of the two codes for which the
                                // observer calls onDownloadUrlFailed.
                                case -3:
                                    jsonObject.put("errcode", 20000012);
                                    jsonObject.put("errmsg", downloadInfo.msg);
                                    emitter.onError(new CodedException(20000012, downloadInfo.msg));
                                    break;
                                case -4:
                                    jsonObject.put("errcode", 20000011);
                                    jsonObject.put("errmsg", downloadInfo.msg);
                                    emitter.onError(new CodedException(20000011, downloadInfo.msg));
                                    break;
                                case -5:
                                    jsonObject.put("errcode", 20000015);
                                    jsonObject.put("errmsg", downloadInfo.msg);
                                    emitter.onError(new CodedException(20000015, downloadInfo.msg));
                                    break;
                                // Any other code, positive values included, becomes an error with
                                // code 0.
                                default:
                                    emitter.onError(new CodedException(0, downloadInfo.msg));
                                    break;
                            }
                        } catch (Exception err) {
                            emitter.onError(new CodedException(0, downloadInfo.msg));
                        }
                    }
                });
    }
}
