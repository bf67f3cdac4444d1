/*
 * Fetches skin packages from the server and overlays local install data. getPackages() requests
 * the full list on the io scheduler. For each server entry it copies paths, MD5 and flags from the
 * local copy with the same id, and marks the one matching selectedPackage as user-selected.
 * fetchPackage() builds a request for one skin group from the device id, app version and screen
 * size. setSelectedPackage() must be called before a non-empty list arrives, because the merge
 * reads its id.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.network.http.request.SkinPackageGetRequest;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetAllResponse;
import com.belbevio.muse.desktop.network.http.response.SkinPackageGetResponse;

import java.util.ArrayList;
import java.util.List;

public class SkinPackageRepository {
    MuseHttpClient api;
    SkinPackageDao localSource;
    DeviceIdManager deviceInfo;
    private SkinPackage selectedPackage;

    /**
     * Wraps the result in Observable.just so the flatMap emits one list per response; a non-OK or
     * empty response yields an empty list.
     */
    private ObservableSource mergeLocalPackages(SkinPackageGetAllResponse skinResponse) {
        List<SkinPackage> packages = new ArrayList<>();
        if (skinResponse.isOK() && !skinResponse.list.isEmpty()) {
            // Read once per response; the inner loop takes the first local entry with an equal id,
            // and server entries with no match keep their server values.
            List<SkinPackage> localPackages = localSource.getAll();
            for (SkinPackage serverSkinPackage : skinResponse.list) {
                // TextUtils.equals also counts two null ids as equal.
                serverSkinPackage.setUserSelected(TextUtils.equals(serverSkinPackage.getId(), selectedPackage.getId()));
                for (SkinPackage localSkinPackage : localPackages) {
                    if (TextUtils.equals(serverSkinPackage.getId(), localSkinPackage.getId())) {
                        serverSkinPackage.setDirPath(localSkinPackage.getDirPath());
                        serverSkinPackage.setSkinPath(localSkinPackage.getSkinPath());
                        serverSkinPackage.setMd5(localSkinPackage.getMd5());
                        serverSkinPackage.setStoreConfig(localSkinPackage.isStoreConfig());
                        serverSkinPackage.setDefault(localSkinPackage.isDefault());
                        serverSkinPackage.isTradition = localSkinPackage.isTradition;
                        serverSkinPackage.isTabsTradition = localSkinPackage.isTabsTradition;
                        break;
                    }
                }
                if (FeatureFlags.isDebugFlag()) {
                    serverSkinPackage.setAvatarUrl(serverSkinPackage.getAvatarPortUrl());
                }
            }
            packages = skinResponse.list;
            return Observable.just(packages);
        }
        return Observable.just(packages);
    }

    //获取皮肤列表
    public Observable<List<SkinPackage>> getPackages() {
        // No observeOn, so the merge and the DAO read run on the thread that emits the server
        // response.
        return api.getSkinPackageAll()
                .subscribeOn(Schedulers.io())
                .flatMap(this::mergeLocalPackages);
    }

    //获取皮肤
    public Observable<SkinPackageGetResponse> fetchPackage(String groupId) {
        SkinPackageGetRequest request = new SkinPackageGetRequest.Builder()
                .deviceId(deviceInfo.getDeviceId())
                .appVC(deviceInfo.buildDevice().getAppVersionCode())
                .width(deviceInfo.buildDevice().getWidth())
                .height(deviceInfo.buildDevice().getHeight())
                .skinGroupId(groupId)
                .create();
        // No scheduler is set here; the caller's subscription decides the thread.
        return api.getSkinPackage(request);
    }

    public void setSelectedPackage(SkinPackage selectedPkg) {
        selectedPackage = selectedPkg;
    }

    public SkinPackage getSelectedPackage() {
        return selectedPackage;
    }
}
