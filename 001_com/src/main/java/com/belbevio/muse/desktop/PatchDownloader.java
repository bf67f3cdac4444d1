/*
 * Brings an installed app up to a cloud version by fetching a binary patch, checking its MD5, and
 * applying it to a copy of the installed APK to produce and verify a new APK. download() validates
 * the inputs and records the listener and target version, downloadPatch() reuses a verified local
 * patch or fetches one through DownloadManager, and onDownloadSuccess() runs applyPatch on the
 * computation scheduler. A failed download, bad MD5 or failed patch goes to scheduleNextDownload,
 * which retries after a growing delay and reports failure to the listener once the retries are
 * used up. The listener, target version, retry count and retry timer are instance fields, so a new
 * download() call takes over whatever run is in flight.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;

import com.cundong.utils.PatchUtils;
import com.belbevio.muse.desktop.common.bean.Patch;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PatchDownloader {

    private Context context;
    private DownloadManager fileDownloader;
    private PatchListener listener;

    /**
     * Receives the outcome of a patch run; onFail may get a null pkg when download() was called
     * with null.
     */
    public interface PatchListener {

        void onSuccess(Pkg pkg, String newApkPath);

        void onProgress(float progress);

        void onFail(Pkg pkg, String msg);
    }

    private File patchDir;
    /**
     * Version code of the cloud package being patched to; reset to 0 at the start of every
     * download() call, so it stays 0 after a rejected call.
     */
    private int targetVersion;
    /**
     * Number of failures seen in the current run; it drives both the retry delay and the give-up
     * point.
     */
    private int retryCount = 0;
    /**
     * Pending retry timer, kept so that a newer failure can cancel an older scheduled retry.
     */
    private Disposable retryDisposable;

    public PatchDownloader(Context context, File patchDir, DownloadManager fileDownloader) {
        this.context = context;
        this.patchDir = patchDir;
        this.fileDownloader = fileDownloader;
    }

    /**
     * Each rejection below reports to the listener passed in here and returns without touching the
     * stored listener or retry state.
     */
    public void download(Pkg pkg, Pkg pkgInCloud, PatchListener listener) {
        targetVersion = 0;
        if (pkg == null || pkg.isEmpty()) {
            Logger2.error("PatchDownloader invalid pkg! isNull: %s", pkg == null);
            if (null != listener) {
                listener.onFail(pkg
                        , "PatchDownloader invalid pkg!");
            }
            return;
        }
        // The patch is looked up by the cloud version code, so pkg must carry a patch entry for
        // exactly that version.
        Patch patch = pkg.getPatch(pkgInCloud.getVc());
        if (patch == null || patch.isEmpty()) {
            Logger2.error("PatchDownloader patch invalid!");
            if (null != listener) {
                listener.onFail(pkg
                        , "PatchDownloader not valid patch!");
            }
            return;
        }
        // The installed-APK checks run only when this flag is on; otherwise a missing source APK
        // is only found later, inside applyPatch.
        if (FeatureFlags.isOldApkCheckEnabled()) {
            String sourcePath = SystemHelper.getApkPathFromSystem(context, pkg.getPkg());
            if (!isValidFile(sourcePath)) {
                if (null != listener) {
                    listener.onFail(pkg
                            , "PatchDownloader old apk path invalid!");
                }
                return;
            }
            if (isApkTooLarge(sourcePath)) {
                if (null != listener) {
                    listener.onFail(pkg
                            , "PatchDownloader old apk too large!");
                }
                return;
            }
        }
        Logger2.debug("PatchDownloader download start. pkg: %s", pkg.getPkg());
        // The listener is stored only once validation has passed, so the download callbacks and
        // later retries report to it.
        this.listener = listener;
        retryCount = 0;
        // Must be set before buildPatchName, which puts this version into the file name.
        targetVersion = pkgInCloud.getVc();
        downloadPatch(pkg, buildPatchName(pkg));
    }

    private void downloadPatch(Pkg pkg, String patchName) {
        Logger2.debug("PatchDownloader download start, patch: %s", patchName);
        // The patch is looked up again on each call because retries re-enter here with only pkg
        // and a file name.
        Patch patch = pkg.getPatch(targetVersion);
        File patchFile = new File(patchDir.getPath() + File.separator + patchName);
        // A patch file already in patchDir with the expected MD5 skips the network and goes
        // straight to patching.
        if (patchFile.exists() && Md5Util.verifyFile(patchFile.getPath(), patch.getMd5())) {
            Logger2.debug("PatchDownloader patch exist, download success");
            onDownloadSuccess(pkg, patchFile.getPath());
            return;
        }
        fileDownloader.download(patch.getUrl(), patchDir, patchName, new DownloadListener2() {
                    @Override
                    public void onStart(long totalBytes, long totalBytes1) {
                        Logger2.debug("PatchDownloader onStart");
                    }

                    @Override
                    public void onProgress(long soFarBytes, long totalBytes, String speed) {
                        Logger2.debug("PatchDownloader onProgress soFar: %s, total: %s, speed: %s", soFarBytes, totalBytes, speed);
                        if (listener != null) {
                            // Progress is a fraction with a floor of 0.01, so the listener sees
                            // movement at once: 0 of 1000 bytes reports 0.01, and 500 of 1000
                            // reports 0.5.
                            listener.onProgress(Math.max(0.01f, (float) soFarBytes / totalBytes));
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        Logger2.debug("PatchDownloader onCompleted, path: %s", path);
                        if (Md5Util.verifyFile(path, patch.getMd5())) {
                            onDownloadSuccess(pkg, path);
                        } else {
                            // A corrupt download is deleted and counted as a failure, so the retry
                            // fetches it again.
                            FileUtil2.deletePath(path);
                            onDownloadFail(pkg, patchName, "Patch invalid Md5.");
                        }
                    }

                    @Override
                    public void onCanceled() {
                        // A cancel goes straight to onFail and is not retried.
                        Logger2.debug("PatchDownloader onCancel");
                        if (listener != null) {
                            listener.onFail(pkg, "Download Cancel.");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Logger2.error("PatchDownloader onError: %s", error);
                        onDownloadFail(pkg, patchName, error);
                    }
                }
        );
    }

    private void onDownloadSuccess(Pkg pkg, String path) {
        Logger2.debug("PatchDownloader onDownloadSuccess: %s", path);
        String cachePath = buildCachePath(pkg);
        // applyPatch runs on a computation thread, and with no observeOn the listener's onSuccess
        // is also called on that thread.
        createPatchObservable(pkg, path, cachePath).subscribeOn(Schedulers.computation()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // applyPatch emits the new APK path on success and an empty string on any failure.
                onPatchFinish((String) o);
            }

            public void onPatchFinish(String newApkPath) {
                Logger2.debug("PatchDownloader onPatchFinish, newApkPath: %s", newApkPath);
                // The patch file is deleted after every attempt, so a retry always downloads it
                // again.
                FileUtil2.deletePath(path);
                if (!TextUtils.isEmpty(newApkPath)) {
                    if (null != listener) {
                        listener.onSuccess(pkg, newApkPath);
                    }
                } else {
                    Logger2.error("PatchDownloader clear cache and retry download");
                    FileUtil2.deletePath(cachePath);
                    // The retry uses the file name taken from path as the patch name to fetch
                    // again.
                    scheduleNextDownload(pkg, new File(path).getName(), "PatchDownloader clear cache and retry download");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached when applyPatch throws, for example from the native patch call; the
                // patch file and any partial output are removed before retrying.
                Logger2.error(e, "PatchDownloader patch fail, clear cache and retry download");
                FileUtil2.deletePath(path);
                FileUtil2.deletePath(cachePath);
                scheduleNextDownload(pkg, new File(path).getName(), "PatchDownloader patch fail, clear cache and retry download");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void onDownloadFail(Pkg pkg, String patchName, String error) {
        Logger2.error("PatchDownloader %s onDownloadFail: %s", patchName, error);
        scheduleNextDownload(pkg, patchName, error);
    }

    private Observable<String> createPatchObservable(Pkg pkg, String path, String cachePath) {
        // The emitter only ever receives a single onNext; onComplete is never called, which the
        // observer does not need.
        return Observable.create(emitter ->
                applyPatch(pkg, path, cachePath, emitter));
    }

    private void applyPatch(Pkg pkg, String path, String cachePath, ObservableEmitter emitter) {
        // Each attempt makes a fresh copy of the installed APK, and an empty string here fails the
        // isValidFile check below.
        String oldApkPath = resolveOldApk(pkg);

        Logger2.debug("PatchDownloader patch old: %s, path: %s new: %s", oldApkPath, path, cachePath);

        if (!isValidFile(oldApkPath)) {
            Logger2.error("Upgrade PatchDownloader oldApkPath not exists: %s", oldApkPath);
            emitter.onNext("");
        } else {
            if (!isValidFile(path)) {
                Logger2.error("Upgrade PatchDownloader patchPath not exists: %s", path);
                emitter.onNext("");
            } else {
                // Arguments are the old APK, the output path and the patch file; a result of 0
                // means the new APK was written.
                int patchRes = PatchUtils.patch(oldApkPath, cachePath, path);
                Logger2.debug("PatchDownloader patch result: %s", patchRes);
                // The copy is deleted whatever the result; the installed APK itself is never
                // touched.
                FileUtil2.deletePath(oldApkPath);
                if (patchRes == 0) {
                    // The rebuilt APK must match the MD5 of the full package, not the patch's MD5.
                    if (Md5Util.verifyFile(cachePath, pkg.getMd5())) {
                        emitter.onNext(cachePath);
                    } else {
                        emitter.onNext("");
                    }
                } else {
                    emitter.onNext("");
                }
            }
        }
    }

    private void scheduleNextDownload(Pkg pkg, String patchName, String error) {
        // Disposing any pending timer keeps at most one retry scheduled.
        if (null != retryDisposable && !retryDisposable.isDisposed()) {
            retryDisposable.dispose();
        }
        // The count is incremented before the check and is reset by each download() call that
        // starts a download. The third failure goes to the listener.
        Logger2.debug("PatchDownloader scheduleNextDownload retryCount: %s", ++retryCount);
        if (retryCount > 2) {
            if (null != listener) {
                listener.onFail(pkg, error);
            }
            return;
        }
        // The delay grows with the count: the first failure waits 5 seconds, the second 10, and
        // the third reports failure with no further retry.
        retryDisposable = Observable.timer(retryCount * 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> retryDownload(pkg, patchName, aLong)
                        , throwable -> retryOnError(pkg, patchName, throwable));
    }

    private void retryDownload(Pkg pkg, String patchName, Long aLong) {
        Logger2.debug("PatchDownloader retry download...");
        downloadPatch(pkg, patchName);
    }

    /**
     * Even if the timer itself errors, the download is still retried.
     */
    private void retryOnError(Pkg pkg, String patchName, Throwable throwable) {
        Logger2.error(throwable, "PatchDownloader retry error");
        downloadPatch(pkg, patchName);
    }

    private String buildPatchName(Pkg pkg) {
        // For simple name "foo", target version 12 and pkg version 10, this yields
        // "foo-12_to_10.sdm.ott.patch".
        return pkg.getSimplePkgName() + "-" + targetVersion + "_to_" + pkg.getVc() + ".sdm.ott.patch";
    }

    private String buildApkPath(Pkg pkg) {
        // The copied old APK is named by target version, for example "foo-12.apk" in patchDir.
        String fileName = pkg.getSimplePkgName() + "-" + targetVersion + ".apk";
        return patchDir.getPath() + File.separator + fileName;
    }

    private String buildCachePath(Pkg pkg) {
        // The patch output goes into patchDir under the same file name UpgradeDownloader uses for
        // a full APK download.
        String fileName = UpgradeDownloader.getApkFileName(pkg);
        return patchDir.getPath() + File.separator + fileName;
    }

    // Copies the installed apk into the patch dir, trying the copy a second time on failure.
    private String resolveOldApk(Pkg pkg) {
        // Asks the system where the installed APK for pkg lives; an empty or missing path means
        // the app is not installed.
        String targetApkPath = SystemHelper.getApkPathFromSystem(context, pkg.getPkg());
        Logger2.debug("Upgrade PatchDownloader getCurrentVersionApk fromPath: %s", targetApkPath);
        if (!isValidFile(targetApkPath)) {
            Logger2.error("Upgrade PatchDownloader not such app: %s in system.", pkg.getPkg());
            return "";
        }
        String oldApkPath = buildApkPath(pkg);
        if (!FileUtil2.copyFile(targetApkPath, oldApkPath)) {
            if (!FileUtil2.copyFile(targetApkPath, oldApkPath)) {
                return "";
            }
        }
        return oldApkPath;
    }

    private boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A directory at this path is rejected, because isFile() is false for it.
        return file.isFile() && file.exists();
    }

    private static boolean isApkTooLarge(String path) {
        File file = new File(path);
        Logger2.debug("PatchDownloader path: %s, size: %sB", path, file.length());
        // The limit is 120 MiB, 125,829,120 bytes; a file exactly that size still passes.
        long limit = 1024 * 1024 * 120L;
        return file.length() > limit;
    }
}
