/*
 * Syncs a server-provided list of built-in apps with what is installed on the device. On devices
 * where FeatureFlags.isOnePlusDevice() is true, start() first checks one specific package and
 * uninstalls it when it is not a system-uid package. requestAppList() then fetches the list and
 * queues in toInstall each entry that is missing or whose version code differs. installNext()
 * drains that queue one package at a time through a single AppStoreInstaller, moving on after each
 * success or failure. When the queue empties, or nothing needed installing,
 * MarketManager.checkMarketApp() is called.
 */
package com.belbevio.muse.desktop;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.network.http.request.GetAppStoreListRequest;
import com.belbevio.muse.desktop.network.http.response.GetAppStoreListResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InnerAppUpdater {

    private List<Pkg> toInstall = new ArrayList<>();
    private Disposable requestDisposable;

    private MuseHttpClient appStoreApi;
    private AppStoreInstaller installer;
    private Application application;
    /**
     * The MarketManager is notified at the end through checkMarketApp and is also asked to
     * initialise the market app silently.
     */
    private MarketManager finishListener;
    private SystemCtrlManager systemManager;

    public InnerAppUpdater(Application application, MuseHttpClient appStoreApi, ManagerServiceClient installer, MarketManager finishListener, SystemCtrlManager systemManager) {
        this.application = application;
        this.appStoreApi = appStoreApi;
        this.finishListener = finishListener;
        this.systemManager = systemManager;
        // Each updater owns its own AppStoreInstaller, so downloads are serialised through this
        // one instance.
        this.installer = new AppStoreInstaller(application, installer);
    }

    private void onAppListResponse(GetAppStoreListResponse response) {
        // A non-OK response only logs, and checkMarketApp is then not called.
        if (response.isOK()) {
            if (response.isEmpty()) {
                Logger2.info("InnerApp checkAllApp empty innerAppList");
                onAllInstalled();
                return;
            }
            checkAppList(response.getList());
        } else {
            Logger2.error("InnerApp checkAllApp error: %s, detail: %s", response.getErrcode(), response.getErrdetail());
        }
    }

    private static void onAppListError(Throwable e) {
        Logger2.error(e, "InnerApp checkAllApp error.");
    }

    // 检查应用是否需要安装更新
    private void checkAppList(List<Pkg> appStoreList) {
        // A fresh list replaces any queue from an earlier response, so a repeated request restarts
        // from the new list.
        toInstall = new ArrayList<>();
        for (Pkg pkg : appStoreList) {
            if (pkg == null || pkg.isEmpty()) {
                continue;
            }
            Pkg sysPkg = SystemHelper.getPkgFromSystem(application, pkg.getPkg());
            if (needsUpdate(pkg, sysPkg)) {
                // A different version code in either direction is queued. For example, server vc 5
                // against installed vc 8 sets downgrade to true, while vc 9 against 8 sets it to
                // false.
                pkg.setDowngrade(pkg.getVc() < sysPkg.getVc());
                toInstall.add(pkg);
            }
        }

        // Only the nothing-to-install path clears the innerApp folder. On the install path,
        // checkMarketApp runs when the queue drains, and silentInitMarketApp runs only after one
        // specific package installs.
        if (toInstall.size() > 0) {
            installApps();
        } else {
            Logger2.info("InnerApp MarketManager checkAppList 没有要安装更新的应用");
            clearCache();
            onAllInstalled();
            finishListener.silentInitMarketApp();
        }
    }

    // 判断是否需要更新
    private boolean needsUpdate(Pkg pkg, Pkg sysPkg) {
        if (sysPkg.isEmpty()) {
            return true;
        }
        // Only equality of version codes is tested, so downgrades are installed as well as
        // upgrades.
        return sysPkg.getVc() != pkg.getVc();
    }

    private void installApps() {
        Logger2.info("InnerApp installApps size: %s", toInstall.size());
        installNext();
    }

    private void clearCache() {
        Logger2.info("InnerApp clearCache");
        File appStoreDir = new File(Environment.getExternalStorageDirectory(), "/muse/app/innerApp");
        FileUtil2.deleteFile(appStoreDir);
    }

    private void installNext() {
        if (toInstall.size() == 0) {
            Logger2.info("InnerApp install all app finish");
            onAllInstalled();
            return;
        }
        // The head is removed before its download starts, so a failed package is not retried in
        // this pass.
        final Pkg pkg = toInstall.get(0);
        toInstall.remove(0);

        Logger2.info("InnerApp start install: %s", pkg.getPkg());

        installer.download(pkg, new AppStoreInstaller.InstallCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("InnerApp install onSuccess");
                // installNext runs before the package check, so the next download is already
                // requested when silentInitMarketApp is called.
                installNext();
                if ("com.thunderstone.padorder".equals(pkg.getPkg())) {
                    finishListener.silentInitMarketApp();
                }
            }

            @Override
            public void onProgress(long current, long total) {
                Logger2.info("InnerApp onDownloading: %s", (int) (current * 100 / total));
            }

            @Override
            public void onInstall(String path) {
                Logger2.info("InnerApp onInstall: %s", path);
            }

            @Override
            public void onFail() {
                Logger2.error("InnerApp install onFail");
                // Failures advance the queue, so one bad package does not block the rest.
                installNext();
            }

            @Override
            public void onDownloaded(String path) {
                Logger2.info("InnerApp onDownloadSuccess: %s", path);
            }

            @Override
            public void onCancel() {
                // Unlike onFail, cancel does not call installNext, so the remaining queue is not
                // advanced from here.
                Logger2.error("InnerApp onCancel");
            }
        });
    }

    // 结束安装
    private void onAllInstalled() {
        finishListener.checkMarketApp();
    }

    /**
     * 校验APO版本
     */
    private void checkApoVersion() {
        Pkg systemPkg = SystemHelper.getPkgFromSystem(application, "com.thunderstone.padorder");
        //本地未安装
        if (systemPkg.isEmpty()) {
            Logger2.info("InnerApp 本地未安装APO");
            requestAppList();
            return;
        }
        //本地安装的是普通应用，卸载后检查更新
        boolean isSystemApp = SystemHelper.isSystemUidPackage("com.thunderstone.padorder");
        Logger2.info("InnerApp MarketManager checkAppVersion isSystemApp: %s", isSystemApp);
        if (!isSystemApp) {
            // The uninstall is asynchronous: requestAppList runs from the callback's onData, and
            // after onCode the list is not requested.
            deleteNormalApo();
        } else {
            requestAppList();
        }
    }

    // 删除普通应用版本的APO并请求应用列表
    private void deleteNormalApo() {
        Logger2.info("InnerApp MarketManager deleteNormalApo...");
        systemManager.uninstallPackage("com.thunderstone.padorder", new ResultCallback() {
            @Override
            public void onCode(int code) {
                Logger2.error("InnerApp MarketManager uninstall apo error");
            }

            @Override
            public void onData(Object obj) {
                Logger2.info("InnerApp MarketManager uninstall apo success");
                // After a successful uninstall, the /apo folder on external storage is deleted
                // before the list is fetched.
                FileUtil2.deleteFile(new File(Environment.getExternalStorageDirectory(), "/apo"));
                requestAppList();
            }
        });
    }

    public void start() {
        if (FeatureFlags.isOnePlusDevice()) {
            checkApoVersion();
        } else {
            requestAppList();
        }
    }

    public void requestAppList() {
        Logger2.info("InnerApp checkApps");
        // An earlier request still in flight is disposed, so only the latest response reaches
        // onAppListResponse.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        GetAppStoreListRequest request = new GetAppStoreListRequest("innerApp", FeatureFlags.isReleaseBuild(), Build.MODEL, RomUtil.getRomVersion());
        // With no observeOn, the response handler and the first download it triggers run on an io
        // scheduler thread.
        requestDisposable = appStoreApi.getAppStoreList(request)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onAppListResponse, InnerAppUpdater::onAppListError);
    }
}
