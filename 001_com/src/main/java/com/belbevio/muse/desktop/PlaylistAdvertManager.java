/*
 * Fetches playlist adverts from the server, downloads each one's image into a local folder one at
 * a time, and hands out the downloaded ones in shuffled round-robin order. updateAdverts starts a
 * throttled request on an IO thread and handles the response on the main thread; a good response
 * replaces the queue, and downloadNext walks that queue through chained callbacks. When the queue
 * drains, files that no longer back a downloaded advert are deleted on a new thread, and the list
 * is shuffled. getToShowAdvert reads only shownAdverts, so it can return adverts from a list that
 * is still being filled.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.os.Environment;

import com.belbevio.muse.desktop.common.bean.PlaylistAdvert;
import com.belbevio.muse.desktop.common.bean.PlaylistAdvertImage;
import com.belbevio.muse.desktop.common.bean.StoreMaterial;
import com.belbevio.muse.desktop.network.http.request.GetPlaylistAdvertRequest;
import com.belbevio.muse.desktop.network.http.response.GetPlaylistAdvertResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistAdvertManager {
    /**
     * 1 when the VIP flag was last set valid, otherwise 0; sent with each advert request.
     */
    private int vipState = 0;
    private int showIndex = 0;
    /**
     * Adverts whose image downloaded, in display order; showIndex points into this list.
     */
    private List<PlaylistAdvert> shownAdverts = new ArrayList<>();
    /**
     * Queue of adverts still to download; it is the response list itself, consumed from the front.
     */
    private List<PlaylistAdvert> pendingAdverts = new ArrayList<>();
    private MuseHttpClient repository;
    private MaterialDownloader downloader;
    private Disposable updateDisposable;
    /**
     * Snapshot read by the deletion thread; volatile so that thread sees the latest assignment.
     */
    private volatile List<PlaylistAdvert> cleanupAdverts = new ArrayList<>();
    private File saveDir;
    /**
     * Zero until a successful response; ensureAdverts uses it to tell whether any fetch has
     * succeeded.
     */
    private long lastFetchTime;

    private long lastRequestTime;

    public PlaylistAdvertManager(Application application, MuseHttpClient repository) {
        this.repository = repository;
        downloader = new MaterialDownloader(repository);
        lastFetchTime = 0;

        File cacheDir = application.getExternalCacheDir();
        String saveDirPath;
        // Falls back to a folder under the external storage root when the app's external cache dir
        // is unavailable.
        if (cacheDir == null || !cacheDir.exists()) {
            saveDirPath = Environment.getExternalStorageDirectory().getPath() + "/muse/playlistAdvert";
        } else {
            saveDirPath = cacheDir.getPath() + "/playlistAdvert";
        }

        saveDir = new File(saveDirPath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        Logger2.info("PlaylistAdvert init isSingleLine: %s, saveDirPath: %s", FeatureFlags.songConfig.ui.songSingleColumn, saveDir.getPath());
    }

    private String getImageFilePath(String advertId) {
        return saveDir.getPath() + File.separator + advertId + ".png";
    }

    /**
     * The Disposable parameter only fits the doOnSubscribe signature. A file is kept only if its
     * path exactly equals some kept advert's image path; anything else in the folder is deleted.
     */
    private void deleteStaleFiles(Disposable ignored) {
        File[] files = saveDir.listFiles();
        if (files == null) {
            return;
        }

        List<PlaylistAdvert> keptAdverts = cleanupAdverts;
        for (File file : files) {
            boolean found = false;
            for (PlaylistAdvert advert : keptAdverts) {
                if (file.getPath().equals(advert.getImagePath())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                file.delete();
            }
        }
    }

    private void handleResponse(GetPlaylistAdvertResponse response) {
        if (response.isOK()) {
            Logger2.info("PlaylistAdvert getPlaylistAdvert OK");
            lastFetchTime = System.currentTimeMillis();
            onAdvertsLoaded(response.getList());
        } else {
            Logger2.error("PlaylistAdvert getPlaylistAdvert fail code: %s, %s", response.getErrcode(), response.getErrdetail());
        }
    }

    private static void handleError(Throwable e) {
        Logger2.error(e, "PlaylistAdvert getPlaylistAdvert error");
    }

    private void onAdvertsLoaded(List<PlaylistAdvert> serverAdverts) {
        // A null list is treated as no adverts, which still runs cleanup and so deletes every
        // cached image.
        pendingAdverts = serverAdverts == null ? new ArrayList<>() : serverAdverts;
        shownAdverts = new ArrayList<>();
        showIndex = 0;
        downloadNext();
    }

    private void downloadNext() {
        if (pendingAdverts.size() == 0) {
            Logger2.info("PlaylistAdvert not more toDownload advert");
            cleanupFiles();
            // Randomises the display order once all downloads have either finished or failed.
            Collections.shuffle(shownAdverts);
            Logger2.info("PlaylistAdvert current adverts: %s", new Gson().toJson(shownAdverts));
            return;
        }

        PlaylistAdvert advert = pendingAdverts.get(0);
        pendingAdverts.remove(0);

        // Picks the image variant for the single- or double-column layout; adverts without one are
        // skipped.
        PlaylistAdvertImage advertImage = advert.getImage(FeatureFlags.songConfig.ui.songSingleColumn);
        if (advertImage == null) {
            Logger2.error("PlaylistAdvert null advertImage, startNext...");
            downloadNext();
            return;
        }

        String url = AppConfig.cdnUrl + advertImage.getImage();
        String md5 = advertImage.getImageMd5();
        StoreMaterial material = new StoreMaterial(url, md5);
        material.setName(advert.getId());
        material.setExt("png");

        String savePath = getImageFilePath(advert.getId());
        downloader.download(material, savePath, new MaterialDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.info("PlaylistAdvert download success: %s", result);
                advert.setImagePath(result);
                shownAdverts.add(advert);
                // Each callback starts the next download, so images download strictly in sequence.
                downloadNext();
            }

            @Override
            public void onFailure() {
                Logger2.error("PlaylistAdvert download fail, startNext...");
                downloadNext();
            }
        });
    }

    private void cleanupFiles() {
        // Copies the list so later changes to shownAdverts cannot alter what the deletion thread
        // keeps.
        cleanupAdverts = new ArrayList<>(shownAdverts);
        Observable.just(0)
                .doOnSubscribe(this::deleteStaleFiles)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void ensureAdverts() {
        // A failed response leaves lastFetchTime at 0, so a later call retries, still subject to
        // the 5-second throttle.
        if (lastFetchTime == 0) {
            updateAdverts();
        }
    }

    public void setVipValid(boolean isVipValid) {
        Logger2.info("PlaylistAdvert isVipValid: %s", isVipValid);
        vipState = isVipValid ? 1 : 0;
    }

    public void updateAdverts() {
        Logger2.info("PlaylistAdvert updateAdverts");
        // 5秒内只接受调用一次
        if (System.currentTimeMillis() - lastRequestTime < 5000) {
            Logger2.info("PlaylistAdvert updateAdverts too frequent, abort!!!");
            return;
        }

        // Set only for accepted calls: calls at 0 s, 3 s and 6 s send requests at 0 s and 6 s.
        lastRequestTime = System.currentTimeMillis();
        // Dropping the earlier subscription means only the latest response gets handled.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }

        updateDisposable = repository.getPlaylistAdverts(new GetPlaylistAdvertRequest(vipState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, PlaylistAdvertManager::handleError);
    }

    public int getVipState() {
        return vipState;
    }

    public PlaylistAdvert getToShowAdvert() {
        if (shownAdverts.size() == 0) {
            return null;
        }
        Logger2.info("PlaylistAdvert getToShowAdvert index: %s", showIndex);
        PlaylistAdvert advert = shownAdverts.get(showIndex);

        // shuffle advert
        showIndex++;
        // With 3 adverts the index goes 0, 1, 2, then resets to 0 and the list is reshuffled for
        // the next pass.
        if (showIndex >= shownAdverts.size()) {
            showIndex = 0;
            Collections.shuffle(shownAdverts);
        }

        return advert;
    }


}
