/*
 * Loads singer data from two places. getSingers() reads the filter list from the lazily created
 * local source on the io scheduler and posts it into a LiveData, which getSingersLiveData()
 * exposes and fills on first use. searchSingers() builds a paged request and sends it through the
 * HTTP client. On low-end devices it then rewrites each singer's image URL to a local file, a
 * backup file or a resized web image, in that order.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.SingerSearchParams;
import com.belbevio.muse.desktop.network.http.request.SingerListRequest;
import com.belbevio.muse.desktop.network.http.response.SingerListResponse;

import java.io.File;
import java.util.List;

public class SingerRepository {
    MuseHttpClient service;
    /**
     * Wrapped in Lazy so the SingerFilterList is created on the first get(), which happens inside
     * getSingers' callable on an io thread.
     */
    Lazy<SingerFilterList> localSource;
    private MutableLiveData<List<SingerFilter>> singersLiveData = new MutableLiveData<>();

    /**
     * subscribeOn moves the network subscription to the io scheduler; processSingers then runs on
     * whichever thread emits the response.
     */
    private Observable<SingerListResponse> requestSingers(SingerListRequest request, int preloadPageIndex) {
        return service.getSingerPage(request)
                .subscribeOn(Schedulers.io())
                .map(SingerRepository::processSingers);
    }

    // Prefers a local copy of each singer image, else the resized web image
    private static SingerListResponse processSingers(SingerListResponse response) {
        Logger2.info("getSingersFromServer start");
        long lStart = System.currentTimeMillis();
        // A response that is not OK is returned unchanged and no end time is logged.
        if (response.isOK()) {
            List<Singer> singers = response.getList();
            if (singers != null) {
                if (FeatureFlags.isLowEndDevice()) {
                    for (Singer singer : singers) {
                        // Only the three lookups below replace this starting value, and they run
                        // only when the singer has an image name.
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(singer.getImage())) {
                            if (!TextUtils.isEmpty(AppConfig.localImageDir)) {
                                String cacheUrl = AppConfig.localImageDir + "/" + singer.getImage();
                                File cacheFile = new File(cacheUrl);
                                if (cacheFile.exists()) {
                                    imageUrl = cacheUrl;
                                }
                            }
                            // Consulted only when the primary directory gave no file; e.g. image
                            // a.jpg missing from localImageDir but present in backupImageDir
                            // yields backupImageDir + "/a.jpg".
                            if (!TextUtils.isEmpty(AppConfig.backupImageDir)) {
                                if (TextUtils.isEmpty(imageUrl)) {
                                    String cacheUrl = AppConfig.backupImageDir + "/" + singer.getImage();
                                    File cacheFile = new File(cacheUrl);
                                    if (cacheFile.exists()) {
                                        imageUrl = cacheUrl;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(imageUrl)) {
                                // Last resort: the image name is appended straight to cdnUrl with
                                // no separator, plus a query asking for a 100 by 100, quality 95
                                // WebP image.
                                imageUrl = AppConfig.cdnUrl + singer.getImage() + "?imageView2/1/w/100/h/100/q/95!/format/webp";
                            }
                        }
                        singer.setImageUrl(imageUrl);
                    }
                }
            }
            long lEnd = System.currentTimeMillis();
            Logger2.info("getSingersFromServer end %s", (lEnd - lStart));
        }
        return response;
    }

    private List<SingerFilter> postSingers(List<SingerFilter> singerList) {
        // postValue may be called from the io thread; observers receive the value later on the
        // main thread, and of several quick posts only the last is delivered.
        singersLiveData.postValue(singerList);
        return singerList;
    }

    public Observable<List<SingerFilter>> getSingers() {
        // fromCallable() defers getFilters() to subscription, so it and postSingers both run on
        // the io scheduler.
        return Observable.fromCallable(() -> localSource.get().getFilters())
                .map(this::postSingers)
                .subscribeOn(Schedulers.io());
    }

    public Observable<SingerListResponse> searchSingers(SingerSearchParams params, int preloadPageIndex, int preloadPageCount) {
        SingerListRequest singerListRequest = new SingerListRequest.Builder()
                .searchParams(params)
                .pageIndex(preloadPageIndex)
                .pageCount(preloadPageCount)
                .create();
        return requestSingers(singerListRequest, preloadPageIndex);
    }

    public LiveData<List<SingerFilter>> getSingersLiveData() {
        // Loads only while nothing has been posted yet, so calls that arrive before the first
        // value lands each start another load.
        if (singersLiveData.getValue() == null) {
            // Every callback is empty: results reach callers only through singersLiveData via
            // postSingers, and an error leaves it empty so the next call loads again.
            getSingers().subscribe(new Observer<List>() {
                public void onResult(List singerList) {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(List response) {
                    onResult(response);
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

        return singersLiveData;
    }
}
