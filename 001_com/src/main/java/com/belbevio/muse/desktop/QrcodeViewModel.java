/*
 * Publishes QR code data, QR code URLs and signing state from a ServiceContext repository as
 * LiveData for the UI. The constructor registers a change listener, posts the initial URLs and, in
 * experimental mode, the signing and pay texts, then starts an hourly refresh. Repository changes
 * and sign-state updates repost the mobile QR code, and postValue lets this happen from any
 * thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.MobileQrcode;

import java.util.concurrent.TimeUnit;

public class QrcodeViewModel {

    ServiceContext repository;

    private MutableLiveData<MobileQrcode> qrcodeData = new MutableLiveData<>();
    private MutableLiveData<String> qrcodeUrl = new MutableLiveData<>();
    private MutableLiveData<String> payQrcodeUrl = new MutableLiveData<>();

    private MutableLiveData<String> signingText = new MutableLiveData<>();
    private MutableLiveData<Boolean> paySigning = new MutableLiveData<>();
    private MutableLiveData<String> payText = new MutableLiveData<>();

    public QrcodeViewModel(ServiceContext repository) {
        this.repository = repository;

        repository.setOnChangedListener(() -> QrcodeViewModel.this.onRepositoryChanged());
        postQrcodeUrl();
        if (FeatureFlags.songConfig.paySing) {
            postPayQrcodeUrl();
        }
        // These three values are posted only here; afterwards only paySigning changes, through
        // updateSignState.
        if (FeatureFlags.isExperimentalModeOn()) {
            signingText.postValue(repository.getSigningText());
            payText.postValue(repository.getPayText());
            paySigning.postValue(repository.isPaySigning());
        }
        scheduleQrcodeRefresh();
    }

    private void scheduleQrcodeRefresh() {
        // Without an explicit scheduler, interval ticks on RxJava's computation scheduler, the
        // first time after 60 minutes. The Disposable from onSubscribe is not kept.
        Observable.interval(60L, TimeUnit.MINUTES)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Long wrapper) {
                        if (FeatureFlags.songConfig.paySing) {
                            postPayQrcodeUrl();
                        }
                        refreshData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends this subscription, so a new interval is started and the
                        // next refresh comes 60 minutes later.
                        Logger2.e(e, "retry intervalGenerateQrcode");
                        scheduleQrcodeRefresh();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    private void postQrcodeUrl() {
        String url = repository.getQrcodeUrl();
        qrcodeUrl.postValue(url);
    }

    private void postPayQrcodeUrl() {
        String url = repository.getPayQrcodeUrl();
        payQrcodeUrl.postValue(url);
    }

    /**
     * Only the mobile QR code and, when paySing is on, the pay QR code URL are reposted; qrcodeUrl
     * is posted once, in the constructor.
     */
    private void onRepositoryChanged() {
        updateMobileQrcode();
        if (FeatureFlags.songConfig.paySing) {
            postPayQrcodeUrl();
        }
    }

    public LiveData<MobileQrcode> getQrcode() {
        return qrcodeData;
    }

    /**
     * The state is stored before the QR code is reposted, so observers see the code for the new
     * state.
     */
    public void updateSignState(String state) {
        repository.setSignState(state);
        updateMobileQrcode();
        paySigning.postValue(repository.isPaySigning());
    }

    public void setPaySign(boolean sign) {
        repository.setPaySign(sign);
    }

    public String getConfig(String key) {
        return repository.getConfig(key);
    }

    public void updateMobileQrcode() {
        Logger2.i("updateMobileQRCode");
        qrcodeData.postValue(repository.getMobileQrcode());
    }

    public String getSignUrl() {
        return repository.getPayText();
    }

    /**
     * Observers of getQrcode receive null and must handle it.
     */
    public void clearQrcode() {
        qrcodeData.postValue(null);
    }

    /**
     * Unlike updateSignState, this stores the state without reposting the QR code or paySigning.
     */
    public void setPaySignText(String text) {
        repository.setSignState(text);
    }

    public void refreshData() {
        repository.refresh();
    }

    public String getPaySignUrl() {
        return repository.getPaySignUrl();
    }

    public String getPayUrl() {
        return repository.getPayUrl();
    }

    public String getLoginUrl() {
        return repository.getLoginUrl();
    }

    public String getAccountId() {
        return repository.getPayQrcodeUrl();
    }

    public LiveData<String> getPayQrcode() {
        return payQrcodeUrl;
    }

    public LiveData<String> getQrcodeUrl() {
        return qrcodeUrl;
    }
}
