package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.network.http.response.ThirdCacheResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * config and clear cache
 */
public class CacheCleaner {
    MuseHttpClient api;
    Application application;
    DesktopDataStore cacheDao;

    private void fillCachePaths(ObservableEmitter emitter) {
        emitter.onNext(cacheDao.getThirdPackage());
        emitter.onComplete();
    }

    public void fetchThirdCache() {
        api.getThirdCache()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ThirdCacheResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ThirdCacheResponse thirdCacheResponse) {
                        if (thirdCacheResponse.isOK()) {
                            cacheDao.setThirdPath(thirdCacheResponse.paths);
                            cacheDao.setThirdPackage(thirdCacheResponse.packages);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void fillCacheDirs(ObservableEmitter emitter) {
        emitter.onNext(cacheDao.getThirdPath());
        emitter.onComplete();
    }

    public void clearThirdCache() {
        clearThirdPaths();
        clearThirdPackages();
    }

    private void clearThirdPackages() {
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> fillCachePaths(emitter))
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> packages) {
                        if (SystemHelper.isSharedSystemUid(application)) {
                            Method deleteApplicationCacheFilesMethod = null;
                            PackageManager pm = application.getPackageManager();
                            for (String packageName : packages) {
                                try {
                                    deleteApplicationCacheFilesMethod = PackageManager.class.getMethod("deleteApplicationCacheFiles",
                                            String.class, IPackageDataObserver.class);
                                    deleteApplicationCacheFilesMethod.invoke(pm, packageName, new PackageDeleteObserver());
                                    Logger2.log("clear third package: %s", packageName);
                                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                                    Logger2.log("clear third package fail: %s", e.getMessage());
                                }
                            }
                        } else {
                            for (String packageName : packages) {
                                try {
                                    File androidDataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
                                    String cachePath = new File(androidDataDir, packageName + "/cache").getPath();
                                    if (!isInsideDir(androidDataDir, new File(cachePath))) {
                                        Logger2.log("clear third package android cache fail: %s", packageName);
                                        continue;
                                    }
                                    FileUtil2.deletePath(cachePath);
                                    Logger2.log("clear third package android cache: %s", packageName);
                                } catch (Exception e) {
                                    Logger2.log("clear third package android cache fail: %s", e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void clearThirdPaths() {
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> fillCacheDirs(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> paths) {
                        for (String path : paths) {
                            try {
                                FileUtil2.deletePath(path);
                                Logger2.log("clear third path: %s", path);
                            } catch (Exception e) {
                                Logger2.log("clear third path fail: %s", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    static class PackageDeleteObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            Logger2.log("onRemoveCompleted %s, succeeded: %s", packageName, succeeded);
        }
    }
}
