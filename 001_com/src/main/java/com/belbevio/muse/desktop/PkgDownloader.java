/*
 * Downloads a package to the file given at construction through a DownloadManager, checks its MD5
 * on completion, and retries after a growing delay when something fails. downloadWithCallback
 * stores the callback and starts download. Each error or bad checksum goes to onDownloadFail,
 * which schedules a timer whose firing calls download again, so the same listener flow repeats
 * until success or the retry limit. A cancel reports failure at once with no retry.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.common.bean.Pkg;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PkgDownloader {


    /**
     * Set only by downloadWithCallback; every listener event reports through it.
     */
    private DownloadCallback callback;
    private DownloadManager downloader;
    /**
     * Failure count kept across every download made by this instance; nothing in this class sets
     * it back to zero.
     */
    private int retryCount = 0;
    private File file;
    private Disposable retryTimer;

    public PkgDownloader(File file, DownloadManager downloader) {
        this.downloader = downloader;
        this.file = file;
    }


    public void downloadWithCallback(Pkg pkg, String key, DownloadCallback callback) {
        Logger2.debug("PkgDownloader download pkg: %s", pkg.getPkg());
        this.callback = callback;
        download(pkg, key);
    }

    public void download(Pkg pkg, String key) {
        Logger2.debug("PkgDownloader download start. pkg: %s", pkg.getPkg());

        downloader.download(pkg.getUrl(), file, key, new DownloadListener2() {


            @Override
            public void onCanceled() {
                Logger2.debug("PkgDownloader onCancel");
                callback.onFail("Download Cancel.");
            }

            @Override
            public void onStart(long soFar, long total) {
                Logger2.debug("PkgDownloader onStart");
            }

            @Override
            public void onProgress(long soFar, long total, String speed) {
                Logger2.debug("PkgDownloader onProgress soFar: %s, total: %s, speed: %s", soFar, total, speed);
                callback.onProgress(soFar, total);

            }

            @Override
            public void onComplete(String path) {

                Logger2.debug("downloader onCompleted, path: %s", path);

                // A file whose checksum does not match is deleted, then handled like any other
                // download error.
                if (Md5Util.verifyFile(path, pkg.getMd5())) {
                    callback.onSuccess(path);
                } else {
                    FileUtil2.deletePath(path);
                    onDownloadFail(pkg, key, "Apk invalid Md5.");
                }

            }

            @Override
            public void onError(String msg) {
                Logger2.debug("PkgDownloader onError: %s", msg);
                onDownloadFail(pkg, key, msg);
            }
        });

    }


    private void onDownloadFail(Pkg pkg, String key, String msg) {
        Logger2.debug("PkgDownloader onDownloadFail: %s", msg);
        // Retries while the count is 0 to 3 before incrementing, so the first four failures each
        // get a retry and the fifth reaches onFail.
        if (retryCount <= 3) {
            retryCount++;
            scheduleNextDownload(pkg, key);
        } else {
            callback.onFail(msg);
        }
    }


    /**
     * schedule next download with delay
     */
    private void scheduleNextDownload(Pkg pkg, String key) {
        Logger2.debug("PkgDownloader scheduleNextDownload retryCount: %s", retryCount);
        // Disposing any pending timer keeps at most one scheduled retry.
        if (null != retryTimer && !retryTimer.isDisposed()) {
            retryTimer.dispose();
        }

        // Delay is the new count times five seconds, giving 5, 10, 15, then 20 seconds; the timer
        // is observed on the main thread, so the next download starts there, and a timer error
        // also restarts it.
        retryTimer = Observable.timer((long) retryCount * 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) v -> retryDownload(pkg, key, v),
                        (Consumer<Throwable>) e -> onRetryError(pkg, key, e)
                );
    }

    private void retryDownload(Pkg pkg, String key, Long v) {
        Logger2.debug("PkgDownloader retry download...");
        download(pkg, key);
    }


    private void onRetryError(Pkg pkg, String key, Throwable e) {
        Logger2.error(e, "PkgDownloader retry error");
        download(pkg, key);
    }
}
