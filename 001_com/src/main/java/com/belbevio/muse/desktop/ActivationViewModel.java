/*
 * Runs two repeating polls on the io scheduler and publishes their results as LiveData, plus a
 * one-shot serial check. Each poll reads the device id once when started, so a later change is not
 * seen. activateApi and deviceInfo must be assigned before any start or check method runs. Both
 * polls share one CompositeDisposable, which onCleared clears.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.network.http.request.GetActivateCheckSerialNoRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateQrcodeRequest;
import com.belbevio.muse.desktop.network.http.request.GetActivateStatusRequest;
import com.belbevio.muse.desktop.network.http.response.GetActivateCheckSerialNoResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Serial-number activation: the activation QR code (fetched again every 60 s), the device's
 * activation state (asked every 10 s) and the check of a typed serial number.
 */
public class ActivationViewModel extends ViewModel {
    MuseHttpClient activateApi;
    DeviceIdManager deviceInfo;
    ConfigStore requestSigner;

    private final MutableLiveData<String> qrcodeUrl = new MutableLiveData<>();
    private final MutableLiveData<Boolean> activated = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<String> getQrcodeUrl() {
        return qrcodeUrl;
    }

    /** True once the cloud reports the device activated. */
    public LiveData<Boolean> getActivated() {
        return activated;
    }

    /**
     * Each call adds another poll, so calling it twice fetches twice per period.
     */
    public void startQrcodePolling() {
        GetActivateQrcodeRequest request = new GetActivateQrcodeRequest();
        request.device_id = deviceInfo.getDeviceId();
        // The zero initial delay makes the first fetch immediate. A failed request becomes an
        // empty stream, so the interval keeps ticking, and a response that is not OK is dropped,
        // leaving the last posted url.
        disposables.add(Observable.interval(0L, 60L, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(tick -> activateApi.getActivateQrcode(request).onErrorResumeNext(Observable.empty()))
                .filter(response -> response.isOK())
                .subscribe(response -> qrcodeUrl.postValue(response.qrcode), Logger2::e));
    }

    public void startStatusCheck() {
        GetActivateStatusRequest request = new GetActivateStatusRequest();
        request.device_id = deviceInfo.getDeviceId();
        // The first check comes after 10 s. Every response posts a value, so one that is not OK,
        // or has a status other than 1, posts false.
        disposables.add(Observable.interval(10L, 10L, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(tick -> activateApi.getActivateStatus(request).onErrorResumeNext(Observable.empty()))
                .subscribe(response -> activated.postValue(response.isOK() && response.status == 1), Logger2::e));
    }

    public Observable<GetActivateCheckSerialNoResponse> checkSerialNo(String serialNo) {
        GetActivateCheckSerialNoRequest request = new GetActivateCheckSerialNoRequest();
        request.serial_no = serialNo;
        // Only the subscription runs on io; the caller chooses where to observe. It is not added
        // to disposables, so clearing this model does not cancel it.
        return activateApi.checkActivateSerialNo(request).subscribeOn(Schedulers.io());
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
