/*
 * Keeps the skin banner list in memory and in a local DAO. fetchBanners() requests banners for a
 * given size on the io scheduler and, on an OK response, replaces both copies; loadLocalBanners()
 * refills memory from the DAO. The two action methods post a banner URL with an action code and
 * deliver the result on the main thread. getBannerUrls() prefers stored selected links over
 * fallbackUrls.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.belbevio.muse.desktop.network.http.request.SkinBannerActionRequest;
import com.belbevio.muse.desktop.network.http.request.SkinBannerRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.SkinBannerResponse;

import java.util.ArrayList;
import java.util.List;

public class SkinBannerRepository {
    MuseHttpClient api;
    SkinBannerDao localSource;
    DesktopDataStore database;
    /**
     * Null until fetchBanners() succeeds or loadLocalBanners() runs.
     */
    private List<SkinBanner> banners;
    private List<String> fallbackUrls;

    private List processBanners(SkinBannerResponse response) {
        List<SkinBanner> banners = new ArrayList<>();
        // A non-OK response returns a new empty list and leaves the cached list and DAO as they
        // were.
        if (response.isOK()) {
            banners = response.list;
            this.banners = banners;
            // Clearing first makes the DAO hold exactly the latest server list instead of adding
            // to older rows.
            localSource.clear();
            localSource.insert(banners);
        }
        return banners;
    }

    public Observable<List<SkinBanner>> fetchBanners(int width, int height) {
        SkinBannerRequest request = new SkinBannerRequest();
        request.width = width;
        request.height = height;
        return api.getSkinBanners(request)
                .subscribeOn(Schedulers.io())
                .map(this::processBanners);
    }

    public Observable<BaseResponse> closeBanner(String url) {
        SkinBannerActionRequest request = new SkinBannerActionRequest(url, 2);
        return api.createSkinBannerAction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse> setBannerAction(String url, boolean load) {
        int action = load ? 3 : 1;
        SkinBannerActionRequest request = new SkinBannerActionRequest(url, action);
        return api.createSkinBannerAction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void loadLocalBanners() {
        banners = localSource.getAll();
    }

    public void setFallbackUrls(List<String> fallbackUrls) {
        this.fallbackUrls = fallbackUrls;
    }

    public List<SkinBanner> getBanners() {
        return banners;
    }

    public List<String> getBannerUrls() {
        List<String> urls = database.getSelectedBannerHref();
        // E.g. an empty stored list returns fallbackUrls, which is null if setFallbackUrls() was
        // never called; a stored list ["x"] is returned as is.
        return urls.isEmpty() ? fallbackUrls : urls;
    }

    public List<String> getFallbackUrls() {
        return fallbackUrls;
    }
}
