/*
 * Downloads the store's four visual materials and installs them through a single chain of stages:
 * app launch logo, then app main logo, then boot animation, then boot logo. Each stage calls the
 * next one whether it succeeded or failed. loadStore first copies the store's materials into
 * fields through applyStore, then either starts the chain at once or waits for the desktop-started
 * callback. Stages that write system files set systemWritten. finishBootUpdate ends the chain by
 * syncing the user skin and calling scheduleReboot, which resets the display after a system write
 * or exits the app after a skin or language change. The material fields and the flags are shared
 * by callbacks, and some of those callbacks run on RxJava background threads.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.StoreMaterial;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StoreMaterialManager {
    private Context context;
    private DesktopDataStore materialDao;
    private SystemCtrlManager systemShell;
    private SkinManager templateManager;
    /**
     * Built here from the injected HTTP client rather than injected directly; all four stages
     * download through it.
     */
    private MaterialDownloader downloader;

    /**
     * App-private files directory, captured once at construction; the store directory and the
     * launch-logo path are both built under it.
     */
    private String filesDir;

    /**
     * The four material fields are replaced on each applyStore call and read by the stage
     * callbacks, which set each material's local path as they go.
     */
    private StoreMaterial bootLogo;
    private StoreMaterial bootAnimation;
    private StoreMaterial appLaunchLogo;
    private StoreMaterial appMainLogo;

    /**
     * Gives observers the main logo path: an empty string when the store has no main logo, or the
     * new path after a download.
     */
    private MutableLiveData<String> logoPathLiveData = new MutableLiveData<>();

    /**
     * Set once the desktop-started callback fires and never cleared, so every later loadStore
     * starts the chain at once instead of waiting.
     */
    private boolean launchRequested = false;
    /**
     * Reset by each loadStore; when true, scheduleReboot resets the display instead of exiting the
     * app. It is set as soon as a write step is allowed to proceed, before its copy finishes.
     */
    private boolean systemWritten = false; // 系统目录编辑记录
    private boolean rebootNeeded = false;  // 是否重启
    private boolean languageChanged = false; // 语言变化

    /**
     * Only stores collaborators; no stage runs until loadStore is called.
     */
    public StoreMaterialManager(Application context, MuseHttpClient httpClient, DesktopDataStore materialDao
            , SystemCtrlManager systemShell, SkinManager templateManager) {
        this.context = context;
        this.materialDao = materialDao;
        this.systemShell = systemShell;
        this.templateManager = templateManager;
        this.downloader = new MaterialDownloader(httpClient);
        this.filesDir = context.getFilesDir().getPath();
    }

    /**
     * Passed as the listener in loadStore; marks the launch as seen, then starts the chain at the
     * launch logo.
     */
    private void onDesktopStarted() {
        launchRequested = true;
        updateAppLaunchLogo();
    }

    /**
     * 刷写开机logo镜像
     */
    private void flashBootLogo(String srcPath) {
        Logger2.info("StoreMaterialManager updateBootLogoImg");
        // Copies the downloaded image byte for byte onto a fixed block device with busybox dd; the
        // path is concatenated without quoting, so it must contain no spaces.
        String cmd = "busybox dd if="+srcPath+" of=/dev/block/mmcblk0p7";

        // The command string goes to installPackage; onCode is handled as failure and onData as
        // success, and both delete the image and end the chain with finishBootUpdate.
        systemShell.installPackage(cmd, new ResultCallback() {
            @Override
            public void onCode(int code) {
                Logger2.error("StoreMaterialManager updateBootLogo onFail: %s", code);
                FileUtil2.deleteFile(new File(srcPath));
                finishBootUpdate();
            }
            @Override
            public void onData(Object data) {
                Logger2.info("StoreMaterialManager updateBootLogoImg onSuccess: %s", data);
                systemWritten = true;
                // Records the material MD5 through setBootAnimationMd5; updateBootLogo reads it
                // back with getBootAnimationMd5 and skips a logo with the same MD5 next time.
                materialDao.setBootAnimationMd5(bootLogo.getMd5());
                FileUtil2.deleteFile(new File(srcPath));
                finishBootUpdate();
            }
        });
    }

    /**
     * 拷贝开机动画  bootanimation.zip
     */
    private void copyBootAnimation(String srcFile, String targetPath) {
        // The copy runs only inside queryInfo's success callback; if queryInfo fails, the
        // animation is dropped, the downloaded file is left in place and the chain moves on to the
        // boot logo.
        systemShell.queryInfo(new ResultCallback() {
            @Override
            public void onCode(int i) {
                Logger2.error("StoreMaterialManager remountSystemDir error: %s", i);
                updateBootLogo();
            }

            @Override
            public void onData(Object o) {
                Logger2.info("StoreMaterialManager remount success");
                // Set before the copy runs, so even a failed copy leads scheduleReboot to take the
                // system-write branch.
                systemWritten = true;

                // Plain cp over the file at targetPath, which is the same file whose MD5 decided
                // that this download was needed.
                String cpCmd = "cp "+srcFile+" "+targetPath;
                systemShell.installPackage(cpCmd, new ResultCallback() {
                    @Override
                    public void onCode(int code) {
                        Logger2.error("StoreMaterialManager updateBootAnimation copy fail");
                        new File(srcFile).delete();
                        updateBootLogo();
                    }

                    @Override
                    public void onData(Object data) {
                        Logger2.info("StoreMaterialManager BootAnimation copy success");
                        systemWritten = true;

                        // The permission command goes to setInputSource without waiting for a
                        // result; the source file is then deleted and the chain continues.
                        String mod = "chmod 644 "+targetPath;
                        systemShell.setInputSource(mod);
                        new File(srcFile).delete();
                        updateBootLogo();
                    }
                });
            }
        });
    }

    /**
     * Emits the single verification result and never completes, so every subscriber acts in
     * onNext; an exception thrown by verifyFile reaches onError through Observable.create.
     */
    private static void emitMd5Check(String filePath, String expectedMd5, ObservableEmitter<Boolean> emitter) {
        emitter.onNext(Md5Util.verifyFile(filePath, expectedMd5));
    }

    /**
     * isRemedy is only passed through to copyBootLogo, where it selects a reboot instead of
     * finishing the chain.
     */
    private void unzipBootLogo(String zipPath, boolean isRemedy) {
        Logger2.info("StoreMaterialManager unzipBootLogo");
        File downloadedZip = new File(zipPath);
        // Extraction happens beside the zip: for /a/b/x.zip the files go to /a/b/bootlogo, and
        // /a/b is the path handed on for deletion after copying.
        String extractionTarget = downloadedZip.getParentFile().getPath();
        String logoExtractionDir = extractionTarget + File.separator + "bootlogo";
        List<File> bmpCandidates = new ArrayList<>();

        try {
            // 1. Unzip
            List<File> allExtractedFiles = ZipUtils2.unzipFile(zipPath, logoExtractionDir);

            // A null result is treated as an empty list, which ends the stage through
            // copyBootLogo's empty check.
            if (allExtractedFiles == null) {
                Logger2.error("StoreMaterialManager unzip null list");
                allExtractedFiles = new ArrayList<>();
            }

            // 2. Filter for valid BMP files
            for (File f : allExtractedFiles) {
                String currentPath = f.getPath();
                // Keeps regular files whose path ends in bmp and skips dot-prefixed names; for
                // example, logo.bmp is kept and .logo.bmp is not.
                if (f.isFile() && currentPath.endsWith("bmp") && !f.getName().startsWith(".")) {
                    bmpCandidates.add(f);
                }
            }
        } catch (Exception e) {
            // Errors are only logged; any candidates gathered before the failure are still copied,
            // and the zip is still deleted.
            Logger2.error(e, "StoreMaterialManager unzipBootLogo error");
        }

        // 3. Cleanup
        downloadedZip.delete();

        // 4. Trigger system write step
        copyBootLogo(bmpCandidates, extractionTarget, isRemedy);
    }


    /**
     * 拷贝开机logo  bmp格式
     */
    private void copyBootLogo(final List<File> bootLogoList, String targetUpdate,  boolean isRemedy) {
        // No bitmaps means nothing to write, so the chain ends without setting systemWritten.
        if(bootLogoList.size() == 0) {
            finishBootUpdate();
            return;
        }

        // If queryInfo fails, a normal run finishes the chain, but a remedy run stops here with no
        // skin sync and no reboot.
        systemShell.queryInfo(new ResultCallback() {
            @Override
            public void onCode(int i) {
                Logger2.error("StoreMaterialManager remountSystemDir error: %s", i);
                if(!isRemedy) {
                    finishBootUpdate();
                }
            }

            @Override
            public void onData(Object o) {
                Logger2.info("StoreMaterialManager copyBootLogo remount success");
                systemWritten = true;

                // Bitmaps go into the same system media directory that receives the boot
                // animation.
                String sysMediaDir = getSystemMediaDir();
                FileCopier copier = new FileCopier(systemShell);

                // Success and failure differ only in the MD5 record: both delete the working
                // directory, and a remedy run goes straight to scheduleReboot(true), skipping the
                // skin sync.
                copier.start(bootLogoList, sysMediaDir, new FileCopier.Callback2() {
                    @Override
                    public void onSuccess() {
                        Logger2.info("StoreMaterialManager copyBootLogo success");
                        materialDao.setBootAnimationMd5(bootLogo.getMd5());
                        FileUtil2.deleteFile(new File(targetUpdate));
                        if(isRemedy) {
                            scheduleReboot(true);
                        } else {
                            finishBootUpdate();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Logger2.info("StoreMaterialManager copyBootLogo onFail");
                        FileUtil2.deleteFile(new File(targetUpdate));
                        if(isRemedy) {
                            scheduleReboot(true);
                        } else {
                            finishBootUpdate();
                        }
                    }
                });
            }
        });
    }

    /**
     * rebootBootLogo only selects the toast text. A system write takes priority: it shows a toast,
     * then resets the display after five seconds. Otherwise a pending skin reboot or a language
     * change shows a toast and exits the app after five seconds. With none of the three flags set,
     * nothing happens.
     */
    private void scheduleReboot(boolean rebootBootLogo) {
        if(systemWritten) {
            // 5秒后重启
            Observable.just(0)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            ToastUtils.showLong(context, rebootBootLogo ? R.string.store_reboot_boot_logo_hint : R.string.store_reboot_hint);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // The timer emits once after five seconds; the action runs on the main thread and also
            // runs on error, so it happens either way.
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Long tick) {
                            systemShell.resetDisplay();
                        }

                        @Override
                        public void onError(Throwable e) {
                            systemShell.resetDisplay();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if(rebootNeeded || languageChanged) {
            // 5秒后重启应用
            Observable.just(0)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // When both flags are set, the language message is shown instead of
                            // the skin message.
                            ToastUtils.showLong(context, languageChanged ? R.string.setting_language_restart : R.string.skin_update_restart_app_hint);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long tick) {
                            ProcessExitReceiver.exitApp(context, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProcessExitReceiver.exitApp(context, true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // ================= UTILITY: MD5 VERIFICATION =================
    private Observable<Boolean> checkMd5Async(String targetPath, String md5) {
        // Deferred: the file is hashed only on subscribe, on the subscriber's scheduler; without
        // subscribeOn it runs synchronously on the caller's thread.
        return Observable.create(emitter -> emitMd5Check(targetPath, md5, emitter));
    }


    // ================= STAGE 1: UPDATE APP LAUNCH LOGO (PNG) =================
    private void updateAppLaunchLogo() {
        Logger2.info("StoreMaterialManager updateAppLaunchLogo.");

        // Skipped when the launch animation flag is off or the store has no launch logo; in that
        // case the cached launch logo file is deleted after the next stage has been started.
        if(!FeatureFlags.songConfig.ui.launchAnimation || appLaunchLogo == null || appLaunchLogo.isEmpty()) {
            Logger2.info("StoreMaterialManager none launchLogo.");
            updateAppMainLogo();
            deleteLaunchLogo();
            return;
        }

        checkAppLaunchLogo();
    }

    private void checkAppLaunchLogo() {
        // Always the fixed store/logo.png path, not the material's file name, so it matches where
        // the download below writes.
        String localLogoPath = getLaunchLogoFilePath();

        // No scheduler is set, so hashing runs on the calling thread and onNext fires before
        // subscribe returns.
        checkMd5Async(localLogoPath, appLaunchLogo.getMd5()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean noUpdate) {
                // A true result is treated as a match with the local file, so the existing file is
                // reused and nothing is downloaded.
                if(noUpdate) {
                    Logger2.info("StoreMaterialManager AppLaunchLogo no update.");
                    appLaunchLogo.setPath(localLogoPath);
                    updateAppMainLogo();
                } else {
                    Logger2.info("StoreMaterialManager updateAppLaunchLogo start download");
                    // Cleared before downloading, so a failed download leaves the path empty.
                    appLaunchLogo.setPath("");
                    String dirLogo = getStoreDir() + File.separator + "logo.png";
                    downloader.download(appLaunchLogo, dirLogo, new MaterialDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess(String path) {
                            Logger2.info("StoreMaterialManager updateAppLaunchLogo  onSuccess: %s", path);
                            appLaunchLogo.setPath(path);
                            updateAppMainLogo();
                        }

                        @Override
                        public void onFailure() {
                            Logger2.error("StoreMaterialManager updateAppLaunchLogo onFail");
                            updateAppMainLogo();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // Verification errors also advance the chain, leaving the path unchanged.
                updateAppMainLogo();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // ================= STAGE 2: UPDATE APP MAIN LOGO (PNG) =================
    private void updateAppMainLogo() {
        Logger2.info("StoreMaterialManager updateAppMainLogo.");

        // Observers receive an empty path, and the chain continues to the boot animation.
        if(appMainLogo == null || appMainLogo.isEmpty()) {
            logoPathLiveData.postValue("");
            updateBootAnimation();
            return;
        }

        // Uses the material's file name inside the store directory, the same path applyStore
        // restores.
        String localLogoPath = getStoreDir() + File.separator + appMainLogo.getFileName();

        // Checked synchronously on the current thread; on a match the path is set without posting
        // to logoPathLiveData.
        if(Md5Util.verifyFile(localLogoPath, appMainLogo.getMd5())) {
            Logger2.info("StoreMaterialManager AppMainLogo no update.");
            appMainLogo.setPath(localLogoPath);
            updateBootAnimation();
        } else {
            Logger2.info("StoreMaterialManager updateAppMainLogo start download");
            appMainLogo.setPath("");
            downloader.download(appMainLogo, localLogoPath, new MaterialDownloader.DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    Logger2.info("StoreMaterialManager updateAppMainLogo  onSuccess: %s", path);
                    appMainLogo.setPath(path);
                    // postValue hands the value to the main thread, so this callback may run on
                    // any thread.
                    logoPathLiveData.postValue(appMainLogo.getPath());
                    updateBootAnimation();
                }

                @Override
                public void onFailure() {
                    Logger2.error("StoreMaterialManager updateAppMainLogo onFail");
                    updateBootAnimation();
                }
            });
        }
    }


    // ================= STAGE 4: UPDATE BOOT LOGO (IMG/ZIP) =================
    private void updateBootLogo() {
        // Valid only when the URL ends with the ext chosen in applyStore (img on Og3a devices, zip
        // otherwise); an invalid material ends the chain without any write.
        if(bootLogo == null || bootLogo.isEmpty() || !bootLogo.getUrl().endsWith(bootLogo.getExt())) {
            Logger2.error("StoreMaterialManager updateBootLogo invalid bootLogo");
            finishBootUpdate();
            return;
        }

        String logoMd5 = materialDao.getBootAnimationMd5();

        // Skips when the material has no MD5 or the stored MD5 equals it: stored abc with material
        // abc downloads nothing, while an empty stored value always leads to a download.
        if(TextUtils.isEmpty(bootLogo.getMd5())
                || (!TextUtils.isEmpty(logoMd5) && logoMd5.equals(bootLogo.getMd5()))) {
            Logger2.info("StoreMaterialManager BootLogo no update.");
            finishBootUpdate();
            return;
        }

        Logger2.info("StoreMaterialManager updateBootLogo start download");
        bootLogo.setPath("");

        // This download call takes no target path; onSuccess receives the location of the
        // downloaded file.
        downloader.download(bootLogo, new MaterialDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                Logger2.info("StoreMaterialManager updateBootLogo onSuccess: %s", path);
                // Og3a devices take a raw image flashed to the block device; others take a zip of
                // bitmaps.
                if(DeviceModelUtils.isOg3aDevice()) {
                    flashBootLogo(path);
                } else {
                    unzipBootLogo(path, false);
                }
            }

            @Override
            public void onFailure() {
                Logger2.error("StoreMaterialManager updateBootLogo onFail");
                finishBootUpdate();
            }
        });
    }

    // ================= STAGE 3: UPDATE BOOT ANIMATION (ZIP) =================
    private void updateBootAnimation() {
        // Without an animation material, the chain skips straight to the boot logo.
        if(bootAnimation == null || bootAnimation.isEmpty()) {
            updateBootLogo();
            return;
        }

        // The MD5 is compared against the installed system file, so any difference in that file
        // leads to a fresh download.
        final String targetPath = getSystemMediaDir() + File.separator + bootAnimation.getFileName();

        // Hashing runs on a new thread, so the rest of this stage, and the boot logo stage that
        // follows, start from that thread.
        checkMd5Async(targetPath, bootAnimation.getMd5())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean noUpdate) {
                        if(noUpdate) {
                            Logger2.info("StoreMaterialManager BootAnimation no update.");
                            updateBootLogo();

                        } else {
                            Logger2.info("StoreMaterialManager updateBootAnimation start download");
                            bootAnimation.setPath("");
                            downloader.download(bootAnimation, new MaterialDownloader.DownloadCallback() {
                                @Override
                                public void onSuccess(String path) {
                                    Logger2.info("StoreMaterialManager updateBootAnimation  onSuccess: %s", path);
                                    copyBootAnimation(path, targetPath);
                                }

                                @Override
                                public void onFailure() {
                                    Logger2.error("StoreMaterialManager updateBootAnimation onFail");
                                    updateBootLogo();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateBootLogo();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs the skin sync on an IO thread and decides on a reboot only after its result arrives, so
     * rebootNeeded is set before scheduleReboot reads it.
     */
    private void finishBootUpdate() {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // default empty
                    }

                    @Override
                    public void onNext(Integer integer) {
                        templateManager.syncUserSkin(needReboot -> {
                            rebootNeeded = needReboot;

                            // The restart listener is cleared once the sync result is in, leaving
                            // the restart decision to scheduleReboot.
                            templateManager.clearRestartListener();
                            scheduleReboot(false);
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the sync is never reached, scheduleReboot uses the current flags, and
                        // rebootNeeded keeps its value from the previous load.
                        scheduleReboot(false);
                    }

                    @Override
                    public void onComplete() {
                        // default empty
                    }
                });
    }

    /**
     * Fixed system directory, used both as the boot animation target and for the bitmap copy.
     */
    private String getSystemMediaDir() {
        return "/system/media";
    }

    private String getStoreDir() {
        return filesDir + File.separator + "store";
    }

    /**
     * Empty before the first applyStore; afterwards it is the restored or downloaded path, which
     * may itself be empty.
     */
    public String getMainLogoPath() {
        return appMainLogo == null ? "" : appMainLogo.getPath();
    }

    // 安装
    public void applyStore(Store store) {
        // Each getter result is dereferenced immediately, so the store must supply all four
        // materials or this throws.
        bootLogo = store.getBootLogo();
        bootLogo.setName("bootlogo");
        // This ext is what updateBootLogo and forceUpdateBootLogo require the URL to end with.
        if(DeviceModelUtils.isOg3aDevice()) {
            bootLogo.setExt("img");
        } else {
            bootLogo.setExt("zip");
        }

        bootAnimation = store.getBootAnimation();
        bootAnimation.setName("bootanimation");
        bootAnimation.setExt("zip");

        appLaunchLogo = store.getAppLaunchLogo();
        appLaunchLogo.setName("muse_store_launch_logo");
        appLaunchLogo.setExt("png");

        appMainLogo = store.getAppMainLogo();
        appMainLogo.setName("muse_store_main_logo");
        appMainLogo.setExt("png");

        // Only the skin id is passed on here; the skin itself is synced later in finishBootUpdate.
        templateManager.setStoreSkinId(store.getSkinGroupId());

        // 恢复本地缓存的logo路径
        String localLogoPath = getStoreDir() + File.separator + appMainLogo.getFileName();
        File logoFile = new File(localLogoPath);

        // An empty main logo deletes the cached file; otherwise an existing file restores the path
        // before any download, so getMainLogoPath returns it immediately.
        if(appMainLogo.isEmpty()) {
            appMainLogo.setPath("");
            logoFile.delete();
        } else if (logoFile.exists()){
            appMainLogo.setPath(localLogoPath);
        }
    }

    // 载入并安装
    public void loadStore(Store store, boolean languageChange) {
        // A null store is ignored and leaves all flags unchanged.
        if(store == null) {
            return;
        }

        // Only systemWritten and languageChanged are reset per load; rebootNeeded is replaced
        // later by the skin sync result.
        systemWritten = false;
        languageChanged = languageChange;

        applyStore(store);

        // On a desktop build, except on S200Tw devices, the first load waits for the listener;
        // later loads and other builds start the chain immediately.
        if(!launchRequested && FeatureFlags.songConfig.isDesktop && !PlayerManager.isS200Tw()) {
            // 桌面应用等待回调后再开始更新
            systemShell.addTSBindListener(this::onDesktopStarted);
        } else {
            updateAppLaunchLogo();
        }
    }

    public LiveData<String> getLogoPathLiveData() {
        return logoPathLiveData;
    }

    /**
     * The same fixed path is used by checkAppLaunchLogo's download target and by deleteLaunchLogo.
     */
    public String getLaunchLogoFilePath() {
        return filesDir + File.separator + "store" + File.separator + "logo.png";
    }

    public void deleteLaunchLogo() {
        new File(getLaunchLogoFilePath()).delete();
    }

    /**
     * Like updateBootLogo but with no MD5 comparison, so it always downloads. It runs in remedy
     * mode: non-Og3a devices end in scheduleReboot(true) instead of the skin sync, while Og3a
     * devices still end in finishBootUpdate.
     */
    public void forceUpdateBootLogo() {
        if(bootLogo == null || bootLogo.isEmpty() || !bootLogo.getUrl().endsWith(bootLogo.getExt())) {
            Logger2.error("StoreMaterialManager forceUpdateBootLogo invalid bootLogo");
            finishBootUpdate();
            return;
        }

        Logger2.info("StoreMaterialManager forceUpdateBootLogo start download");
        bootLogo.setPath("");

        downloader.download(bootLogo, new MaterialDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                Logger2.info("StoreMaterialManager forceUpdateBootLogo onSuccess: %s", path);
                if(DeviceModelUtils.isOg3aDevice()) {
                    flashBootLogo(path);
                } else {
                    unzipBootLogo(path, true);
                }
            }

            @Override
            public void onFailure() {
                // A failed download stops here, with neither finishBootUpdate nor a reboot.
                Logger2.error("StoreMaterialManager forceUpdateBootLogo onFail");
            }
        });
    }

}
