/*
 * Keeps a desktop app-store list and one separately configured sound-control app in step with the
 * packages installed on the device, the server's lists and the local data store. Start-up either
 * reads user packages from the system or loads the cached store list, refreshes install statuses
 * on a background thread, fetches the server list and force-stops apps that need no background
 * process. Installs go through a first-in, first-out queue that the installer drains one package
 * at a time, and its callbacks pass progress and results to registered listeners and the LiveData.
 * EventBus install and uninstall events arrive on the main thread and trigger status refreshes.
 * Activity resume and pause start and stop a five-second check that force-stops the last launched
 * app once it loses focus.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.network.http.request.GetAppStoreListRequest;
import com.belbevio.muse.desktop.network.http.response.GetAppStoreListResponse;
import com.belbevio.muse.desktop.ui.video.VideoController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStoreManager {
    /**
     * Registers with the default EventBus as its last step, so onAppInstall and onAppUninstall can
     * receive events only after every final field has been assigned.
     */
    public AppStoreManager(
            Application application,
            MuseHttpClient appStoreApi,
            SystemCtrlManager systemController,
            DesktopDataStore dataStore,
            ManagerServiceClient managerServiceClient) {
        this.application = application;
        this.appStoreApi = appStoreApi;
        this.systemController = systemController;
        this.dataStore = dataStore;
        installer = new AppStoreInstaller(application, managerServiceClient);
        // The Uninstaller kept in soundCtrlController only receives the lists of removed store
        // apps built in mergeAppLists.
        soundCtrlController = new Uninstaller(systemController);
        EventBus.getDefault().register(this);
    }

    /**
     * Each dot-separated segment must start with a letter, followed by letters, digits or
     * underscores. For example, "com.example.app" and "app" match, but "com..app", "1app" and
     * "com.app;" do not. Only names that match are put into the "am force-stop" commands.
     */
    private static final Pattern PACKAGE_NAME_PATTERN =
            Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*");

    /**
     * Not final: init, mergeAppLists and loadInstalledApps replace the whole list. It is read from
     * the computation thread (network and status refresh) and from the main thread (EventBus
     * handlers) without any lock.
     */
    private List<Pkg> appList = new ArrayList<>();
    private final MutableLiveData<List<Pkg>> appListLiveData = new MutableLiveData<>();
    private final List<PkgListener> listeners = new ArrayList<>();
    /**
     * Queue head is index 0. installApp appends without checking for duplicates, so the same
     * package can be queued twice.
     */
    private final List<Pkg> installQueue = new ArrayList<>();
    private final Application application;
    private final MuseHttpClient appStoreApi;
    private final SystemCtrlManager systemController;
    private final DesktopDataStore dataStore;
    private final AppStoreInstaller installer;
    private final Uninstaller soundCtrlController;
    /**
     * These four fields are assigned outside the constructor. appStoreController must be set
     * before init, videoController before launchApp, and statusHolder before updateSoundCtrlState,
     * or those calls throw NullPointerException.
     */
    TitanManager appStoreController;
    VideoController videoController;
    Lazy<MainCtrlView> statusHolder;
    PlayerManager2 soundCtrlAppHolder;
    /**
     * Restored from the data store in initialize, then replaced by the server's answer in
     * switchSoundCtrlApp. It may be null, so every use checks for that first.
     */
    private Pkg soundCtrlApp;
    /**
     * Set by launchApp and cleared by killBackgroundApp on the first tick where the app is not
     * focused, so each launch gets at most one stop attempt.
     */
    private Pkg currentOpenApp;
    /**
     * Each disposable is kept so that starting a new request or poll disposes the previous one
     * instead of running two at once.
     */
    private Disposable appMarketDisposable;
    private Disposable soundCtrlDisposable;
    private Disposable backgroundCheckDisposable;

    // region Initialize

    public void init() {
        appStoreController.updateTitanApp();
        // In app-center mode the list is only the installed user packages. Otherwise the cached
        // store list is shown first, then its statuses are refreshed, the server list is fetched
        // and non-background apps are stopped; these calls only start asynchronous work.
        if (FeatureFlags.songConfig.ui.appCenter) {
            loadInstalledApps();
        } else {
            appList = dataStore.getAppStore();
            initAppListStatus();
            requestAppMarketList();
            checkBackgroundApp();
        }
    }


    public void addListener(PkgListener listener) {
        // Null listeners and listeners already present by equals are ignored, so each listener
        // receives every callback at most once.
        if (listener != null && !listeners.contains(listener))
            this.listeners.add(listener);
    }

    public void removeListener(PkgListener listener) {
        if (listener != null) this.listeners.remove(listener);
    }
    // region App

    public void setCurrentOpenApp(Pkg currentOpenApp) {
        this.currentOpenApp = currentOpenApp;
    }

    public void requestAppMarketList() {
        // App-center mode never shows the server list, so no request is made.
        if (FeatureFlags.songConfig.ui.appCenter) return;
        if (appMarketDisposable != null && !appMarketDisposable.isDisposed()) {
            appMarketDisposable.dispose();
        }
        // The "appMarket" request carries the device model and ROM version. Results are observed
        // on the computation scheduler, so updateAppStoreList and the listener callbacks it
        // triggers run off the main thread.
        appMarketDisposable = this.appStoreApi
                .getAppStoreList(new GetAppStoreListRequest(
                        "appMarket",
                        android.os.Build.MODEL,
                        RomUtil.getRomVersion()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(this::updateAppStoreList,
                        AppStoreManager::logUpdateError);
    }

    //加入安装队列
    public void installApp(Pkg app) {
        // The app is always appended first. If the installer is busy, listeners get onQueued and
        // the app waits until a finished, failed or cancelled install calls installNextApp. A null
        // app throws here at getName.
        Logger2.d("AppStore install : %s", app.getName());
        //先加入安装队列
        installQueue.add(app);
        //已经在下载中
        if (installer.isDownloading()) {
            //加入某应用的onQueue
            for (PkgListener l : listeners) {
                l.onQueued(app);
            }
        } else {
            //去安装
            installNextApp();
        }
    }

    //拉起app
    public void launchApp(Pkg app) {
        // Null or empty apps are ignored. The app is recorded as current even when no intent can
        // be started, so the background check may still stop it.
        if (app == null || app.isEmpty()) return;
        this.setCurrentOpenApp(app);
        videoController.onShowSubMenu();
        if (app.isLaunchByService()) {
            // Service-launched apps start the named service directly. The others use the package's
            // launch intent, which is null when the package has no launcher entry, and then
            // nothing starts.
            ComponentName componentName = new ComponentName(app.getPkg(), app.getService());
            Intent intent = new Intent();
            intent.setComponent(componentName);
            application.startService(intent);
        } else {
            Intent intent = application.getPackageManager().getLaunchIntentForPackage(app.getPkg());
            if (intent != null) application.startActivity(intent);
        }
    }

    //通过pkg,version判断是否需要更新
    public boolean isNewerVersion(Pkg remotePkg, Pkg localPkg) {
        // An empty local package always counts as older. Otherwise the remote version code must be
        // strictly higher. For example, remote 12 and local 12 gives false, while remote 13 and
        // local 12 gives true.
        boolean isNewer = true;
        if (localPkg.isEmpty()) {
            isNewer = true;
        } else {
            if (remotePkg.getVc() <= localPkg.getVc()) {
                isNewer = false;
            }
        }
        return isNewer;
    }

    // endregion

    // region Database

    public LiveData<List<Pkg>> getAppListLiveData() {
        return appListLiveData;
    }

    // endregion

    // region SoundCtrl
    public void initialize() {
        //恢复app缓存
        soundCtrlApp = dataStore.getSoundCtrlApp();
        //刷新音效app安装状态
        initAppStoreStatus();
        //延时拉取音效app信息
        initSoundCtrlApp();
        // Runs with the cached sound-control app right away, before the asynchronous status
        // refresh and the delayed server check have finished.
        openSoundCtrlApp(false);
    }

    public boolean isSoundCtrlApp(Pkg app) {
        // Compares package names only, and expects a non-null app.
        return soundCtrlApp != null && app.getPkg().equals(soundCtrlApp.getPkg());
    }

    //启动音效服务
    public void openSoundCtrlApp(boolean isDisplayEdit) {
        // Returns without starting anything when no sound-control app is configured or it is not
        // installed on the system.
        if (soundCtrlApp == null || soundCtrlApp.isEmpty()) return;
        Pkg systemSoundCtrlApp = SystemHelper.getPkgFromSystem(application, soundCtrlApp.getPkg());
        if (systemSoundCtrlApp.isEmpty()) return;
        // When not opened for display editing, an installed version below 20518 is not started.
        // For example, version 20517 with isDisplayEdit false returns here, but with true it
        // continues.
        if (!isDisplayEdit && systemSoundCtrlApp.getVc() < 20518) return;
        String btName = "";
        // This local variable hides the dataStore field. btName stays empty when no store record
        // exists.
        Store dataStore = this.dataStore.getStore();
        if (dataStore != null) {
            btName = dataStore.getBtName();
        }
        ComponentName componentName = new ComponentName(soundCtrlApp.getPkg(), soundCtrlApp.getService());
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("dsp_is_display_window", isDisplayEdit);
        intent.putExtra("bt_name", btName);
        intent.putExtra("lang", FeatureFlags.isTraditionalChinese() ? "tw" : "cn");
        Logger2.d("AppStore openSoundCtrlApp service: %s, isDisplay: %s, btName: %s, lang: %s", soundCtrlApp.getService(), isDisplayEdit, btName, AppConfig.getBaseLanguage());
        application.startService(intent);
        // Cleared again only when switchSoundCtrlApp's uninstall of an old sound-control app
        // succeeds.
        AppConfig.soundCtrlOpened = true;
    }

    //是否配置了音效app
    public boolean hasSoundCtrlApp() {
        return soundCtrlApp != null && !TextUtils.isEmpty(soundCtrlApp.getPkg());
    }

    // endregion

    // region Install

    public void onActivityResume() {
        Logger2.d("AppStore onActivityResume");
        // Resume first asks the installer to re-check pending installs, then restarts the focus
        // poll.
        this.installer.checkInstalled();
        // 启动轮询检测app是否在后台
        if (backgroundCheckDisposable != null && !backgroundCheckDisposable.isDisposed()) {
            backgroundCheckDisposable.dispose();
        }
        // Observable.interval runs on RxJava's computation scheduler, and its first tick arrives
        // five seconds after resume. Each tick calls killBackgroundApp until onActivityPause
        // disposes the subscription.
        backgroundCheckDisposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribe(this::onBackgroundCheckTick,
                        Logger2::d);
    }

    // endregion

    // region Private

    public boolean isCurrentAppScreenCast() {
        return this.currentOpenApp != null && this.currentOpenApp.screenCast();
    }

    public boolean hasCurrentOpenApp() {
        return this.currentOpenApp != null;
    }

    private void onBackgroundCheckTick(Long tick) {
        // The tick count is ignored; each tick performs the same check.
        killBackgroundApp();
    }

    public void onActivityPause() {
        if (backgroundCheckDisposable != null && !backgroundCheckDisposable.isDisposed()) {
            backgroundCheckDisposable.dispose();
        }
    }

    private void killBackgroundApp() {
        if (currentOpenApp == null) {
            Logger2.d("AppStore killBackgroundApp empty app");
            return;
        }
        Logger2.v("AppStore currentOpenApp: %s", currentOpenApp.getName());
        // A focused app is left alone and currentOpenApp is kept, so the next tick checks it
        // again.
        if (SystemHelper.isAppFocused(currentOpenApp.getPkg())) {
            Logger2.d("AppStore app: %s isFrontRunning, don't kill", currentOpenApp.getPkg());
            return;
        }
        // Apps that need a background process are not stopped, but they are still forgotten below.
        if (null != currentOpenApp && !currentOpenApp.needBackgroundProcess()) {
            if (isPackageName(currentOpenApp.getPkg())) {
                Logger2.d("AppStore killBackgroundApp: %s", currentOpenApp.getPkg());
                String command = "am force-stop " + currentOpenApp.getPkg();
                // The force-stop command is sent through systemController.installPackage with a
                // null callback, so its result is not observed.
                systemController.installPackage(command, null);
            } else {
                Logger2.e("AppStore killBackgroundApp invalid package name: %s", currentOpenApp.getPkg());
            }
        }
        // Cleared on every path that reaches here, so later ticks return early until launchApp
        // records another app.
        currentOpenApp = null;
    }

    private static boolean isPackageName(String pkg) {
        return pkg != null && PACKAGE_NAME_PATTERN.matcher(pkg).matches();
    }

    private void initAppListStatus() {
        //refreshAppStatuses根据系统安装情况刷新app状态
        Observable.just(false)
                .subscribeOn(Schedulers.computation())
                .map(this::refreshAppStatuses)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // onNext casts the value back to Boolean because the Observer is raw.
                        // refreshAppStatuses always emits true.
                        onRefreshed((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "AppStore initAppListStatus error");
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onRefreshed(Boolean value) {
                        postAppList();
                    }
                });
    }

    private Boolean refreshAppStatuses(Boolean value) {
        // Sets status 0 when the system has no such package and 4 when it does. Null and empty
        // entries are skipped and keep their old status.
        for (Pkg app : appList) {
            if (app == null || app.isEmpty()) continue;
            Pkg systemPkg = SystemHelper.getPkgFromSystem(application, app.getPkg());
            if (systemPkg.isEmpty()) {
                app.setStatus(0);
            } else {
                app.setStatus(4);
            }
        }
        return true;
    }

    private void postAppList() {
        List<Pkg> tempList = new ArrayList<>();
        for (Pkg app : appList) {
            // In non-release builds, apps that do not support portrait are left out; release
            // builds keep every entry. Listeners and LiveData get a new list, but the Pkg objects
            // in it are shared with appList.
            if (!FeatureFlags.isReleaseBuild() && !app.isSupportPortrait()) continue;
            tempList.add(app);
        }
        for (PkgListener l : listeners) {
            l.onAppListChanged(tempList);
        }
        // postValue may be called from the computation thread; LiveData observers receive the list
        // on the main thread.
        appListLiveData.postValue(tempList);
    }

    private void updateAppStoreList(GetAppStoreListResponse response) {
        if (response.isOK()) {
            List<Pkg> tempList;
            // An OK but empty response becomes an empty list. mergeAppLists then treats every
            // cached app that is still installed as removed.
            if (response.isEmpty()) {
                Logger2.d("AppStore updateAppStoreList empty response.");
                tempList = new ArrayList<>();
            } else {
                tempList = restoreAppStatuses(appList, response.getList());
            }
            mergeAppLists(appList, tempList);
            // saveAppList reads the field after mergeAppLists has reassigned it, so the merged
            // list is what gets stored.
            saveAppList(appList);
        } else {
            Logger2.e("AppStore updateAppStoreList error, code: %s, msg: %s", response.getErrcode(), response.getErrmsg());
        }
    }

    private static void logUpdateError(Throwable e) {
        Logger2.e(e, "AppStore updateAppStoreList error.");
    }

    /**
     * Server entries keep the status of the cached entry with the same package name, and keep its
     * progress only when that status is 2. Unmatched server entries keep their own values, and
     * null or empty server entries are dropped.
     */
    private List<Pkg> restoreAppStatuses(List<Pkg> oldList, List<Pkg> newList) {
        List<Pkg> mergedList = new ArrayList<>();
        for (Pkg pkg : newList) {
            if (pkg == null || pkg.isEmpty()) {
                continue;
            }
            for (Pkg existingPkg : oldList) {
                if (existingPkg == null || existingPkg.isEmpty()) {
                    continue;
                }
                // 找到对应的应用
                if (pkg.getPkg().equals(existingPkg.getPkg())) {
                    pkg.setStatus(existingPkg.getStatus());
                    if (existingPkg.getStatus() == 2) {
                        pkg.setProgress(existingPkg.getProgress());
                    }
                    break;
                }
            }
            mergedList.add(pkg);

        }
        return mergedList;
    }

    private void mergeAppLists(List<Pkg> oldList, List<Pkg> newList) {
        List<Pkg> mergedList = new ArrayList<>();
        List<Pkg> removedList = new ArrayList<>();
        // Server apps found on the system get status 4, and are marked for upgrade when the
        // server's version code is higher. For example, server 13 with installed 12 gives
        // needUpgrade true.
        for (Pkg pkg : newList) {
            if (pkg == null || pkg.isEmpty()) continue;
            Pkg systemPkg = SystemHelper.getPkgFromSystem(application, pkg.getPkg());
            if (!systemPkg.isEmpty()) {
                // 版本更高，则标记需要更新
                pkg.setNeedUpgrade(isNewerVersion(pkg, systemPkg));
                pkg.setStatus(4);
            }
            mergedList.add(pkg);
        }
        // Cached apps missing from the new list are collected only if still installed. For
        // example, cached [a, b] with new [a] and b installed gives removedList [b]; if b is not
        // installed it is simply dropped.
        for (Pkg oldPkg : oldList) {
            if (containsPkg(oldPkg, newList)) continue;
            // 扫描，如果已安装则卸载
            Pkg systemPkg = SystemHelper.getPkgFromSystem(application, oldPkg.getPkg());
            if (!systemPkg.isEmpty()) removedList.add(oldPkg);
        }
        // appList is replaced before postAppList, so listeners see the merged list.
        // handleRemovedApps runs after the list has been published.
        this.appList = mergedList;
        postAppList();

        handleRemovedApps(removedList);
    }

    private boolean containsPkg(Pkg target, List<Pkg> list) {
        // Matches by package name only. A null or empty target never matches, and null entries in
        // the list are skipped.
        if (target == null || target.isEmpty()) return false;
        for (Pkg pkg : list) {
            if (pkg == null) {
                continue;
            }
            if (target.getPkg().equals(pkg.getPkg()))
                return true;
        }
        return false;
    }

    private void saveAppList(List<Pkg> pkgList) {
        dataStore.setAppStore(pkgList);
    }

    private void handleRemovedApps(List<Pkg> removedList) {
        // An empty removal list never reaches the Uninstaller.
        if (removedList.size() == 0) {
            return;
        }
        soundCtrlController.start(removedList);
    }

    // endregion

    // region SoundCtrl

    private boolean isSoundCtrlPkg(String pkg) {
        // Compares package strings; a null or empty sound-control app matches nothing.
        return soundCtrlApp != null && !soundCtrlApp.isEmpty() && soundCtrlApp.getPkg().equals(pkg);
    }

    private void initSoundCtrlApp() {
        Logger2.d("AppStore initSoundCtrlApp.");
        // After 15 seconds the sound-control list is requested once. The request replaces any
        // request still pending.
        Observable.timer(15L, TimeUnit.SECONDS).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                onTick((Long) value);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.e(e, "AppStore initSoundCtrlApp");
            }

            @Override
            public void onComplete() {
            }

            // The timer emits a single value; it is ignored and only starts the request.
            public void onTick(Long tick) {
                requestSoundCtrlList();
            }
        });
    }

    private void requestSoundCtrlList() {
        if (soundCtrlDisposable != null && !soundCtrlDisposable.isDisposed()) {
            soundCtrlDisposable.dispose();
        }
        // The "soundCtrl" request also sends whether this is a release build, along with the model
        // and ROM version.
        GetAppStoreListRequest request = new GetAppStoreListRequest(
                "soundCtrl",
                FeatureFlags.isReleaseBuild(),
                Build.MODEL,
                RomUtil.getRomVersion());
        soundCtrlDisposable = appStoreApi
                .getAppStoreList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::checkSoundCtrlApp)
                .subscribe(this::handleSoundCtrlResponse,
                        AppStoreManager::logSoundCtrlCheckError);
    }

    private static void logSoundCtrlCheckError(Throwable e) {
        Logger2.e(e, "AppStore checkSoundCtrlApp error.");
    }

    private void handleSoundCtrlResponse(GetAppStoreListResponse response) {
        if (response.isOK()) {
            // The view is updated only for OK responses. Error responses were already logged in
            // checkSoundCtrlApp.
            updateSoundCtrlState();
        }
    }

    private GetAppStoreListResponse checkSoundCtrlApp(GetAppStoreListResponse response) {
        if (response.isOK()) {
            Pkg serverPkg = null;
            if (response.isEmpty()) {
                Logger2.d("AppStore checkSoundCtrlApp empty response.");
            } else {
                // Only the first server entry is used. An empty list leaves serverPkg null, which
                // clears the sound-control app and stores null.
                serverPkg = response.getList().get(0);
            }
            switchSoundCtrlApp(soundCtrlApp, serverPkg);
            // The server's choice is saved after the switch, so the next initialize restores it.
            // Error responses leave both the memory and the stored values unchanged.
            saveSoundCtrlApp(serverPkg);
        } else {
            Logger2.e("AppStore checkSoundCtrlApp error, code: %s, msg: %s", response.getErrcode(), response.getErrmsg());
        }
        return response;
    }

    // 音效app变化时卸载旧的音效，并按需安装新的音效
    private void switchSoundCtrlApp(Pkg old, Pkg newPkg) {
        Logger2.d("AppStore checkSoundCtrlApp");
        // The old app is uninstalled only when it existed and differs from the server's package.
        // The callback just logs, and its onData also clears the opened flag.
        if (old != null && !old.isEmpty()) {
            if (!old.isSame(newPkg)) {
                Logger2.d("AppStore soundCtrlApp change, uninstall old...");
                systemController.uninstallPackage(old.getPkg(), new ResultCallback() {
                    @Override
                    public void onCode(int code) {
                        Logger2.e("AppStore checkSoundCtrlApp uninstall error");
                    }

                    @Override
                    public void onData(Object object) {
                        Logger2.d("AppStore checkSoundCtrlApp uninstall: %s", old.getPkg());
                        AppConfig.soundCtrlOpened = false;
                    }
                });
            }
        }
        //用server的覆盖
        soundCtrlApp = newPkg;
        if (soundCtrlApp != null) {
            Pkg localPkg = SystemHelper.getPkgFromSystem(application, soundCtrlApp.getPkg());
            // A missing or older installed copy resets the status to 0 and queues an install.
            // Otherwise the status becomes 4 and any leftover APK file at the installer's path is
            // deleted, ignoring the result.
            if (isNewerVersion(soundCtrlApp, localPkg)) {
                Logger2.d("AppStore install soundCtrlApp...");
                soundCtrlApp.setStatus(0);
                installApp(soundCtrlApp);
            } else {
                soundCtrlApp.setStatus(4);
                String fileName = AppStoreInstaller.getApkFileName(soundCtrlApp);
                File file = new File(fileName);
                file.delete();
            }
        } else {
            Logger2.d("AppStore empty server soundCtrlApp!!!");
        }
    }

    private void saveSoundCtrlApp(Pkg pkg) {
        dataStore.setSoundCtrlApp(pkg);
    }

    private Boolean updateSoundCtrlStatus(Boolean value) {
        // Same check as refreshAppStatuses, but for the sound-control app alone. A null or empty
        // app is left untouched, and the method always returns true.
        if (soundCtrlApp != null && !soundCtrlApp.isEmpty()) {
            Pkg systemSoundCtrlApp = SystemHelper.getPkgFromSystem(application, soundCtrlApp.getPkg());
            if (!systemSoundCtrlApp.isEmpty()) {
                soundCtrlApp.setStatus(4);
            } else {
                soundCtrlApp.setStatus(0);
            }
        }
        return true;
    }

    private void updateSoundCtrlState() {
        // The Lazy view is resolved on first use. It reports installed only for a non-null,
        // non-empty app whose own isInstalled is true.
        statusHolder.get().setSoundCtrlInstalled(soundCtrlApp != null
                && !soundCtrlApp.isEmpty()
                && soundCtrlApp.isInstalled());
    }

    private void initAppStoreStatus() {
        // The status check runs on the computation thread, then switches to the main thread before
        // touching the view.
        Observable.just(false)
                .subscribeOn(Schedulers.computation())
                .map(this::updateSoundCtrlStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        onSynced((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "AppStore initAppListStatus error");
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onSynced(Boolean value) {
                        updateSoundCtrlState();
                    }
                });
    }

    private void installNextApp() {
        // An empty queue ends the chain. Each install started here continues the chain only from
        // onSuccess, onFail or onCancel.
        if (installQueue.size() == 0) {
            Logger2.d("AppStore install all app finish.");
            return;
        }
        Pkg next = installQueue.get(0);
        // The head is removed before downloading, so a failed or cancelled install is not retried
        // unless installApp queues it again.
        installQueue.remove(0);
        for (PkgListener l : listeners) {
            // Progress is reset inside the listener loop, so with no listeners the previous
            // progress value is kept.
            next.setProgress(0);
            l.onProgress(next);
        }
        // 提交下载安装任务
        installer.download(next, new AppStoreInstaller.InstallCallback() {
            @Override
            public void onDownloaded(String path) {
                Logger2.d("AppStore onDownloadSuccess");
                if (isSoundCtrlPkg(next.getPkg())) {
                    // The downloaded path is stored on the sound-control app, which is the same
                    // object that was queued from switchSoundCtrlApp.
                    soundCtrlApp.setPath(path);
                }
            }

            @Override
            public void onInstall(String path) {
                for (PkgListener l : listeners) {
                    l.onInstalling(next);
                }
            }

            @Override
            public void onSuccess() {
                // A sound-control install starts its service instead of notifying listeners or
                // updating the store list.
                if (isSoundCtrlPkg(next.getPkg())) {
                    Logger2.d("AppStore install soundCtrlApp success");
                    openSoundCtrlApp(false);
                    installNextApp();
                } else {
                    Logger2.d("AppStore install onSuccess");
                    for (PkgListener l : listeners) {
                        l.onInstallSuccess(next);
                    }
                    // The queued object may be a different instance from the appList entry, so its
                    // status is copied by package name before the list is posted.
                    next.setStatus(4);
                    updateAppStatus(next);
                    postAppList();
                    installNextApp();
                }
            }

            @Override
            public void onFail() {
                Logger2.e("AppStore install onFail");
                for (PkgListener l : listeners) {
                    l.onInstallFail(next);
                }
                // A failure leaves the app's status unchanged and moves on to the next queued app.
                installNextApp();
            }

            @Override
            public void onProgress(long current, long total) {
                //音效在下载使用无感下载
                if (isSoundCtrlPkg(next.getPkg())) return;
                int progress = 0;
                if (total > 0) {
                    // The multiplication is done in long before the cast. For example, 512 of 2048
                    // bytes gives 51200 / 2048 = 25. An unknown total of 0 or less reports 0.
                    progress = (int) (current * 100 / total);
                }
                next.setProgress(progress);
                for (PkgListener l : listeners) {
                    l.onProgress(next);
                }
            }

            @Override
            public void onCancel() {
                Logger2.d("AppStore install onCancel");
                for (PkgListener l : listeners) {
                    l.onInstallCancel(next);
                }
                installNextApp();
            }
        });
    }

    public void updateAppStatus(Pkg pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return;
        }
        // Only the first entry with the same package name is updated, and its progress is copied
        // only when the status is 2. Entries in appList must be non-null here.
        for (Pkg item : appList) {
            if (item.getPkg().equals(pkg.getPkg())) {
                item.setStatus(pkg.getStatus());
                if (pkg.getStatus() == 2) {
                    item.setProgress(pkg.getProgress());
                }
                break;
            }
        }
    }

    // endregion

    // region H1

    private void loadInstalledApps() {
        // The list is replaced by the system's user packages, without store metadata.
        appList = SystemHelper.getUserPackages(application);
        for (Pkg pkg : appList) {
            if (soundCtrlApp != null && pkg.getPkg().equals(soundCtrlApp.getPkg())) {
                // The loop stops right after removing the entry, so the for-each never advances
                // past a structural change, which would throw ConcurrentModificationException.
                appList.remove(pkg);
                break;
            }
        }
        // Only the LiveData is updated here; PkgListener objects do not get onAppListChanged on
        // this path.
        appListLiveData.postValue(appList);
    }

    private void checkBackgroundApp() {
        // Runs on the computation thread. The result is only logged.
        Observable.just(false)
                .subscribeOn(Schedulers.computation())
                .map(this::killNonBackgroundApps)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object value) {
                        onChecked((Boolean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "AppStore checkBackgroundApp error");
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onChecked(Boolean flag) {
                        Logger2.d("AppStore checkBackgroundApp result: %s", flag);
                    }
                });
    }

    public Boolean killNonBackgroundApps(Boolean value) {
        for (Pkg pkg : appList) {
            if (pkg == null) continue;
            // Every entry that needs no background process and has a valid package name gets a
            // force-stop command, passed to systemController.setInputSource. Invalid names are
            // logged and skipped.
            if (!pkg.needBackgroundProcess()) {
                if (!isPackageName(pkg.getPkg())) {
                    Logger2.e("AppStore checkBackgroundApp invalid package name: %s", pkg.getPkg());
                    continue;
                }
                Logger2.d("AppStore checkBackgroundApp kill: %s", pkg.getPkg());
                String command = "am force-stop " + pkg.getPkg();
                systemController.setInputSource(command);
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInstall(StringBox box) {
        //状态改变了，更新appList状态
        if (box != null && !box.isEmpty()) {
            Logger2.d("AppStore event install success: %s", box.getValue());
            if (FeatureFlags.songConfig.ui.appCenter) {
                loadInstalledApps();
                // In app-center mode the list is reloaded, and the sound-control status is also
                // refreshed when the event names that app.
                if (isSoundCtrlPkg(box.getValue())) {
                    Logger2.d("AppStore event install soundCtrlApp success");
                    // isSoundCtrlPkg returned true, so soundCtrlApp is non-null here.
                    Pkg systemSoundCtrlApp = SystemHelper.getPkgFromSystem(application, soundCtrlApp.getPkg());
                    if (!systemSoundCtrlApp.isEmpty()) {
                        soundCtrlApp.setStatus(4);
                        updateSoundCtrlState();
                    }
                }
            } else {
                if (isSoundCtrlPkg(box.getValue())) {
                    Logger2.d("AppStore event install soundCtrlApp success");
                    Pkg systemSoundCtrlApp = SystemHelper.getPkgFromSystem(application, soundCtrlApp.getPkg());
                    if (!systemSoundCtrlApp.isEmpty()) {
                        soundCtrlApp.setStatus(4);
                        updateSoundCtrlState();
                    }
                } else {
                    // A full status refresh happens only when a listed app that was not yet
                    // installed is reported. Events for installed or unlisted apps change nothing.
                    for (Pkg pkg : appList) {
                        if (box.getValue().equals(pkg.getPkg()) && !pkg.isInstalled()) {
                            initAppListStatus();
                            break;
                        }
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUninstall(StringHolder box) {
        if (box != null && !box.isEmpty()) {
            Logger2.d("AppStore event uninstall: %s", box.getValue());
            if (FeatureFlags.songConfig.ui.appCenter) {
                loadInstalledApps();
            } else {
                // Any listed package triggers a full refresh whatever its current status. Unlisted
                // packages are ignored outside app-center mode.
                for (Pkg pkg : appList) {
                    if (box.getValue().equals(pkg.getPkg())) {
                        initAppListStatus();
                        break;
                    }
                }
            }
        }
    }
    // endregion
}
