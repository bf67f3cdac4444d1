/*
 * Runs a step-by-step network diagnostic and publishes each step's state for a settings screen to
 * observe. startTest builds one RxJava chain that flatMaps through eight checks in a fixed order:
 * IP, connectivity ping, DNS, server ping, websocket, CDN ping, AI endpoint and song download.
 * Each check marks its status TESTING when subscribed, starts its work on the single-thread
 * executor, waits 500 ms, then writes OK or FAIL on the main thread. One step's result never stops
 * the later steps; at the end, updateTestResult reads all statuses to choose one overall
 * TestState. The download step shares songIndex, downloadUrlOk, downloadOk, a 15-second timer and
 * a cache folder with the timer and reset helpers, and stopTest and onCleared tear this down.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.network.http.request.GetSongUrlRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.GetSongUrlResponse;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.ItemStatus;
import com.belbevio.muse.desktop.ui.ott.setting.network.networktest.TestState;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTestViewModel extends ViewModel {

    /**
     * Song ids tried in array order by the download step; a later id is requested only after the
     * previous one fails or completes.
     */
    private static final String[] TEST_SONG_IDS = new String[]{"7301015", "7122199", "7544963"};

    /**
     * Used for the cache folder path and to read the current IP address.
     */
    private Application application;

    /**
     * Source of the ping and song-URL requests; four steps dereference it without a null check, so
     * it must be set before startTest.
     */
    MuseHttpClient repository;

    // 下载 Manager
    private DownloadManager downloadManager = new DownloadManager();

    // 网络状态
    private SingleLiveEvent<ItemStatus> networkStatus = new SingleLiveEvent<>();

    // Dns 状态
    private SingleLiveEvent<ItemStatus> dnsStatus = new SingleLiveEvent<>();

    // Server 状态
    private SingleLiveEvent<ItemStatus> serverStatus = new SingleLiveEvent<>();

    // WebSocket 状态
    private SingleLiveEvent<ItemStatus> webSocketStatus = new SingleLiveEvent<>();

    // Cdn 状态
    private SingleLiveEvent<ItemStatus> cdnStatus = new SingleLiveEvent<>();

    // AI 状态
    private SingleLiveEvent<ItemStatus> aiStatus = new SingleLiveEvent<>();

    // Ip 状态
    private SingleLiveEvent<ItemStatus> ipStatus = new SingleLiveEvent<>();

    // Repository 状态
    private SingleLiveEvent<ItemStatus> repositoryStatus = new SingleLiveEvent<>();

    /**
     * Overall outcome: TESTING from resetStatuses until updateTestResult or onChainError replaces
     * it; download progress is acted on only while it is TESTING.
     */
    private SingleLiveEvent<TestState> testResult = new SingleLiveEvent<>();

    /**
     * Created lazily by startTest as a single-thread ExecutorService and reused across runs, so
     * the check bodies start on it one after another; onCleared relies on that type when it casts
     * to shut it down.
     */
    private Executor executor;

    /**
     * Folder under the app cache dir; each song downloads into a file named by its id inside it.
     * The whole folder is deleted before each URL request and whenever the download step ends.
     */
    private String testFilePath;

    /**
     * Handle of the 15-second download timeout; cancelTimer disposes it before a new one starts
     * and when the step finishes.
     */
    private Disposable timerDisposable;

    /**
     * Subscription of the whole diagnostic chain; disposing it in stopTest makes pending step
     * emitters drop any later results.
     */
    private Disposable chainDisposable;

    /**
     * Song URL request in flight, kept so resetTest can dispose it.
     */
    private Disposable songUrlDisposable;

    /**
     * Index into TEST_SONG_IDS of the song being tried; reset to 0 at the start of each download
     * step and advanced after each failure or completed download.
     */
    private int songIndex = 0;

    /**
     * True when the latest song-URL response was OK with a non-empty URL; updateTestResult uses it
     * to split a failed download step into a URL failure or a download failure.
     */
    private boolean downloadUrlOk = false;

    /**
     * Download step result: set true as soon as any byte arrives or a song completes, and set
     * false only when the last song fails; the timer and finishRepositoryTest both emit it.
     */
    private boolean downloadOk = false;

    /**
     * Latest download speed text, skipping the exact string "0 B/s".
     */
    private SingleLiveEvent<String> speedText = new SingleLiveEvent<>();

    /**
     * Emitter of the current websocket step, kept because its result arrives later through
     * webSocketListener.
     */
    private ObservableEmitter<Boolean> webSocketEmitter;

    /**
     * Completes the stored websocket step: onActiveChanged reports true, onProgress reports false.
     * Once that emitter has completed, RxJava's create emitter ignores further calls, so repeated
     * callbacks have no effect.
     */
    private MuseListenerAdapter webSocketListener = new MuseListenerAdapter() {

        @Override
        public void onActiveChanged(boolean self) {
            Logger2.info("NetworkTest ---- TestWebSocket: OK!");
            if (webSocketEmitter != null) {
                webSocketEmitter.onNext(true);
                webSocketEmitter.onComplete();
            }
        }

        @Override
        public void onProgress(String requestId, int grade, boolean self) {
            Logger2.info("NetworkTest ---- TestWebSocket: No Connection!");
            if (webSocketEmitter != null) {
                webSocketEmitter.onNext(false);
                webSocketEmitter.onComplete();
            }
        }
    };

    /**
     * Must be set before startTest; checkWebSocket reads it without a null check, while onCleared
     * accepts null.
     */
    MuseSocketClient webSocket;
    /**
     * Built by the first AI step and reused; its 15-second connect, read and write timeouts bound
     * how long that step waits.
     */
    private OkHttpClient httpClient;

    /**
     * The cache path is fixed here and does not change for the view model's life.
     */
    public NetworkTestViewModel(Application application) {
        this.application = application;
        testFilePath = application.getCacheDir() + "/test-song";
    }

    /**
     * Runs on the main thread because of the preceding observeOn, which LiveData setValue
     * requires. It returns ok unchanged only to feed the next flatMap, and that step ignores it.
     * The other apply methods follow the same pattern.
     */
    private Boolean applyServerResult(Boolean ok) {
        serverStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    /**
     * Called through doOnSubscribe when the step is subscribed; flatMap does that on the main
     * thread after the previous result is mapped. The Disposable is unused, and the other mark
     * methods match.
     */
    private void markServerTesting(Disposable disposable) {
        serverStatus.setValue(ItemStatus.TESTING);
    }

    /**
     * Each create-based body runs when subscribed and must emit one Boolean before completing;
     * completing without a value would end the chain with testResult still TESTING.
     */
    private Observable<Boolean> createServerPing() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> pingServer(emitter));
    }

    private Boolean applyNetworkResult(Boolean ok) {
        networkStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markNetworkTesting(Disposable disposable) {
        networkStatus.setValue(ItemStatus.TESTING);
    }

    private Observable<Boolean> createNetworkPing() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> checkNetworkPing(emitter));
    }

    private Boolean applyDnsResult(Boolean ok) {
        dnsStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markDnsTesting(Disposable disposable) {
        dnsStatus.setValue(ItemStatus.TESTING);
    }

    /**
     * A static method reference is enough because checkDns uses no instance state.
     */
    private Observable<Boolean> createDnsCheck() {
        return Observable.create((ObservableOnSubscribe<Boolean>) NetworkTestViewModel::checkDns);
    }

    private Boolean applyIpResult(Boolean ok) {
        ipStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markIpTesting(Disposable disposable) {
        ipStatus.setValue(ItemStatus.TESTING);
    }

    private Observable<Boolean> createIpCheck() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> checkIp(emitter));
    }

    private Boolean applyCdnResult(Boolean ok) {
        cdnStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markCdnTesting(Disposable disposable) {
        cdnStatus.setValue(ItemStatus.TESTING);
    }

    private Observable<Boolean> createCdnPing() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> pingCdn(emitter));
    }

    private Boolean applyAiResult(Boolean ok) {
        aiStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markAiTesting(Disposable disposable) {
        aiStatus.setValue(ItemStatus.TESTING);
    }

    private Observable<Boolean> createAiCheck() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> pingAi(emitter));
    }

    private Boolean applyWebSocketResult(Boolean ok) {
        webSocketStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markWebSocketTesting(Disposable disposable) {
        webSocketStatus.setValue(ItemStatus.TESTING);
    }

    private Observable<Boolean> createWebSocketCheck() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> checkWebSocket(emitter));
    }

    private Boolean applyRepositoryResult(Boolean ok) {
        repositoryStatus.setValue(ok ? ItemStatus.OK : ItemStatus.FAIL);
        return ok;
    }

    private void markRepositoryTesting(Disposable disposable) {
        repositoryStatus.setValue(ItemStatus.TESTING);
    }

    private Observable<Boolean> createRepositoryCheck() {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> runRepositoryTest(emitter));
    }

    /**
     * Builds the IP step. The previous step's result is ignored, so every step runs whatever
     * earlier steps found. subscribeOn moves the body onto the executor, and delay holds the
     * result and the completion back by 500 ms. observeOn returns to the main thread before the
     * status is written. The other run methods have the same shape.
     */
    private ObservableSource<Boolean> runIpCheck(Boolean previous) {
        return createIpCheck()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markIpTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyIpResult);
    }


    private ObservableSource<Boolean> runNetworkCheck(Boolean previous) {
        return createNetworkPing()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markNetworkTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyNetworkResult);
    }

    private ObservableSource<Boolean> runDnsCheck(Boolean previous) {
        return createDnsCheck()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markDnsTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyDnsResult);
    }

    private ObservableSource<Boolean> runServerCheck(Boolean previous) {
        return createServerPing()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markServerTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyServerResult);
    }

    private ObservableSource<Boolean> runWebSocketCheck(Boolean previous) {
        return createWebSocketCheck()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markWebSocketTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyWebSocketResult);
    }

    private ObservableSource<Boolean> runCdnCheck(Boolean previous) {
        return createCdnPing()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markCdnTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyCdnResult);
    }

    private ObservableSource<Boolean> runAiCheck(Boolean previous) {
        return createAiCheck()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markAiTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyAiResult);
    }

    /**
     * This body can wait up to 15 seconds per song because of its timeout. Its request and
     * download callbacks run on the main thread rather than the executor.
     */
    private ObservableSource<Boolean> runRepositoryCheck(Boolean previous) {
        return createRepositoryCheck()
                .subscribeOn(Schedulers.from(executor))
                .doOnSubscribe(this::markRepositoryTesting)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::applyRepositoryResult);
    }

    /**
     * Clears flags from any earlier run and cancels a leftover download, timer and URL request,
     * then starts with the first song. The same emitter is passed to every retry so any path can
     * complete it.
     */
    private void runRepositoryTest(ObservableEmitter<Boolean> emitter) {
        songIndex = 0;
        downloadOk = false;
        downloadUrlOk = false;
        resetTest();
        downloadTestSong(emitter, songIndex);
    }

    /**
     * Requests a URL for the song at index, then downloads it. On any failure it moves to the next
     * index, and after the last index it ends the step with false. Callers keep index below
     * TEST_SONG_IDS.length.
     */
    private void downloadTestSong(ObservableEmitter<Boolean> emitter, int index) {
        String songId = TEST_SONG_IDS[index];

        repository.getSongUrl(new GetSongUrlRequest(songId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSongUrlResponse>() {

                    // Every attempt clears the folder and restarts the 15-second timeout, so the
                    // limit applies to each song rather than to the whole step.
                    public void onSubscribe(@NonNull Disposable d) {
                        songUrlDisposable = d;
                        FileUtil2.deleteRecursively(new File(testFilePath));
                        startTimeout(emitter);
                    }

                    @Override
                    public void onNext(@NonNull GetSongUrlResponse response) {
                        Logger2.info("NetworkTest --- TestRepository: %s getSongDownloadUrl %s", songId, response.url);
                        // A response counts only when isOK holds and the URL is non-empty;
                        // anything else is handled as a URL failure.
                        if (response.isOK() && !TextUtils.isEmpty(response.url)) {
                            // 下载测试
                            downloadUrlOk = true;
                            downloadManager.download(response.url, new File(testFilePath + "/" + songId), songId, 1000, new DownloadListener2() {
                                @Override
                                public void onStart(long totalSize, long downloadSize) {
                                    Logger2.info("NetworkTest --- TestRepository: %s onStart", songId);
                                }

                                @Override
                                public void onProgress(long bytesWritten, long totalSize, String speed) {
                                    Logger2.info("NetworkTest --- TestRepository: %s onProgress %s %s %s", songId, bytesWritten, totalSize, speed);
                                    // Progress is ignored once testResult has left TESTING, for
                                    // example after onChainError has set a failure.
                                    if (testResult.getValue() != null && TestState.TESTING.equals(testResult.getValue())) {
                                        if (bytesWritten > 0) {
                                            downloadOk = true;
                                            // Ends early once more than 1/20 of the file is
                                            // written: with totalSize 1,000,000, bytesWritten
                                            // 50,001 gives 1,000,020 > 1,000,000 and finishes,
                                            // while 50,000 gives exactly 1,000,000 and keeps
                                            // going. A totalSize of 0 or less finishes on the
                                            // first positive byte count.
                                            if (bytesWritten * 20 > totalSize) {
                                                finishRepositoryTest(emitter);
                                            }
                                        }
                                        if (!TextUtils.equals("0 B/s", speed)) {
                                            speedText.setValue(speed);
                                        }
                                    }
                                }

                                @Override
                                public void onComplete(String desDir) {
                                    Logger2.info("NetworkTest --- TestRepository: %s onCompleted", songId);
                                    // A full download counts as a pass and the next song starts if
                                    // one remains. After the last song nothing here finishes the
                                    // step, so the result comes from the pending timeout or an
                                    // earlier finish.
                                    downloadOk = true;

                                    songIndex++;
                                    // 下载下一首
                                    if (songIndex < TEST_SONG_IDS.length) {
                                        downloadTestSong(emitter, songIndex);
                                    }
                                }

                                @Override
                                public void onError(String errMsg) {
                                    // A download error moves to the next song; when none are left
                                    // the step fails, even if an earlier song had set downloadOk.
                                    Logger2.info("NetworkTest --- TestRepository: %s onError %s", songId, errMsg);
                                    songIndex++;
                                    // 下载下一首
                                    if (songIndex < TEST_SONG_IDS.length) {
                                        downloadTestSong(emitter, songIndex);
                                    } else {
                                        downloadOk = false;
                                        finishRepositoryTest(emitter);
                                    }
                                }

                                @Override
                                public void onCanceled() {
                                    // Cancellation, such as by finishRepositoryTest or resetTest,
                                    // is only logged and does not advance the song index.
                                    Logger2.info("NetworkTest --- TestRepository: %s onCancel", songId);
                                }
                            });
                        } else {
                            // The flag reflects only the latest song, so a URL failure on the last
                            // song overrides an earlier success.
                            downloadUrlOk = false;
                            Logger2.info("NetworkTest --- TestRepository: %s getSongDownloadUrl fail %s", songId, response.getErrmsg());
                            songIndex++;
                            // 下载下一首
                            if (songIndex < TEST_SONG_IDS.length) {
                                downloadTestSong(emitter, songIndex);
                            } else {
                                downloadOk = false;
                                finishRepositoryTest(emitter);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed URL request is handled the same way as an unusable response.
                        Logger2.info("NetworkTest --- TestRepository: %s getSongDownloadUrl error %s", songId, e.getLocalizedMessage());
                        downloadUrlOk = false;
                        songIndex++;
                        // 下载下一首
                        if (songIndex < TEST_SONG_IDS.length) {
                            downloadTestSong(emitter, songIndex);
                        } else {
                            downloadOk = false;
                            finishRepositoryTest(emitter);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Can be reached several times through progress and error callbacks. The isDisposed guard lets
     * only the first call emit, because a create emitter reports disposed after onComplete or once
     * the chain is disposed. The timer is cancelled first so it does not fire afterwards.
     */
    private void finishRepositoryTest(ObservableEmitter<Boolean> emitter) {
        cancelTimer();
        if (!emitter.isDisposed()) {
            Logger2.info("NetworkTest ---- TestRepository: url: %s download: %s"
                    , downloadUrlOk, downloadOk ? "OK!" : "Not Available!");
            downloadManager.cancel();
            FileUtil2.deleteRecursively(new File(testFilePath));
            emitter.onNext(downloadOk);
            emitter.onComplete();
        }
    }

    private void checkIp(ObservableEmitter<Boolean> emitter) {
        // Passes when NetworkUtil2 returns a non-empty address; null or empty fails.
        String ip = NetworkUtil2.getCurrentIp(application);
        boolean ok = !TextUtils.isEmpty(ip);
        Logger2.info("NetworkTest ---- TestIp: %s", ok ? "OK! " + ip : "No IP!");
        emitter.onNext(ok);
        emitter.onComplete();
    }

    // Resolves the host of the connection server.
    private static void checkDns(ObservableEmitter<Boolean> emitter) {
        // An UnknownHostException fails only this step. Any other exception escapes to
        // Observable.create, becomes onError and ends the whole chain through onChainError,
        // leaving dnsStatus at TESTING.
        try {
            InetAddress[] addresses = InetAddress.getAllByName(Uri.parse("https://mconn.service.example").getHost());
            String[] hostAddresses;
            // A null or empty lookup result leaves hostAddresses null, which counts as a failed
            // lookup.
            if (addresses != null && addresses.length > 0) {
                hostAddresses = new String[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    hostAddresses[i] = addresses[i].getHostAddress();
                }
            } else {
                hostAddresses = null;
            }
            Logger2.info("NetworkTest ---- TestDNS: %s",
                    hostAddresses != null ? "OK! " + Arrays.toString(hostAddresses) : "Resolve DNS Failed!");
            emitter.onNext(hostAddresses != null);
            emitter.onComplete();
        } catch (UnknownHostException e) {
            Logger2.info("NetworkTest ---- TestDNS: Resolve DNS Failed! %s", e.getLocalizedMessage());
            emitter.onNext(false);
            emitter.onComplete();
        }
    }

    private void pingCdn(ObservableEmitter<Boolean> emitter) {
        // Uses the same repository.ping call as the server and network steps. Any emitted response
        // passes regardless of its contents, and an error fails. The inner subscription is not
        // kept, so disposing the chain only makes the emitter drop a late result.
        repository.ping().subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {

                    public void onSubscribe(@NonNull Disposable d) {
                        Logger2.info("NetworkTest ---- TestCDN: try ping cdn start!");
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        Logger2.info("NetworkTest ---- TestCDN: try ping cdn OK!");
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger2.info("NetworkTest ---- TestCDN: try ping cdn UnReachable!");
                        emitter.onNext(false);
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pingAi(ObservableEmitter<Boolean> emitter) {
        // When neither AI feature flag is on, the step passes without any request.
        if (FeatureFlags.songConfig.ai.iFly || FeatureFlags.songConfig.ai.miAi) {
            String ai;
            try {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
                // The selector picks which of two endpoints to probe.
                if (FeatureFlags.AiSelector.isMiAiSelected()) {
                    ai = "https://account.ai.xiaomi.com";
                } else {
                    ai = "http://aiui-ipv6.openspeech.cn";
                }
                String finalAi = ai;
                Logger2.info("NetworkTest ---- TestAI: try ping ai: %s UnReachable!", finalAi);
                // Any HTTP response counts as reachable, whatever its status code; the response is
                // closed to release its connection. OkHttp runs these callbacks on its own
                // threads.
                httpClient.newCall(new Request.Builder().url(finalAi).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger2.info("NetworkTest ---- TestAI: try ping ai: %s UnReachable!", finalAi);
                        emitter.onNext(false);
                        emitter.onComplete();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Logger2.info("NetworkTest ---- TestAI: try ping ai: %s OK!", finalAi);
                        response.close();
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                });
            } catch (Exception e) {
                // Catches errors raised while building or enqueuing the request, such as a URL
                // OkHttp rejects, and fails the step.
                Logger2.info("NetworkTest ---- TestServer: try ping ai: error %s", e.getMessage());
                emitter.onNext(false);
                emitter.onComplete();
            }
        } else {
            emitter.onNext(true);
            emitter.onComplete();
        }
    }

    private void checkWebSocket(ObservableEmitter<Boolean> emitter) {
        // A pending count of exactly 1 passes at once. Otherwise the step completes only when one
        // of webSocketListener's two callbacks fires. The listener is removed before it is added
        // so repeated runs do not register it twice.
        boolean ok = webSocket.getPendingCount() == 1;
        if (ok) {
            Logger2.info("NetworkTest ---- TestWebSocket: OK!");
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            webSocketEmitter = emitter;
            webSocket.removeListener(webSocketListener);
            webSocket.addListener(webSocketListener);
            webSocket.connect();
        }
    }

    private void pingServer(ObservableEmitter<Boolean> emitter) {
        // Any response passes and an error fails. These callbacks run on an io thread, and
        // runServerCheck then delays the result and moves it to the main thread.
        repository.ping().subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {

                    public void onSubscribe(@NonNull Disposable d) {
                        Logger2.info("NetworkTest ---- TestServer: try ping conn start!");
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        Logger2.info("NetworkTest ---- TestServer: try ping conn OK!");
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger2.info("NetworkTest ---- TestServer: try ping conn UnReachable!");
                        emitter.onNext(false);
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void checkNetworkPing(ObservableEmitter<Boolean> emitter) {
        // Same request as pingServer and pingCdn, reported under the network step.
        repository.ping().subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {

                    public void onSubscribe(@NonNull Disposable d) {
                        Logger2.info("NetworkTest ---- TestNetwork: try ping network start!");
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        Logger2.info("NetworkTest ---- TestNetwork: try ping network OK!");
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger2.info("NetworkTest ---- TestNetwork: try ping network UnReachable!");
                        emitter.onNext(false);
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Replaces any earlier timer; after 15 seconds on the main thread it emits the current
     * downloadOk, so a slow download that wrote at least one byte still passes.
     */
    private void startTimeout(ObservableEmitter<Boolean> emitter) {
        cancelTimer();
        timerDisposable = Observable.timer(15000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                (Consumer<Long>) second -> onTimerFinished(emitter, second),
                (Consumer<Throwable>) throwable -> onTimerError(emitter, throwable));
    }

    /**
     * Stops the download and deletes the folder, then emits whatever downloadOk holds at that
     * moment; if the emitter has already completed or been disposed, the value is dropped.
     */
    private void onTimerFinished(ObservableEmitter emitter, Long second) {
        Logger2.info("NetworkTest ---- TestRepository: %s", downloadOk ? "OK!" : "Not Available!");
        downloadManager.cancel();
        FileUtil2.deleteRecursively(new File(testFilePath));
        emitter.onNext(Boolean.valueOf(downloadOk));
        emitter.onComplete();
    }

    /**
     * Same outcome as a timeout: a timer error still reports the current downloadOk rather than
     * failing outright.
     */
    private void onTimerError(ObservableEmitter emitter, Throwable throwable) {
        Logger2.info("NetworkTest ---- TestRepository: Timer Error!");
        downloadManager.cancel();
        FileUtil2.deleteRecursively(new File(testFilePath));
        emitter.onNext(Boolean.valueOf(downloadOk));
        emitter.onComplete();
    }

    /**
     * Does nothing when no timer was started or it has already ended.
     */
    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Stops the download step's in-flight work: the download, the timer and the URL request. It
     * does not touch the emitter or any status value.
     */
    private void resetTest() {
        downloadManager.cancel();
        cancelTimer();
        if (songUrlDisposable != null && !songUrlDisposable.isDisposed()) {
            songUrlDisposable.dispose();
        }
    }

    /**
     * Runs as the chain's doOnSubscribe when startTest subscribes, before the first step marks
     * itself TESTING, so a rerun starts from all WAITING. The Disposable is unused.
     */
    private void resetStatuses(Disposable disposable) {

        Logger2.info("NetworkTest ---- Start");

        testResult.setValue(TestState.TESTING);

        networkStatus.setValue(ItemStatus.WAITING);
        dnsStatus.setValue(ItemStatus.WAITING);
        serverStatus.setValue(ItemStatus.WAITING);
        webSocketStatus.setValue(ItemStatus.WAITING);
        cdnStatus.setValue(ItemStatus.WAITING);
        aiStatus.setValue(ItemStatus.WAITING);
        ipStatus.setValue(ItemStatus.WAITING);
        repositoryStatus.setValue(ItemStatus.WAITING);
    }

    /**
     * Ignores ok and checks the statuses in a fixed priority that differs from run order. IP,
     * network and DNS map to FAIL_NETWORK; server, websocket and CDN map to FAIL_SERVER; download
     * comes next, then AI. For example, with DNS and AI both FAIL the result is FAIL_NETWORK, and
     * with only the download failed and downloadUrlOk false it is FAIL_REPOSITORY_URL.
     */
    private void updateTestResult(Boolean ok) {
        if (ItemStatus.FAIL.equals(ipStatus.getValue())) {
            testResult.setValue(TestState.FAIL_NETWORK);
        } else if (ItemStatus.FAIL.equals(networkStatus.getValue())) {
            testResult.setValue(TestState.FAIL_NETWORK);
        } else if (ItemStatus.FAIL.equals(dnsStatus.getValue())) {
            testResult.setValue(TestState.FAIL_NETWORK);
        } else if (ItemStatus.FAIL.equals(serverStatus.getValue())) {
            testResult.setValue(TestState.FAIL_SERVER);
        } else if (ItemStatus.FAIL.equals(webSocketStatus.getValue())) {
            testResult.setValue(TestState.FAIL_SERVER);
        } else if (ItemStatus.FAIL.equals(cdnStatus.getValue())) {
            testResult.setValue(TestState.FAIL_SERVER);
        } else if (ItemStatus.FAIL.equals(repositoryStatus.getValue())) {
            if (!downloadUrlOk) {
                testResult.setValue(TestState.FAIL_REPOSITORY_URL);
            } else {
                testResult.setValue(TestState.FAIL_REPOSITORY_DOWNLOAD);
            }
        } else if (ItemStatus.FAIL.equals(aiStatus.getValue())) {
            testResult.setValue(TestState.FAIL_AI);
        } else {
            testResult.setValue(TestState.OK);
        }
    }

    /**
     * Any error that reaches the end of the chain, from any step, is reported as a network
     * failure; item statuses keep their last values.
     */
    private void onChainError(Throwable throwable) {
        testResult.setValue(TestState.FAIL_NETWORK);
    }

    /**
     * The getters expose the mutable events to the screen as read-only LiveData.
     */
    public LiveData<TestState> getTestResult() {
        return testResult;
    }

    public LiveData<ItemStatus> getNetworkStatus() {
        return networkStatus;
    }

    public LiveData<ItemStatus> getDnsStatus() {
        return dnsStatus;
    }

    public LiveData<ItemStatus> getIpStatus() {
        return ipStatus;
    }

    public LiveData<ItemStatus> getServerStatus() {
        return serverStatus;
    }

    public LiveData<ItemStatus> getWebSocketStatus() {
        return webSocketStatus;
    }

    public LiveData<ItemStatus> getCdnStatus() {
        return cdnStatus;
    }

    public LiveData<ItemStatus> getAiStatus() {
        return aiStatus;
    }

    /**
     * Updated only by the download step's progress callback.
     */
    public LiveData<String> getSpeedText() {
        return speedText;
    }

    public LiveData<ItemStatus> getRepositoryStatus() {
        return repositoryStatus;
    }

    /**
     * Disposes the chain first so pending emitters stop, then cancels the download step's work. It
     * leaves testResult and the statuses unchanged, and startTest also calls it to clear a
     * previous run.
     */
    public void stopTest() {
        if (chainDisposable != null && !chainDisposable.isDisposed()) {
            chainDisposable.dispose();
        }
        resetTest();
    }

    @Override
    protected void onCleared() {
        stopTest();
        if (webSocket != null) {
            webSocket.removeListener(webSocketListener);
        }
        // The executor is only ever assigned from newSingleThreadExecutor, which is what makes the
        // cast hold.
        if (executor != null) {
            ((ExecutorService) executor).shutdown();
        }
        super.onCleared();
    }

    /**
     * Every call starts over: any earlier run is stopped before a new chain is built.
     */
    public void startTest() {

        stopTest();

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        // A single true starts the chain, and each flatMap waits for its step's one Boolean before
        // subscribing the next step, so the steps run strictly in sequence. The final value goes
        // to updateTestResult, and any error goes to onChainError.
        chainDisposable = Observable.just(true)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::runIpCheck)
                .flatMap(this::runNetworkCheck)
                .flatMap(this::runDnsCheck)
                .flatMap(this::runServerCheck)
                .flatMap(this::runWebSocketCheck)
                .flatMap(this::runCdnCheck)
                .flatMap(this::runAiCheck)
                .flatMap(this::runRepositoryCheck)
                .doOnSubscribe(this::resetStatuses)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateTestResult, this::onChainError);
    }
}
