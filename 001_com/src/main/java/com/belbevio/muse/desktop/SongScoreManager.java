/*
 * Talks to the song service about scores and ratings. reportSongScore sends a finished performance
 * and, on success, hands the report callback a copy of the summary filled with server results on
 * the main thread. getSongRating fetches a song's rating data and best-singer details, and retries
 * once after eight seconds if the fetch fails. The rating callback, retry counter and pending
 * timer are shared by all rating calls, and each new getSongRating call resets all three.
 * updateSongRating is a separate fire-and-forget update whose outcome is only logged.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.network.http.request.ReportSongScoreRequest;
import com.belbevio.muse.desktop.network.http.request.UpdateSongRatingRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ReportSongScoreResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public class SongScoreManager {

    public interface ReportCallback {
        void onFinish(ScoreSummary result);
    }

    public interface RatingCallback {
        void onSuccess(SongRatingInfo info);
    }

    private final MuseHttpClient songApi;
    /**
     * Version sent with rating updates, read once at construction from
     * ScoreManager.getScoreVersion().
     */
    private final int appVersionCode;
    private final Gson jsonParser;
    private ReportCallback reportCallback;
    /**
     * Read at delivery time rather than captured per request, so a later getSongRating call
     * redirects results of an earlier fetch that is still in flight.
     */
    private RatingCallback ratingCallback;
    /**
     * Failed rating fetches since the last getSongRating call; with the check in
     * scheduleNextGetRating this allows exactly one retry.
     */
    private int retryCount = 0;
    /**
     * The pending retry timer, if any; cancelled before a new one is started so at most one retry
     * is queued.
     */
    private Disposable ratingTimer;

    public SongScoreManager(MuseHttpClient api) {
        songApi = api;
        appVersionCode = ScoreManager.getScoreVersion();
        jsonParser = new Gson();
    }


    /**
     * Builds rating info from the response body, kept as raw bytes, and best-singer details taken
     * from response headers. A missing body, a read failure, missing headers or an empty body all
     * return an empty SongRatingInfo instead of throwing.
     */
    private SongRatingInfo parseRatingResponse(String mediaId, Response<ResponseBody> response) {
        SongRatingInfo ratingParams = new SongRatingInfo();
        Headers headers = response.raw().headers();
        ResponseBody body = response.body();
        if (body == null) {
            return ratingParams;
        }
        byte[] data;
        try {
            data = body.bytes();
        } catch (Exception e) {
            Logger2.e(e, "parseSongRatingParams error");
            return ratingParams;
        }
        if (headers == null || data == null || data.length <= 0) {
            return ratingParams;
        }
        // the best singer of the song is delivered in the response headers
        String avatar = headers.get("X-Muse-Best-Sing-Headimgurl");
        String nickname = headers.get("X-Muse-Best-Sing-Nickname");
        String unionId = headers.get("X-Muse-Best-Sing-Unionid");
        String scoreText = headers.get("X-Muse-Best-Sing-Score");
        // A missing or non-numeric score header leaves the score at 0; for example "95" becomes
        // 95, while "9.5" fails to parse and gives 0.
        int score = 0;
        if (scoreText != null) {
            try {
                score = Integer.parseInt(scoreText);
            } catch (Exception ignored) {
            }
        }
        return new SongRatingInfo(mediaId, unionId, nickname, avatar, score, data);
    }

    private void onRatingTimerFired(Media song, Long t) {
        Logger2.i("SongScore scheduleNextGetRating start songId: %s", song.getMediaId());
        fetchSongRating(song);
    }

    private static void logRatingTimerError(Throwable throwable) {
        Logger2.e(throwable, "SongScore scheduleNextGetRating error");
    }

    /**
     * Deep copy through a Gson round trip, so the server fields set on the copy never change the
     * caller's summary; if parsing yields null, a fresh ScoreSummary is returned.
     */
    private ScoreSummary copyScore(ScoreSummary score) {
        String json = jsonParser.toJson(score);
        ScoreSummary copy = jsonParser.fromJson(json, ScoreSummary.class);
        return copy != null ? copy : new ScoreSummary();
    }

    /**
     * Safe to call when no timer exists or it has already fired.
     */
    private void cancelRatingTimer() {
        if (ratingTimer != null && !ratingTimer.isDisposed()) {
            ratingTimer.dispose();
        }
    }

    /**
     * Requests rating data from the service base URL plus /api/v1/rating/get/<mediaId>/1, on the
     * IO scheduler. A non-200 status or a transport error both go to scheduleNextGetRating.
     */
    private void fetchSongRating(Media song) {
        String req = songApi.getMlsUrl() + "/api/v1/rating/get/" + song.getMediaId() + "/1";
        Logger2.i("SongScore getSongRating req: %s", req);
        songApi.fetchUrlResult(req)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    public void handleResponse(Response<ResponseBody> response2) {
                        // Only HTTP 200 counts as success; any other status, including other 2xx
                        // codes, triggers the retry path.
                        if (response2.code() == 200) {
                            SongRatingInfo info = parseRatingResponse(song.getMediaId(), response2);
                            Logger2.i("SongScore getSongRating success dataLen: %s", info.getSongRatingDataLength());
                            // There is no observeOn here, so the result is posted to the main
                            // looper by hand before the callback sees it.
                            new Handler(Looper.getMainLooper()).post(() -> deliverSongRating(info));
                        } else {
                            Logger2.e("SongScore getSongRating fail code: %s, detail: %s", response2.code(), jsonParser.toJson(response2));
                            scheduleNextGetRating(song);
                        }
                    }

                    // A null callback drops the result silently.
                    private void deliverSongRating(SongRatingInfo info) {
                        if (ratingCallback != null) {
                            ratingCallback.onSuccess(info);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "SongScore getSongRating error");
                        scheduleNextGetRating(song);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Synchronized with getSongRating so the counter, timer and callback are not changed by both
     * at once. Trace: getSongRating sets the count to 0; the first failure makes it 1 and starts
     * an 8-second timer; if that retry also fails the count becomes 2 and no further attempt is
     * made.
     */
    private synchronized void scheduleNextGetRating(Media song) {
        Logger2.i("SongScore scheduleNextGetRating");

        // A song without a media id cannot build the request URL, so no retry is scheduled and the
        // count is left unchanged.
        if (song == null || TextUtils.isEmpty(song.getMediaId())) {
            Logger2.e("SongScore scheduleNext invalid songId!");
            return;
        }
        retryCount++;
        if (retryCount > 1) {
            Logger2.i("SongScore scheduleNext max retryCount, abort...");
            return;
        }

        int delayTime = 8;

        // Cancelling first keeps a single retry timer alive even if several failures arrive close
        // together.
        cancelRatingTimer();
        ratingTimer = Observable
                .timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<Long>) t -> onRatingTimerFired(song, t), e -> logRatingTimerError(e));
    }

    public void init() {
        Logger2.i("SongScore init");
    }

    public void setReportCallback(ReportCallback report) {
        reportCallback = report;
    }

    /**
     * Maps the summary onto the request: name as song id, album as union id, progress as score,
     * combo as theory score, and a grade derived from hitRatio. On an OK response, the report
     * callback receives a copy with visible set, selected set to whether this is the best score,
     * total set to the beat rate, filePath set to the QR code and caption set to the device record
     * id.
     */
    public void reportSongScore(ScoreSummary result) {
        Logger2.i("SongScore reportSongScore: %s %s, score: %s",
                result.artist, result.name, result.progress);

        ReportSongScoreRequest request = new ReportSongScoreRequest();
        request.setSongId(result.name);
        request.setUnionid(result.album);
        request.setScore(result.progress);

        // The pro score is sent only while ScoreSwitches.enabled is set; otherwise the request
        // leaves it at its default.
        if (ScoreSwitches.enabled) {
            request.setProScore(result.scoreRatio);
        }
        request.setTheoryScore(result.combo);
        request.setLevel(ScoreResult.gradeFor(result.hitRatio));

        songApi.reportSongScore(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResponse(ReportSongScoreResponse response) {
                        if (response.isOK()) {
                            Logger2.i("SongScore reportSongScore ok");
                            if(reportCallback != null) {
                                // The copy is made only when a callback is registered, and is
                                // delivered on the main thread because of observeOn; a non-OK
                                // response or a transport error is only logged and the callback is
                                // not called.
                                ScoreSummary item = copyScore(result);
                                item.visible = true;
                                item.selected = response.isBest();
                                item.total = response.getBeatRate();
                                item.filePath = response.getQrcode();
                                item.caption = response.getDeviceRecordId();
                                reportCallback.onFinish(item);
                            }
                        } else {
                            Logger2.e("SongScore reportSongScore error: %s, msg: %s", response.getErrcode(),
                                    response.getErrmsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.e(t, "SongScore reportSongScore error");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ReportSongScoreResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                });
    }

    /**
     * Sends the song's media id and media type with the version read at construction; a null song
     * is ignored. There is no observeOn, so the response is handled on the IO thread and only
     * logged.
     */
    public void updateSongRating(Media song) {
        if(song == null) {
            return;
        }
        Logger2.i("SongScore updateSongRating: %s", song.getMediaId());

        UpdateSongRatingRequest request = new UpdateSongRatingRequest(song.getMediaId(), song.getMediaType(), appVersionCode);
        songApi.updateSongRating(request)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    public void handleResponse(BaseResponse response) {
                        if (response.isOK()) {
                            Logger2.i("SongScore updateSongRating ok");
                        } else {
                            Logger2.e("SongScore updateSongRating error: %s, msg: %s", response.getErrcode(),
                                    response.getErrmsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Transport errors for this request are dropped without logging.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                });
    }

    /**
     * Starts a new rating fetch: any pending retry is cancelled, the retry count is reset and the
     * callback replaced, all before the request goes out. The song must not be null, since its
     * media id is read straight away.
     */
    public synchronized void getSongRating(Media song, RatingCallback callback) {
        Logger2.i("SongScore getSongRating: %s", song.getMediaId());
        cancelRatingTimer();
        retryCount = 0;
        ratingCallback = callback;
        fetchSongRating(song);
    }


}
