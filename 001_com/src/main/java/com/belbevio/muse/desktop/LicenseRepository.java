package com.belbevio.muse.desktop;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.RechargeOption;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.network.http.request.GetLicenseRequest;
import com.belbevio.muse.desktop.network.http.request.GiftCodeExchangeRequest;
import com.belbevio.muse.desktop.network.http.request.PayOrderCreateRequest;
import com.belbevio.muse.desktop.network.http.request.PayOrderStatusRequest;
import com.belbevio.muse.desktop.network.http.request.PaysingRechargeOptionRequest;
import com.belbevio.muse.desktop.network.http.request.RechargeOptionRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LicenseResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderCreateResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderStatusResponse;
import com.belbevio.muse.desktop.network.http.response.PaysingRechargeOptionResponse;
import com.belbevio.muse.desktop.network.http.response.RechargeOptionResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;

/**
 * The device licence and its payments through the cloud API. A licence the cloud sends is cached in
 * the License table; while the cloud can't be reached the cached one is used, and a licence the
 * cloud refuses clears the cache. Whether the cloud answered is kept in AppConfig.serverReachable.
 */
public class LicenseRepository {
    Application application;
    LicenseDao licenseDao;
    MuseHttpClient apiService;
    DeviceIdManager deviceInfo;
    Gson encryptor;

    public Observable<License> getLicense() {
        GetLicenseRequest request = new GetLicenseRequest();
        request.device_id = deviceInfo.getDeviceId();
        return apiService.getLicense(request)
                .map(this::saveLicense)
                .onErrorResumeNext(this::cachedLicense);
    }

    private License saveLicense(LicenseResponse response) {
        // The cloud answered: the licence gates (LicenseViewModel) may act on what it says.
        AppConfig.serverReachable = true;
        if (!response.isOK()) {
            // Refused: the box holds no licence, as one never fetched (not activated, no VIP).
            licenseDao.clear();
            return new License();
        }
        License license = encryptor.fromJson(encryptor.toJson(response), License.class);
        license.update_date = System.currentTimeMillis();
        licenseDao.clear();
        licenseDao.insert(license);
        return license;
    }

    private Observable<License> cachedLicense(Throwable error) {
        AppConfig.serverReachable &= !(error instanceof IOException);
        List<License> cached = error instanceof IOException ? licenseDao.getAll() : null;
        return cached == null || cached.isEmpty() ? Observable.error(error) : Observable.just(cached.get(0));
    }

    public Observable<BaseResponse> exchangeGiftCode(String code) {
        return apiService.exchangeGiftCode(new GiftCodeExchangeRequest(code));
    }

    public Observable<PayOrderCreateResponse> createPayOrder(RechargeOption option, boolean selected) {
        PayOrderCreateRequest request = new PayOrderCreateRequest();
        request.option_id = option.id;
        return apiService.createPayOrder(request);
    }

    public Observable<PayOrderStatusResponse> queryPayOrderStatus(String no) {
        return apiService.getPayOrderStatus(new PayOrderStatusRequest(no));
    }

    public Observable<RechargeOptionResponse> getRechargeOptions() {
        RechargeOptionRequest request = new RechargeOptionRequest();
        request.device_id = deviceInfo.getDeviceId();
        return apiService.getRechargeOptions(request);
    }

    public Observable<PaysingRechargeOptionResponse> getPaysingRechargeOptions() {
        PaysingRechargeOptionRequest request = new PaysingRechargeOptionRequest();
        request.device_id = deviceInfo.getDeviceId();
        return apiService.getPaysingRechargeOptions(request);
    }

    /** Hands the device's licence back for activation by hand. */
    public Observable<BaseResponse> unbindDevice() {
        return apiService.activateLicense();
    }
}
