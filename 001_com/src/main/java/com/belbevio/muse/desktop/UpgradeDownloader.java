/*
 * Fetches an upgrade APK into a fixed folder on external storage and reports progress, retry
 * steps, success or failure to an InstallCallback. download first reuses a file already there
 * whose MD5 matches; otherwise it tries a patch through PatchDownloader when the installed version
 * has one, falling back to a full download if the patch fails. The full download runs under a
 * 25-second timer restarted on each start or progress event. A timeout, error or bad checksum goes
 * to retryDownload, which waits and calls downloadApk again until the limit, then reports failure
 * and deletes the folder.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Environment;

import com.belbevio.muse.desktop.common.bean.Patch;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class UpgradeDownloader {

    private Context context;
    private Pkg pkg;
    private InstallCallback callback;
    private DownloadManager apkDownloader;
    private PatchDownloader patchDownloader;
    /**
     * True from download until success, failure or reset; onCanceled reports onBegin only while it
     * is set.
     */
    private boolean downloading = false;
    /**
     * Set to zero by each download call and raised by retryDownload before it is checked.
     */
    private int retryCount = 0;
    private Disposable retryTimer;
    /**
     * At most one is pending, because startTimeout disposes the old one first.
     */
    private Disposable timeoutTimer;

    public UpgradeDownloader(Context context) {
        this.context = context;
        this.apkDownloader = new DownloadManager();
        // The patch downloader is given the same folder and DownloadManager used for full
        // downloads.
        this.patchDownloader = new PatchDownloader(context, getApkDir(), apkDownloader);
    }

    /**
     * The flag is cleared before the transfer is cancelled, so a later onCanceled does not also
     * report onBegin; this method reports it itself.
     */
    public void cancel() {
        Logger2.debug("UpgradeDownload cancel download");
        resetDownloading();
        if (null != callback) {
            callback.onBegin();
        }
    }

    public void download(Pkg pkg, InstallCallback callback) {

        Logger2.debug("UpgradeDownload download.");

        // A second call while one is running stops the first one's timers and transfer before
        // taking over the fields.
        if (downloading) {
            Logger2.debug("UpgradeDownload task is running, cancel......");
            resetDownloading();
        }

        downloading = true;
        this.pkg = pkg;
        this.callback = callback;
        this.retryCount = 0;

        File apkDir = getApkDir();
        String fileName = getApkFileName(this.pkg);

        File apkFile = new File(apkDir.getPath() + File.separator + fileName);
        // A leftover file with the right checksum counts as success with no network use.
        if (apkFile.exists() && Md5Util.verifyFile(apkFile.getPath(), pkg.getMd5())) {
            Logger2.debug("UpgradeDownload apk exist, download success, pkg: %s, path: %s",
                    pkg.getPkg(), apkFile.getPath());
            onDownloadSuccess(apkFile.getPath());
        } else {

            Pkg installedPkg = SystemHelper.getPkgFromSystem(context, pkg.getPkg());
            if (shouldUsePatch(pkg, installedPkg)) {
                downloadPatch(pkg, installedPkg);
            } else {
                downloadApk();
            }
        }
    }

    private void downloadPatch(Pkg pkg, Pkg installedPkg) {
        Logger2.debug("UpgradeDownloader downloadPatch");
        patchDownloader.download(pkg, installedPkg, new PatchDownloader.PatchListener() {
            @Override
            public void onProgress(float progress) {
                Logger2.debug("UpgradeDownloader downloadPatch onProgress: %s", progress);
                // Progress is re-posted to the main thread; the emitted empty string is ignored
                // and the fraction is scaled to bytes, e.g. size 20,000,000 at 0.25 gives
                // 5,000,000.
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        progressUpdate(String.valueOf(o));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "downloadPatch onProgress error");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void progressUpdate(String o) {
                        int progress2 = (int) (pkg.getSize() * progress);
                        if (null != callback) {
                            callback.onUpdateProgress(progress2, pkg.getSize());
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Pkg pkg, String path) {
                Logger2.debug("UpgradeDownloader 增量下载成功 ******");
                Logger2.debug("UpgradeDownloader downloadPatch onSuccess: %s, path: %s",
                        pkg.getPkg(), path
                );

                // Success is also moved to the main thread; if that delivery errors, the full APK
                // download runs instead.
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        downloadSucceeded(String.valueOf(o));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e, "downloadPatch onSuccess error");
                        downloadApk();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void downloadSucceeded(String result) {
                        onDownloadSuccess(path);
                    }
                });

            }

            @Override
            public void onFail(Pkg pkg, String message) {
                Logger2.error("UpgradeDownloader downloadPatch onFail: %s, error: %s",
                        pkg.getPkg(), message
                );
                // download apk
                downloadApk();
            }
        });
    }

    private boolean shouldUsePatch(Pkg pkg, Pkg installedPkg) {

        // Patching is off whenever the help feature flag is on, whatever patches exist.
        if (FeatureFlags.isHelpEnabled()) {
            Logger2.debug("UpgradeDownloader not patch upgrade, with_db version");
            return false;
        }

        if (pkg.getPatches().size() == 0) {
            // no any patches
            return false;
        }


        // Looks up the patch keyed by the installed version code; none or an empty one means a
        // full download.
        Patch patch = pkg.getPatch(installedPkg.getVc());
        if (null == patch || patch.isEmpty()) {
            // no match patch
            return false;
        }

        return true;
    }

    private void downloadApk() {
        File apkDir = getApkDir();
        String fileName = getApkFileName(pkg);

        // Armed before the request, so a download that never reports a start still times out after
        // 25 seconds.
        startTimeout();

        apkDownloader.download(pkg.getUrl(), apkDir, fileName, new DownloadListener2() {

            @Override
            public void onCanceled() {
                Logger2.debug("UpgradeDownload onCancel");
                cancelTimeout();

                // A cancel event arriving after cancel or reset finds the flag false and reports
                // nothing.
                if (downloading) {
                    if (null != callback) {
                        callback.onBegin();
                    }
                }
            }

            @Override
            public void onStart(long soFar, long total) {
                Logger2.debug("UpgradeDownload onStart");
                startTimeout();

            }

            @Override
            public void onProgress(long soFar, long total, String speed) {
                Logger2.debug("UpgradeDownload onProgress soFar: %s, total: %s, speed: %s",
                        soFar, total, speed
                );
                if (null != callback) {
                    callback.onUpdateProgress(soFar, total);
                }
                // Each start or progress event restarts the window, so only 25 seconds with no
                // events triggers a timeout.
                startTimeout();
            }

            @Override
            public void onComplete(String path) {
                Logger2.debug("UpgradeDownload download completed, path: %s", path);
                cancelTimeout();

                // A bad checksum takes the same retry path as a transfer error.
                if (Md5Util.verifyFile(path, pkg.getMd5())) {
                    Logger2.debug("UpgradeDownload check md5 finish");
                    onDownloadSuccess(path);
                } else {
                    Logger2.error("UpgradeDownload invalid apk md5, expect: %s", pkg.getMd5());
                    retryDownload(context.getString(R.string.upgrade_invalid_md5));
                }
            }

            @Override
            public void onError(String msg) {
                Logger2.debug("UpgradeDownload onError: %s", msg);
                cancelTimeout();

                retryDownload(msg);
            }
        });

    }


    /**
     * The name depends only on getVn, e.g. 2.0.1 gives mad-2.0.1.sdm.ott.apk, so a file left by an
     * earlier attempt at the same version is found by download.
     */
    public static String getApkFileName(Pkg pkg) {
        return "mad-" + pkg.getVn() + ".sdm.ott.apk";
    }

    /**
     * Delay in seconds: 3 for counts up to 2, 6 above that.
     */
    private int getRetryDelay(int retryCount) {
        if (retryCount > 2) {
            return 6;
        }

        return 3;
    }


    /**
     * Runs on the main thread after 25 seconds with no event; the transfer is cancelled and
     * counted as one failed attempt.
     */
    private void onDownloadTimeout(Long aLong) {

        Logger2.debug("UpgradeDownload download timeout.");
        apkDownloader.cancel();
        retryDownload(context.getString(R.string.upgrade_download_fail));
    }

    private void retryDownload(String errorMsg) {
        // The counter is raised first: the first and second failures each schedule a retry after 3
        // seconds, and the third reports failure.
        Logger2.debug("UpgradeDownload retryDownload: %s", ++retryCount);

        if (retryCount > 2) {
            onFail(errorMsg);
        } else {

            if (null != callback) {
                // onStep receives the attempt number, 1 or 2.
                callback.onStep(retryCount);
            }

            // Stops the current transfer and any pending retry so only one retry timer is live.
            apkDownloader.cancel();

            if (null != retryTimer && !retryTimer.isDisposed()) {
                retryTimer.dispose();
            }

            retryTimer = Observable.timer(getRetryDelay(retryCount), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Long>) this::retryDownloadApk
                            , (Consumer<Throwable>) this::onRetryDownloadError);
        }
    }

    private void retryDownloadApk(Long aLong) {
        Logger2.debug("UpgradeDownload retryDownload");
        downloadApk();
    }

    /**
     * A timer error still retries by calling downloadApk directly.
     */
    private void onRetryDownloadError(Throwable e) {
        Logger2.error(e, "UpgradeDownload retryDownload error.");
        downloadApk();
    }

    /**
     * Clears the flag before notifying, then deletes the whole APK folder, including any file that
     * download could otherwise reuse.
     */
    private void onFail(String msg) {
        Logger2.error("UpgradeDownload onFail: %s", msg);

        downloading = false;

        if (null != callback) {
            callback.onFailed(msg);
        }
        clearApkFile();
    }

    private void onDownloadSuccess(String path) {
        Logger2.debug("UpgradeDownload onDownloadSuccess: %s", path);
        downloading = false;

        if (null != callback) {
            callback.onSucceed(path);
        }
    }

    /**
     * Disposes the previous timer first, so calling this on every event just pushes the deadline
     * 25 seconds out.
     */
    private void startTimeout() {
        cancelTimeout();
        timeoutTimer = Observable.timer(25L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) this::onDownloadTimeout
                        , (Consumer<Throwable>) UpgradeDownloader::onResetTimerError);
    }

    private static void onResetTimerError(Throwable e) {
        Logger2.error(e, "UpgradeDownload resetDownloadTimer error.");
    }

    private void cancelTimeout() {
        if (null != timeoutTimer && !timeoutTimer.isDisposed()) {
            timeoutTimer.dispose();
        }
    }

    /**
     * Creates the folder on first use; clearApkFile builds the same path itself, so both must
     * change together.
     */
    private File getApkDir() {
        File apkDir = new File(Environment.getExternalStorageDirectory(), "/muse/ott/apk");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }

        return apkDir;
    }

    private void clearApkFile() {
        Logger2.debug("UpgradeDownload clearApkFile");
        File apkDir = new File(Environment.getExternalStorageDirectory(), "/muse/ott/apk");
        FileUtil2.deleteRecursively(apkDir);

    }

    /**
     * Does not call the callback; each caller decides what to report.
     */
    private void resetDownloading() {
        downloading = false;
        cancelTimeout();
        if (null != retryTimer && !retryTimer.isDisposed()) {
            retryTimer.dispose();
        }
        if (null != apkDownloader) {
            apkDownloader.cancel();
        }
    }
}
