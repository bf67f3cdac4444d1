/*
 * Runs an "age test": it fetches a JSON config from a given server on port 8350, picks one video
 * version, one file version and one file server by hashing the device's current IP (or its device
 * id), builds download tasks from them, and forwards a matching upgrade pack to the
 * ManagerServiceClient. The usual path is startTest(ip) or onAgeServerFound, then requestConfig,
 * onConfigResponse, handleConfig and updateFileServer, which stores the tasks and signals the
 * start listener; the caller then runs startVideoDownload or startFileDownload, and results reach
 * AgeTestCallback on the main thread after md5 checks. fileServerIp, the server lists and
 * errorCount are shared by both downloads, and repeated failures rotate to another file server.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.AgeConfig;
import com.belbevio.muse.desktop.common.bean.AgeConfigFile;
import com.belbevio.muse.desktop.common.bean.AgeTask;
import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.network.http.response.UpgradeResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public class AgeTestManager {

    public interface AgeTestStartListener {
        void onStartAgeTest();
    }

    public interface AgeTestCallback {
        void onServerChanged(String serverIp);

        void onVideoReady();

        void onVideoError(String cause);

        void onFileReady();

        void onFileError(String cause);
    }

    private final Context appContext;
    private final MuseHttpClient apiService;
    private final DeviceIdManager deviceInfo;
    private final ManagerServiceClient resultCallback;
    private AgeTestStartListener startListener;
    private AgeTestCallback callback;

    /**
     * Both downloads write fixed file names into this folder, so each new run overwrites the
     * previous result.
     */
    private final File cacheDir;
    private AgeTask videoTask;
    private AgeTask fileTask;
    private final AgeDownloader downloader;
    private Disposable videoDisposable;
    private Disposable fileDisposable;
    private Disposable configDisposable;
    /**
     * The config server; downloads use fileServerIp instead, which is picked from the config's
     * server list.
     */
    private String serverIp = "";
    private String fileServerIp = "";
    /**
     * Pool of file servers still in rotation; servers dropped after too many failures move to
     * backupServers until the pool is empty.
     */
    private List<String> fileServers = new ArrayList<>();
    private List<String> backupServers = new ArrayList<>();

    private final Gson gson;
    private AgeConfigFile videoConfigFile;
    private AgeConfigFile fileConfigFile;
    /**
     * Counts failures of the video and the file download together, and is reset whenever
     * setAgeData stores new tasks.
     */
    private int errorCount = 0;

    public AgeTestManager(Application context,
                          MuseHttpClient apiService,
                          DeviceIdManager regionSettingManager,
                          ManagerServiceClient callback) {
        this.appContext = context;
        this.apiService = apiService;
        this.deviceInfo = regionSettingManager;
        this.resultCallback = callback;
        cacheDir = createCacheDir();
        gson = new Gson();
        downloader = new AgeDownloader(apiService);
    }


    /**
     * Reports "no upgrade" with an empty payload; every config failure path ends here.
     */
    public void onAgeServerNotFound() {
        Logger2.d("AgeTest onAgeServerNotFound");
        resultCallback.sendUpgrade(false, "");
    }


    /** Starts the test: the start listener opens the age-test screen. */
    public void startTest() {
        if (startListener != null) {
            startListener.onStartAgeTest();
        }
    }

    /** Starts the test against the given age-test server: its config is fetched first. */
    public void startTest(String serverIp) {
        onAgeServerFound(serverIp);
    }

    public void stopTest() {
        stopDownload();
    }

    public void setStartListener(AgeTestStartListener l) {
        this.startListener = l;
    }


    public void setCallback(AgeTestCallback l) {
        this.callback = l;
    }

    /**
     * Both tasks must be non-null, since the log reads their URLs. Resetting errorCount here means
     * every server switch, which comes through this method, also starts a fresh failure count.
     */
    public void setAgeData(AgeTask videoTask, AgeTask fileTask) {
        Logger2.d("AgeTest setAgeData video: %s, file: %s", videoTask.getUrl(), fileTask.getUrl());
        this.videoTask = videoTask;
        this.fileTask = fileTask;
        this.errorCount = 0;
    }


    public void onAgeServerFound(String serverIp) {
        Logger2.d("AgeTest onAgeServerFound: %s", serverIp);
        this.serverIp = serverIp;
        requestConfig();
    }


    public void clearCache() {
        Logger2.d("AgeTest clearCache");
        FileUtil2.clearDirectory(cacheDir);
    }


    public void startVideoDownload() {
        if (videoTask == null || !videoTask.isValid()) {
            Logger2.e("AgeTest invalid videoTask");
            if (callback != null) {
                callback.onVideoError("视频下载失败，服务器返回的视频信息无效！");
            }
            return;
        }
        // A fixed name, so a new run replaces the previous video and getVideoPath keeps pointing
        // at the latest verified copy.
        String fileName = "ageTestVideo";
        File destFile = new File(cacheDir.getPath() + File.separator + fileName);
        if (destFile.exists()) {
            boolean deleted = destFile.delete();
            Logger2.d("AgeTest delete local video result: %s", deleted);
        }
        // Cancels a run still in progress so at most one video download can deliver a result.
        if (videoDisposable != null && !videoDisposable.isDisposed()) {
            videoDisposable.dispose();
        }

        // Network and disk work run on the IO scheduler; results are handled on the main thread,
        // where the callback is invoked.
        videoDisposable = downloader.download(videoTask.getUrl(), cacheDir.getPath(), fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideoDownloaded, this::onVideoDownloadError);
    }

    /**
     * Stops the video and file downloads that are running.
     */
    public void stopDownload() {
        // Disposing stops delivery of any later result; the stored tasks and the server choice are
        // kept.
        if (videoDisposable != null) {
            videoDisposable.dispose();
        }
        if (fileDisposable != null) {
            fileDisposable.dispose();
        }
    }

    /**
     * Returns the chosen file server, not the config server passed to startTest.
     */
    public String getServerIp() {
        return this.fileServerIp;
    }


    public void startFileDownload() {
        if (fileTask == null || !fileTask.isValid()) {
            Logger2.e("AgeTest fileDownload invalid fileTask");
            if (callback != null) {
                callback.onFileError("文件下载失败，服务器返回的文件信息无效！");
            }
            return;
        }
        String fileName = "ageTestFile";
        File destFile = new File(cacheDir.getPath() + File.separator + fileName);
        if (destFile.exists()) {
            boolean deleted = destFile.delete();
            Logger2.d("AgeTest fileDownload delete local file result: %s", deleted);
        }
        if (fileDisposable != null && !fileDisposable.isDisposed()) {
            fileDisposable.dispose();
        }

        fileDisposable = downloader.download(fileTask.getUrl(), cacheDir.getPath(), fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileDownloaded, this::onFileDownloadError);
    }

    /**
     * The task's path is set only after a download passes its md5 check in onVideoDownloaded.
     */
    public String getVideoPath() {
        return videoTask == null ? "" : videoTask.getPath();
    }


    private String getConfigUrl() {
        if (TextUtils.isEmpty(serverIp)) {
            return "";
        }
        return "http://" + serverIp + ":8350/age_test/sdm/age_config.json";
    }

    private void requestConfig() {
        // A newer request cancels the older one, so the most recently given server decides the
        // config.
        if (configDisposable != null && !configDisposable.isDisposed()) {
            configDisposable.dispose();
        }
        String configUrl = getConfigUrl();
        if (TextUtils.isEmpty(configUrl)) {
            return;
        }
        Logger2.d("AgeTest getConfig: %s", configUrl);
        configDisposable = apiService.fetchUrlStream(configUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigResponse, this::onConfigError);
    }

    //从config中获取视频和文件、生成AgeTask、通知升级包
    private void handleConfig(AgeConfig ageConfig) {
        // An empty server list ends the handling without any call to resultCallback.
        List<String> servers = ageConfig.getServers();
        if (servers == null || servers.size() == 0) {
            Logger2.e("AgeTest ageConfig servers empty!");
            return;
        }

        // Seeding with the current IP makes the same device land on the same version and server
        // each time the config is handled.
        String deviceId = NetworkUtil2.getCurrentIp(appContext);
        // The config's own list is kept, so pickServer sorts it in place and switchServer removes
        // entries from it.
        fileServers = servers;
        //选出视频和文件的版本
        videoConfigFile = pickConfigFile(deviceId, ageConfig.getVideos());
        fileConfigFile = pickConfigFile(deviceId, ageConfig.getFiles());
        //根据视频和文件的版本生成fileTask和videoTask
        updateFileServer(deviceId, fileServers, true);
        //通知与当前签名一致的升级包
        if (!ageConfig.isPacksEmpty()) {
            notifyMamUpgradePack(ageConfig.getPacks());
        } else {
            resultCallback.sendUpgrade(false, "");
        }
    }

    //对视频和文件的版本进行排序，并按种子的哈希选出一个
    private AgeConfigFile pickConfigFile(String seed, List<AgeConfigFile> files) {
        // The list must be non-null. An empty list yields a blank entry and a single entry is
        // returned as is; otherwise sorting by path makes the pick independent of the order the
        // server listed them in. For example, with three files and a seed hash of 7, index 7 % 3 =
        // 1 is chosen.
        if (files.isEmpty()) {
            return new AgeConfigFile();
        }
        if (files.size() == 1) {
            return files.get(0);
        }
        Collections.sort(files, (a, b) -> a.getPath().compareTo(b.getPath()));
        String s = TextUtils.isEmpty(seed)
                ? deviceInfo.getDeviceId()
                : seed;
        int h = Math.abs(s.hashCode());
        return files.get(h % files.size());
    }

    /**
     * With ui set to false, called from switchServer, the tasks are rebuilt against the new server
     * without reopening the test screen.
     */
    private void updateFileServer(String seed, List<String> fileServerList, boolean ui) {
        fileServerIp = pickServer(seed, fileServerList);
        Logger2.d("AgeTest updateFileServer ip: %s", fileServerIp);

        if (callback != null) {
            callback.onServerChanged(fileServerIp);
        }
        AgeTask newVideoTsk;
        // A blank task stands in when no version has been picked.
        if (videoConfigFile == null) {
            newVideoTsk = new AgeTask();
        } else {
            String videoUrl = resolveUrl(videoConfigFile.getPath());
            newVideoTsk = new AgeTask(videoUrl, videoConfigFile.getMd5());
        }
        AgeTask fileTask;
        if (fileConfigFile == null) {
            fileTask = new AgeTask();
        } else {
            String fileUrl = resolveUrl(fileConfigFile.getPath());
            fileTask = new AgeTask(fileUrl, fileConfigFile.getMd5());
        }
        // Replaces both tasks, so any path stored on the old video task is dropped.
        setAgeData(newVideoTsk, fileTask);
        // The listener fires only when at least one task is valid and the call came from handling
        // a config.
        if (newVideoTsk.isValid() || fileTask.isValid()) {
            Logger2.d("AgeTest need start ageTest");
            if (ui) {
                if (startListener != null) {
                    startListener.onStartAgeTest();
                }
            }
        } else {
            Logger2.e("AgeTest invalid age task!");
        }
    }

    //对服务器列表排序，并按种子的哈希选出一个服务器
    private String pickServer(String seed, List<String> serverList) {
        // An empty list yields null, which makes resolveUrl return "" for every path. Sorting
        // happens in place on the shared list. For example, ["b","a","c"] becomes ["a","b","c"],
        // and a seed hash of 4 picks index 4 % 3 = 1, that is "b".
        if (serverList.isEmpty()) {
            return null;
        }
        if (serverList.size() == 1) {
            return serverList.get(0);
        }
        Collections.sort(serverList);
        String s = TextUtils.isEmpty(seed)
                ? deviceInfo.getDeviceId()
                : seed;
        int h = Math.abs(s.hashCode());
        return serverList.get(h % serverList.size());
    }

    private void onConfigResponse(ResponseBody responseBody) {
        try {
            String data = responseBody.string();
            Logger2.d("AgeTest getConfig data: %s", data);
            // An empty body is ignored: no config is handled and no "not found" result is sent.
            if (!TextUtils.isEmpty(data)) {
                AgeConfig ageConfig = gson.fromJson(data, AgeConfig.class);
                if (ageConfig != null) {
                    handleConfig(ageConfig);
                } else {
                    onAgeServerNotFound();
                }
            }
        } catch (Exception e) {
            // Read and JSON parse failures are caught here and treated the same as an unreachable
            // server.
            Logger2.e(e, "AgeTest getConfig response error");
            onAgeServerNotFound();
        }
    }

    private void onConfigError(Throwable t) {
        Logger2.e(t, "AgeTest getConfig error");
        onAgeServerNotFound();
    }

    //下载结果以/开头时是文件路径，否则是错误信息
    private void onVideoDownloaded(String path) {
        if (!TextUtils.isEmpty(path)
                && path.startsWith("/")) {
            // A wrong checksum deletes the file and counts as a failure just like a failed
            // download; no retry is started here, and the callback decides what to do next.
            boolean verifyOK = Md5Util.verifyFile(path, videoTask.getMd5());
            if (verifyOK) {
                Logger2.d("AgeTest videoDownload onSuccess, path: %s", path);
                videoTask.setPath(path);
                if (callback != null) {
                    callback.onVideoReady();
                }
            } else {
                Logger2.d("AgeTest videoDownload fail, invalid md5");
                FileUtil2.deletePath(path);
                switchServer();
                String errorReport = "视频下载失败，md5错误: " + videoTask.getUrl();
                if (callback != null) {
                    callback.onVideoError(errorReport);
                }
            }
        } else {
            switchServer();
            if (callback != null) {
                String errorReport = "视频下载失败：" + path + ", url: " + videoTask.getUrl();
                callback.onVideoError(errorReport);
            }
        }
    }

    private void onVideoDownloadError(Throwable t) {
        switchServer();
        if (callback != null) {
            String errorReport = "视频下载失败：" + t.getMessage() + ", url: " + videoTask.getUrl();
            callback.onVideoError(errorReport);
        }
    }

    //失败超过10次后换一个文件服务器，全部换过后重新开始
    private void switchServer() {
        // For example, with servers [a, b] and a current: the eleventh failure moves a to the
        // backup list, leaving [b]. Eleven more failures move b too, the pool is then empty, and
        // [a, b] returns as the pool. Each switch resets errorCount through updateFileServer.
        errorCount++;
        Logger2.d("AgeTest onDownloadError: %s", errorCount);
        if (errorCount > 10) {
            fileServers.remove(fileServerIp);
            backupServers.add(fileServerIp);
            if (fileServers.size() == 0) {
                fileServers = backupServers;
                backupServers = new ArrayList<>();
                Logger2.d("AgeTest reset fileServerList: %s", new Gson().toJson(fileServers));
            }
            updateFileServer(NetworkUtil2.getCurrentIp(appContext), fileServers, false);
        }
    }

    private void onFileDownloaded(String path) {
        if (!TextUtils.isEmpty(path)
                && path.startsWith("/")) {
            boolean verifyOK;
            // An exception while checking counts as a checksum mismatch. Unlike the video task, no
            // path is stored on the file task.
            try {
                verifyOK = Md5Util.verifyFile(path, fileTask.getMd5());
            } catch (Exception e) {
                verifyOK = false;
            }

            if (verifyOK) {
                Logger2.d("AgeTest fileDownload onSuccess, path: %s", path);
                if (callback != null) {
                    callback.onFileReady();
                }
            } else {
                Logger2.d("AgeTest fileDownload fail, invalid md5");
                FileUtil2.deletePath(path);
                switchServer();
                String errorReport = "文件下载失败，md5错误: " + fileTask.getUrl();
                if (callback != null) {
                    callback.onFileError(errorReport + ", url: " + fileTask.getUrl());
                }
            }
        } else {
            switchServer();
            if (callback != null) {
                String errorReport = "文件下载失败：" + path + ", url: " + fileTask.getUrl();
                callback.onFileError(errorReport);
            }
        }
    }

    private void onFileDownloadError(Throwable t) {
        switchServer();
        if (callback != null) {
            String errorReport = "文件下载失败：" + t.getMessage() + ", url: " + fileTask.getUrl();
            callback.onFileError(errorReport);
        }
    }

    private void notifyMamUpgradePack(List<UpgradeResponse> packsList) {
        Logger2.d("AgeTest notifyMamUpgradePack");
        // The first pack whose signature equals the current key is used; later matches are
        // ignored.
        String currentSignature = KeyRegistry.selectKey();
        Pack pack = null;
        //找出与当前签名一致的升级包
        for (UpgradeResponse responsePack : packsList) {
            Pack candidate = responsePack.getPack();
            if (currentSignature.equals(candidate.getSignature())) {
                pack = candidate;
                break;
            }
        }
        if (pack == null || pack.isEmpty()) {
            Logger2.d("AgeTest none valid pack!");
            resultCallback.sendUpgrade(false, "");
            return;
        }
        // The matching pack is always marked as forced before it is sent.
        pack.setIsForce(1);
        List<Pkg> pkgs = pack.getPkgs();
        for (Pkg pkg : pkgs) {
            String url = pkg.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // URLs already starting with "http" are kept; the rest are placed under the
                // current file server.
                if (!url.startsWith("http")) {
                    String url1 = resolveUrl(url);
                    pkg.setUrl(url1);
                }
            }
        }
        String json = gson.toJson(pack);
        Logger2.d("AgeTest notifyMamUpgradePack data: %s", json);
        resultCallback.sendUpgrade(false, json);
    }


    private String resolveUrl(String path) {
        if (TextUtils.isEmpty(fileServerIp) || TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http")) {
            return path;
        }
        return "http://" + fileServerIp + ":8350/age_test" + path;
    }


    /**
     * The folder is only named here; AgeDownloader creates it on the first download.
     */
    private File createCacheDir() {
        String dirPath = "/muse/agetest";
        return new File(Environment.getExternalStorageDirectory(), dirPath);
    }
}
