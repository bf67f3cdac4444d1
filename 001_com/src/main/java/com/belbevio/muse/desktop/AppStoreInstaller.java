/*
 * Downloads one package APK into an app-store folder on external storage and installs it silently,
 * reporting each stage to a single InstallCallback. The flow is download(), then the downloader's
 * onSuccess, then onDownloadSuccess, then installApp, which starts a 150-second timer. Completion
 * then comes from an EventBus StringBox event naming the same package, from checkInstalled()
 * finding the package on the system, or from the timer firing as a failure. currentPkg, callback,
 * downloading and timeoutDisposable are shared by these paths and hold only the latest download,
 * so a second download() replaces the first one's state.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Environment;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStoreInstaller {
    private boolean downloading = false;
    private Pkg currentPkg;
    private Context context;
    private PkgDownloader downloader;

    private DownloadManager downloadStore;
    private ManagerServiceClient installer;
    private File appStoreDir;

    public AppStoreInstaller(Context context, ManagerServiceClient installer) {
        this.context = context;
        this.installer = installer;
        appStoreDir = new File(Environment.getExternalStorageDirectory(), "/muse/app/appstore");
        downloadStore = new DownloadManager();
        downloader = new PkgDownloader(getDownloadDir(), downloadStore);
        // Registering in the constructor is what lets onAppInstall receive install events on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    public static String getApkFileName(Pkg pkg) {
        // Dots in the package name become underscores and the version code is appended; for
        // example, package a.b with vc 7 gives appstore_a_b_7.apk.
        return "appstore_" + pkg.getPkg().replace(".", "_") + "_" + pkg.getVc() + ".apk";
    }

    private void onInstallTimeout(Long tick) {
        Logger2.error("AppStoreInstaller install timeout!");
        onInstallFail();
    }

    // 下载成功后安装逻辑
    private void onDownloadSuccess(Pkg pkg) {
        Logger2.info("AppStoreInstaller DownloadSuccess %s, path: %s,", pkg.getPkg(), pkg.getPath());
        if (callback != null) {
            callback.onDownloaded(pkg.getPath());
        }
        installApp(pkg);
    }

    private InstallCallback callback;

    private Disposable timeoutDisposable;

    private void cancelTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    private void startTimeout() {
        cancelTimeout();
        // The timer runs on the computation scheduler but delivers on the main thread, so the
        // timeout failure runs on the same thread as the EventBus success handler. cancelTimeout
        // first ensures that only one timer is live.
        timeoutDisposable = Observable.timer(150, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onInstallTimeout, Logger2::info);
    }

    // 安装逻辑
    private void installApp(Pkg pkg) {
        Logger2.info("AppStoreInstaller install");
        if (callback != null) {
            callback.onInstall(pkg.getPath());
        }
        // The install result is not returned here. It arrives later through onAppInstall,
        // checkInstalled or the timeout.
        installer.silentInstall(pkg.getPath());
        startTimeout();
    }

    // 安装回调监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInstall(StringBox event) {
        // Success is recognised only when the event value equals the package name being installed.
        // Events for other packages, or events arriving while no package is current, are ignored.
        if (event != null && !event.isEmpty()) {
            if (currentPkg != null && !currentPkg.isEmpty()) {
                if (currentPkg.getPkg().equals(event.getValue())) {
                    onInstallSuccess();
                }
            }
        }
    }

    // 安装成功后删除文件
    private void onInstallSuccess() {
        downloading = false;
        cancelTimeout();
        // Removing the APK also clears currentPkg, so a late event for the same package no longer
        // matches.
        deleteCurrentApk();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // 安装失败结束下载
    private void onInstallFail() {
        downloading = false;
        cancelTimeout();
        deleteCurrentApk();
        if (callback != null) {
            callback.onFail();
        }
    }

    private void onCancelled() {
        downloading = false;
        cancelTimeout();
        // Cancel clears currentPkg without deleting the file at its path.
        currentPkg = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void deleteCurrentApk() {
        if (currentPkg != null) {
            File file = new File(currentPkg.getPath());
            // The boolean result of delete is ignored, so a leftover file does not change the
            // outcome reported to the callback.
            file.delete();
            currentPkg = null;
        }
    }

    private File getDownloadDir() {
        if (!appStoreDir.exists()) {
            appStoreDir.mkdirs();
        }
        return appStoreDir;
    }

    public void download(final Pkg pkg, final InstallCallback callback) {
        // State is set before the download starts so that the callbacks and checkInstalled can see
        // which package is in progress.
        this.currentPkg = pkg;
        this.callback = callback;
        this.downloading = true;
        String fileName = getApkFileName(pkg);
        Logger2.info("AppStoreInstaller start download: %s", pkg.getPkg());
        downloader.downloadWithCallback(pkg, fileName, new DownloadCallback() {
            @Override
            public void onProgress(long current, long total) {
                // The percentage multiplies before integer division; for example, 512 of 2048
                // bytes logs 25.
                Logger2.info("AppStoreInstaller download onProgress: %s, pkg: %s", (int) (current * 100 / total), pkg.getPkg());
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }

            @Override
            public void onSuccess(String path) {
                Logger2.info("AppStoreInstaller download success, pkg: %s", pkg.getPkg());
                // The downloaded path is written back onto the Pkg because the silent install and
                // deleteCurrentApk both read pkg.getPath().
                pkg.setPath(path);
                onDownloadSuccess(pkg);
            }

            @Override
            public void onFail(String errorMsg) {
                Logger2.error("AppStoreInstaller download: %s fail, errorMsg: %s", pkg.getPkg(), errorMsg);
                // A download failure skips the install and the timeout, so only the state is reset
                // here and no file is deleted.
                downloading = false;
                currentPkg = null;
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Checks the real install state while a download is marked active. If the package now exists
     * on the system, this counts as success. Otherwise the attempt is reported as cancelled,
     * including while the download is still running, because only the downloading flag is tested.
     */
    public void checkInstalled() {
        if (!downloading || currentPkg == null) {
            return;
        }
        Pkg pkg = SystemHelper.getPkgFromSystem(context, currentPkg.getPkg());
        if (!pkg.isEmpty()) {
            onInstallSuccess();
            return;
        }
        onCancelled();
    }

    /**
     * On a good run the order is onProgress repeatedly, then onDownloaded, onInstall and
     * onSuccess. onFail ends either a failed download or a failed or timed-out install.
     */
    interface InstallCallback {

        void onSuccess();

        void onInstall(String path);

        void onProgress(long current, long total);

        void onFail();

        void onDownloaded(String path);

        void onCancel();
    }
}
