/*
 * Keeps the device's licence state and drives the activation, recharge and payment flows built on
 * it. A License fetched from the repository is stored in one field and published through LiveData,
 * and the playback and local-song checks read it to decide which activation, recharge, gift-code
 * or agent dialog to open. Payment works as a chain: creating an order or fetching the pay option
 * records its order number in mMarker and starts a status poll, and a paid status clears the
 * marker and posts true. Background images are downloaded to a local file whose path is posted for
 * display. Each periodic or delayed job keeps its own Disposable, and every scheduling method
 * cancels the previous job first.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.PaysingRechargeOption;
import com.belbevio.muse.desktop.common.bean.RechargeOption;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderCreateResponse;
import com.belbevio.muse.desktop.network.http.response.PayOrderStatusResponse;
import com.belbevio.muse.desktop.network.http.response.PaysingRechargeOptionResponse;
import com.belbevio.muse.desktop.network.http.response.RechargeOptionResponse;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LicenseViewModel {

    /**
     * Starts as an empty License and is replaced by each successful refreshLicense, so every check
     * before the first fetch reads a default object.
     */
    private License mLicense = new License();
    private MutableLiveData<License> mLicenseLiveData = new MutableLiveData<>();
    private SingleLiveEvent<List<RechargeOption>> mRechargeOptions = new SingleLiveEvent<>();
    private MutableLiveData<String> mFileLiveData = new MutableLiveData<>();
    private SingleLiveEvent<Long> mVipDataLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<String> mUploadPicData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> mPayOrderStatus = new SingleLiveEvent<>();
    /**
     * Once true, needsLimitHandling returns false. After that, near-expiry and speed-limit prompts
     * stop, and only an empty download quota still leads playMedia to handleOpData. Nothing shown
     * here resets it.
     */
    private boolean mActivePromptShown;
    /**
     * Makes the play-while-downloading tip show at most once for the life of this instance.
     */
    private boolean mDownloadTipShown;
    /**
     * Each handle holds one running job (the recharge-order loop, the order-status poll, the
     * 120-second login timer), so a new schedule can cancel the old one first.
     */
    private Disposable mRechargeDisposable;
    private Disposable mPayStatusDisposable;
    private Disposable mLoginDisposable;
    private MutableLiveData<PaysingRechargeOption> mPaysingOption = new MutableLiveData<>();
    /**
     * Order number of the payment still awaiting confirmation. A non-empty value makes
     * refreshLicense(true) resume polling; a paid status or clearPendingOrder sets it to "".
     */
    private String mMarker;
    /**
     * These fields are package-private so LicenseViewModelInjector can assign them after
     * construction. The two Lazy holders resolve their object on the first get().
     */
    LicenseRepository orderApi;
    Lazy<QrcodeViewModel> configHolder;
    MainCtrlView activationHelper;
    SettingsNavigator activationDialogs;
    Lazy<SysConfigManager> settingsHolder;
    /**
     * Set through setActivity. It must be set before any path that formats strings or builds
     * dialogs from it, such as the near-expiry recharge prompt and activateByHand.
     */
    private MainActivity activity;

    /**
     * Uses postValue so it works on the io thread that refreshLicenseAndLog subscribes on.
     * Observers receive the licence later, on the main thread.
     */
    private License updateLicense(License license) {
        mLicense = license;
        mLicenseLiveData.postValue(license);
        return mLicense;
    }

    /**
     * With a pending order, this restarts status polling with no initial delay. When mMarker is
     * null or "", it does nothing.
     */
    private void maybeSchedulePoll(boolean shouldSchedule) {
        if (!shouldSchedule) {
            return;
        }
        if (!TextUtils.isEmpty(mMarker)) {
            schedulePayResultPolling(0L, mMarker);
        }
    }

    public LiveData<License> getLicenseLive() {
        return mLicenseLiveData;
    }

    public Observable<BaseResponse> activateWithCode(String code) {
        return orderApi.exchangeGiftCode(code);
    }

    public Observable<License> refreshLicense(boolean schedulePoll) {
        // doFinally runs after completion, error or disposal. With schedulePoll true, polling
        // resumes even when the licence fetch fails.
        return orderApi.getLicense().map(this::updateLicense).doFinally(() -> maybeSchedulePoll(schedulePoll));
    }

    public OpData buildOpData(Song song) {
        return fillOpData(song, new OpData());
    }

    public OpData fillOpData(Song song, OpData opData) {
        opData.setSongId(song.id);
        // Songs in the cloud are reported as state 1 and every other song as state 2.
        opData.setSongSt(song.isInCloud() ? 1 : 2);
        opData.setVipSt(getVipStatus());
        return opData;
    }

    public void playMedia(Activity activity, Media media, boolean shouldPlay, OpData buildOpData, LicenseInfoView.LicenseActionListener licenseActionListener) {
        // In experimental or pay-sing mode, licence checks are skipped and the media goes straight
        // to the listener.
        if (FeatureFlags.isExperimentalModeOn() || FeatureFlags.songConfig.paySing) {
            if (licenseActionListener != null) {
                licenseActionListener.onMediaAction(media, shouldPlay);
            }
            return;
        }
        // Cloud media cannot play offline. finishSettings is called and the listener is never
        // told.
        if (media.isInCloud() && (!AppConfig.networkConnected)) {
            activationDialogs.finishSettings();
            return;
        }
        boolean passes = true;
        if (FeatureFlags.songConfig.license.mobileActivate || FeatureFlags.songConfig.license.handActivate) {
            // A prompt appears when the quota is empty or a limit warning is due. Only an empty
            // quota blocks playback: for example, a licence near expiry with quota left opens a
            // dialog and still plays.
            if (isDownloadQuotaEmpty() || needsLimitHandling()) {
                handleOpData(buildOpData);
                if (licenseActionListener != null) {
                    licenseActionListener.onAction();
                }
            }
            // When neither activation mode is on, passes stays true and playback goes ahead.
            passes = !isDownloadQuotaEmpty();
        }
        if (passes && licenseActionListener != null) {
            licenseActionListener.onMediaAction(media, shouldPlay);
            // This tip is shown only to non-pro users when play-while-download is off. It is
            // posted to the UI thread because callers may be on another thread.
            if (!AppConfig.isProUser() && !FeatureFlags.songConfig.player.playWhileDownload && !mDownloadTipShown) {
                mDownloadTipShown = true;
                activity.runOnUiThread(() -> showDownloadDisabledTip(activity));
            }
        }
    }

    private static void showDownloadDisabledTip(Activity activity) {
        ToastUtils.showShort(activity, R.string.play_while_download_disabled_tip);
    }

    /** Ready once a fetched licence is activated and its VIP term is valid. */
    public boolean isLicenseReady() {
        return mLicense.isActivated() && mLicense.isVipValid();
    }

    /** An activation dialog that is showing counts as the prompt, so limit prompts stop. */
    public void onActivateDialogShown() {
        mActivePromptShown = true;
    }

    /** Turns the periodic licence check on or off. */
    public void setCheckEnabled(boolean enabled) {
        if (enabled) {
            // Enabling starts a single 120-second timer (not a repeating one) that fetches the pay
            // option and starts polling. Disabling cancels that timer.
            startLoginTimeout();
        } else {
            cancelLoginTimeout();
        }
    }

    public void report(OpData opData) {
        // Stamps the current VIP status onto the data just before it is recorded under the
        // "license" key.
        OpReporter.getInstance().record("license", opData.getSrc(), fillLicenseData(opData));
    }

    private OpData fillLicenseData(OpData opData) {
        opData.setVipSt(getVipStatus());
        return opData;
    }

    /** What the unactivated box shows to be activated: the activation page's address. */
    public String getActivationCode() {
        return getConfigText();
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    private boolean needsLimitHandling() {
        // && binds tighter than ||, so this reads as: not yet prompted, and either near expiry, or
        // in the VIP trial while speed-limited.
        return !mActivePromptShown && (mLicense.isVipNearExpired()
                || mLicense.isInVipExperience() && mLicense.isSpeedLimited());
    }

    public void handleOpData(OpData opData) {
        // The dialogs only apply when an activation mode is on and pay-sing and experimental modes
        // are off. Otherwise the call does nothing.
        if ((FeatureFlags.songConfig.license.mobileActivate || FeatureFlags.songConfig.license.handActivate)
                && !FeatureFlags.songConfig.paySing
                && !FeatureFlags.isExperimentalModeOn()) {
            // Every dialog here needs the server, so an offline device only gets finishSettings.
            if (AppConfig.networkConnected && AppConfig.serverReachable) {
                if (!mLicense.isActivated()) {
                    if (FeatureFlags.songConfig.license.mobileActivate) {
                        activationDialogs.openActivate(true, opData);
                    } else {
                        activationHelper.showActivateByHand();
                    }
                } else if (mLicense.isVipValid()) {
                    if (mLicense.isVipNearExpired()) {
                        // The channels are tried in a fixed order: hidden recharge option, then
                        // gift code (store ready and gift codes supported), then store locked,
                        // visible and sync-enabled. The last two open the same near-expiry agent
                        // dialog.
                        if (mLicense.hideRechargeOption()) {
                            activationDialogs.showSettings();
                        } else if (settingsHolder.get().isStoreReady()
                                && FeatureFlags.songConfig.license.supportGiftCode) {
                            activationDialogs.openGiftCodeLicense();
                        } else if (settingsHolder.get().isStoreLocked()) {
                            activationDialogs.openRecharge(true, opData,
                                    activity.getString(R.string.license_near_expired,
                                    mLicense.getVipRemainDay()));
                        } else if (settingsHolder.get().isStoreVisible()) {
                            activationDialogs.openConnectAgentNearExpired();
                        } else if (settingsHolder.get().isStoreSyncEnabled()) {
                            activationDialogs.openConnectAgentNearExpired();
                        }
                    }
                } else if (mLicense.isInVipExperience()) {
                    activationDialogs.openVipExperience(true, opData);
                } else if (settingsHolder.get().isStoreReady()
                        && FeatureFlags.songConfig.license.supportGiftCode) {
                    activationDialogs.openGiftCodeLicense();
                } else if (settingsHolder.get().isStoreLocked()) {
                    activationDialogs.openRechargeSimple(true, opData);
                } else if (settingsHolder.get().isStoreVisible()) {
                    activationDialogs.openConnectAgent(true);
                } else if (settingsHolder.get().isStoreSyncEnabled()) {
                    activationDialogs.openConnectAgent(false);
                }
                // The flag is set on every reachable path, including a valid VIP that is not near
                // expiry, where no dialog opens.
                mActivePromptShown = true;
            } else {
                activationDialogs.finishSettings();
            }
        }
    }

    public void scheduleRechargeOrder(RechargeOption option, boolean onlyValid) {
        cancelRechargeOrder();
        // Creates an order at once and then a fresh one every 60 seconds. Each creation posts a
        // new pay code and restarts status polling. Cancelling first keeps a single loop.
        mRechargeDisposable = Observable.interval(0L, 60L, TimeUnit.SECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(l -> createRechargeOrder(option, onlyValid, l));

    }

    public void checkLocalSong(Media media, LocalSongListener localSongListener) {
        // Unlike handleOpData, this also runs offline when store sync or local-song expiry
        // handling is configured. Expiry checks for local songs must still work without the
        // server.
        if ((FeatureFlags.songConfig.license.mobileActivate || FeatureFlags.songConfig.license.handActivate)
                && !FeatureFlags.songConfig.paySing
                && !FeatureFlags.isExperimentalModeOn()
                && (AppConfig.networkConnected && AppConfig.serverReachable
                        || settingsHolder.get().isStoreSyncEnabled()
                        || settingsHolder.get().isVipExpireLocalSong())) {
            // The body runs on the main thread when subscribed, because it opens dialogs. It never
            // emits, so the subscription only triggers these side effects.
            Observable.create(e -> {
                OpData opData = new OpData();
                opData.setSrc("local_song_ordered");

                // Here the limit prompt is shown only while needsLimitHandling allows it.
                // Afterwards the flag is set only on the near-expiry and speed-limited trial
                // paths.
                if (needsLimitHandling()) {
                    if (!mLicense.isActivated()) {
                        if (FeatureFlags.songConfig.license.mobileActivate) {
                            activationDialogs.openActivate(true, opData);
                        } else {
                            activationHelper.showActivateByHand();
                        }
                    } else if (mLicense.isVipValid()) {
                        if (mLicense.isVipNearExpired()) {
                            if (mLicense.hideRechargeOption()) {
                                activationDialogs.showSettings();
                            } else {
                                if (settingsHolder.get().isStoreReady() && FeatureFlags.songConfig.license.supportGiftCode) {
                                    activationDialogs.openGiftCodeLicense();
                                } else if (settingsHolder.get().isStoreLocked()) {
                                    activationDialogs.openRecharge(true, opData, activity.getString(R.string.license_near_expired, mLicense.getVipRemainDay()));
                                } else if (settingsHolder.get().isStoreVisible()) {
                                    activationDialogs.openConnectAgentNearExpired();
                                } else if (settingsHolder.get().isStoreSyncEnabled()) {
                                    activationDialogs.openConnectAgentNearExpired();
                                }

                            }
                            mActivePromptShown = true;
                        }
                    } else if (mLicense.isInVipExperience() && mLicense.isSpeedLimited()) {
                        activationDialogs.openVipExperience(true, opData);
                        mActivePromptShown = true;
                    }
                }

                // This expiry handling runs on every call, even once prompts are suppressed. An
                // activated licence with no valid VIP and no trial either disables local songs or
                // only shows the expired dialog, depending on configuration.
                if (mLicense.isActivated() && !mLicense.isVipValid() && !mLicense.isInVipExperience()) {
                    if (settingsHolder.get().isVipExpireDeleteSongs()) {
                        activationDialogs.openExpired(true);

                        if (localSongListener != null) {
                            localSongListener.onLocalSongDisabled();
                        }
                    } else if (settingsHolder.get().isVipExpireKeepSongs()) {
                        activationDialogs.openExpired(false);
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    private void createRechargeOrder(RechargeOption option, boolean isExperimental, Long aLong) {
        // Only a successful response takes effect. It publishes the QR code URL, records the order
        // number and polls its status from 10 seconds later.
        orderApi.createPayOrder(option, isExperimental).subscribe(new Observer() {
            public void handlePayOrderCreated(PayOrderCreateResponse response) {
                if (response.isOK()) {
                    mUploadPicData.postValue(response.code_url);
                    mMarker = response.no;
                    schedulePayResultPolling(10L, response.no);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handlePayOrderCreated((PayOrderCreateResponse) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    private void onLoginTimeout(Long aLong) {
        fetchPayImageUrl(true);
    }

    private void schedulePayResultPolling(long interval, String orderNo) {
        cancelOrderPolling();
        // The first poll comes after interval seconds and later polls every 10 seconds. Cancelling
        // first means only one order number is polled at a time.
        mPayStatusDisposable = Observable.interval(interval, 10L, TimeUnit.SECONDS)
                .observeOn(Schedulers.computation())
                .subscribe(o -> pollOrderStatus(orderNo, o));

    }

    public void refreshLicenseAndLog() {
        // Passes false, so a manual refresh only updates and logs the licence and never restarts
        // payment polling.
        refreshLicense(false).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            public void handleLicense(License license) {
                Logger2.log("onOttActiveSuccess getLicense: license_to: %d remain: %d", license.license_to, license.remain_download_count);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleLicense((License) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Unlike handleOpData, this checks no feature flags. An activated, valid VIP always gets a
     * dialog: near expiry it goes through the store channels, otherwise to the recharge page or
     * settings.
     */
    public void handleOpDataForActivated(OpData opData) {
        if (AppConfig.networkConnected
                && AppConfig.serverReachable) {
            if (!mLicense.isActivated()) {
                if (FeatureFlags.songConfig.license.mobileActivate) {
                    activationDialogs.openActivate(true, opData);
                } else {
                    activationHelper.showActivateByHand();
                }
            } else if (mLicense.isVipValid()) {
                if (mLicense.hideRechargeOption()) {
                    activationDialogs.showSettings();
                } else {
                    if (settingsHolder.get().isStoreReady() && FeatureFlags.songConfig.license.supportGiftCode) {
                        activationDialogs.openGiftCodeLicense();
                    } else if (mLicense.isVipNearExpired()) {
                        if (settingsHolder.get().isStoreLocked()) {
                            activationDialogs.openRechargeSimple(true, opData);
                        } else if (settingsHolder.get().isStoreVisible()) {
                            activationDialogs.openConnectAgentNearExpired();
                        } else if (settingsHolder.get().isStoreSyncEnabled()) {
                            activationDialogs.openConnectAgentNearExpired();
                        }
                    } else {
                        if (settingsHolder.get().isStoreLocked()) {
                            activationDialogs.openRechargeSimple(true, opData);
                        } else {
                            activationDialogs.showSettings();
                        }
                    }
                }
            } else if (mLicense.isInVipExperience()) {
                activationDialogs.openVipExperience(true, opData);
            } else {
                if (settingsHolder.get().isStoreReady() && FeatureFlags.songConfig.license.supportGiftCode) {
                    activationDialogs.openGiftCodeLicense();
                } else if (settingsHolder.get().isStoreLocked()) {
                    activationDialogs.openRechargeSimple(true, opData);
                } else if (settingsHolder.get().isStoreVisible()) {
                    activationDialogs.openConnectAgent(true);
                } else if (settingsHolder.get().isStoreSyncEnabled()) {
                    activationDialogs.openConnectAgent(false);
                }
            }
            mActivePromptShown = true;
        } else {
            activationDialogs.finishSettings();
        }
    }

    public void fetchPayImageUrl(boolean isExperimental) {
        // The pay-option request passes isExperimental on as startPolling. Its background image is
        // downloaded and the local path is posted to mFileLiveData.
        orderApi.getPaysingRechargeOptions()
                .flatMap(resp -> handlePaysingOptionResponse(isExperimental, resp))
                .subscribe(new Observer() {
                    public void handleImageUrl(String s) {
                        mFileLiveData.postValue(s);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleImageUrl((String) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public int getVipStatus() {
        return mLicense.getVipStatus();
    }

    public License getLicense() {
        return mLicense;
    }

    public boolean isLicenseNotActivated() {
        return mLicense.isNotActivated();
    }

    public boolean isLicenseActivated() {
        return mLicense.isActivated();
    }

    public boolean isVipExpired() {
        return !mLicense.isVipValid();
    }

    public boolean isDownloadQuotaEmpty() {
        return mLicense.isRemainDownloadEmpty();
    }

    public String getRechargeBgUrl() {
        return configHolder.get().getPayUrl();
    }

    public boolean shouldShowActivationPrompt() {
        // The same condition under which checkLocalSong opens the expired dialog and disables
        // local songs.
        return isLicenseActivated() && isVipExpired() && !mLicense.isInVipExperience()
                && settingsHolder.get().isVipExpireDeleteSongs();
    }

    public String getConfigText() {
        return configHolder.get().getLoginUrl();
    }

    public void fetchGiftCodeUrl() {
        orderApi.getRechargeOptions()
                .flatMap(resp -> handleRechargeOptionResponse(resp))
                .subscribe(new Observer() {
                    public void handleImageUrl(String s) {
                        mFileLiveData.postValue(s);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleImageUrl((String) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private Observable<String> handleRechargeOptionResponse(RechargeOptionResponse response) {
        if (response.isOK()) {
            // Posts a copy of the configs, not the response's own list.
            mRechargeOptions.postValue(new CopyOnWriteArrayList<>(response.configs));
            mVipDataLiveData.postValue(response.valid_to);
        }
        // The background image is downloaded even when the response is not OK. The URL is plain
        // concatenation, so cdnUrl must already end where bg_image begins.
        return downloadFileInBackground(AppConfig.cdnUrl + response.bg_image);
    }

    public LiveData<Long> getValidTo() {
        return mVipDataLiveData;
    }

    public void cancelLoginTimeout() {
        if (mLoginDisposable != null && !mLoginDisposable.isDisposed()) {
            mLoginDisposable.dispose();
        }
    }

    public void startLoginTimeout() {
        cancelLoginTimeout();
        // The one-shot timer fires once after 120 seconds. Calling this again restarts the
        // countdown because the old timer is cancelled first.
        mLoginDisposable = Observable.timer(120L, TimeUnit.SECONDS)
                .subscribe(this::onLoginTimeout);
    }

    /**
     * On OK, copies the response fields into a fresh option, publishes it and records its order
     * number as pending. If startPolling is true, polling starts 10 seconds later.
     */
    private Observable<String> handlePaysingOptionResponse(boolean startPolling, PaysingRechargeOptionResponse paysingRechargeOptionResponse) {
        if (paysingRechargeOptionResponse.isOK()) {
            PaysingRechargeOption paysingOption = new PaysingRechargeOption();
            paysingOption.id = paysingRechargeOptionResponse.id;
            paysingOption.name = paysingRechargeOptionResponse.name;
            paysingOption.code_url = paysingRechargeOptionResponse.code_url;
            paysingOption.bg_image = paysingRechargeOptionResponse.bg_image;
            paysingOption.text = paysingRechargeOptionResponse.text;
            paysingOption.pre_fee = paysingRechargeOptionResponse.pre_fee;
            paysingOption.fee = paysingRechargeOptionResponse.fee;
            paysingOption.device_use_add_months = paysingRechargeOptionResponse.device_use_add_months;
            paysingOption.no = paysingRechargeOptionResponse.no;

            mPaysingOption.postValue(paysingOption);
            mMarker = paysingRechargeOptionResponse.no;
            if (startPolling) {
                schedulePayResultPolling(10L, paysingRechargeOptionResponse.no);
            }
        }
        return downloadFileInBackground(AppConfig.cdnUrl + paysingRechargeOptionResponse.bg_image);
    }

    public LiveData<List<RechargeOption>> getRechargeOptions() {
        return mRechargeOptions;
    }

    public LiveData<String> getBgImageUrl() {
        return mFileLiveData;
    }

    public LiveData<String> getPayCodeUrl() {
        return mUploadPicData;
    }

    public void cancelRechargeOrder() {
        if (mRechargeDisposable != null && !mRechargeDisposable.isDisposed()) {
            mRechargeDisposable.dispose();
        }
    }

    private void pollOrderStatus(String no, Long aLong) {
        orderApi.queryPayOrderStatus(no).subscribe(new Observer() {
            public void handlePayOrderStatus(PayOrderStatusResponse response) {
                // Only an OK response with status 2 counts as paid. It clears the pending order so
                // later licence refreshes do not resume polling.
                if (response.isOK() && response.status == 2) {
                    mMarker = "";
                    mPayOrderStatus.postValue(true);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handlePayOrderStatus((PayOrderStatusResponse) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    public void cancelOrderPolling() {
        if (mPayStatusDisposable != null && !mPayStatusDisposable.isDisposed()) {
            mPayStatusDisposable.dispose();
        }
    }

    public LiveData<Boolean> getOrderPaid() {
        return mPayOrderStatus;
    }

    public void clearPendingOrder() {
        mMarker = "";
    }

    private Observable<String> downloadFileInBackground(String url) {
        // subscribeOn(io) makes the blocking download in map run off the caller's thread. An
        // exception thrown there reaches the subscriber's onError.
        return Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(LicenseViewModel::downloadFile);
    }

    private static String downloadFile(String imageUrl) {
        try {
            // submit().get() blocks until the file is in the disk cache and returns it, and the
            // cached file's path is what gets posted.
            return ((File) SingerAvatarManager.getInstance().getDisplayInfo()
                    .downloadOnly()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit()
                    .get())
                    .getPath();
        } catch (Throwable throwable) {
            // get() can throw checked exceptions. They are rethrown unchecked so the method fits
            // Rx's map.
            throw sneakyThrow(throwable);
        }
    }

    public void activateByHand() {
        // Asks the server to unbind the device. Results are observed on the main thread because
        // both outcomes build a ConfirmDialog from activity.
        orderApi.unbindDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private void dismissDialog(Dialog d) {
                        // The dialog argument is ignored. Confirming always reopens the licence
                        // dialog.
                        activationHelper.showLicenseDialog(true);
                    }

                    public void handleActivateResult(BaseResponse baseResponse) {
                        (new ConfirmDialog.Builder(activity))
                                .setLayout(R.layout.ott_dialog_confirm)
                                .setMessageFormat((baseResponse.isOK() ? R.string.license_activate_by_hand_success : R.string.license_activate_by_hand_fail), new Object[0])
                                .setCentered(true)
                                .hideCancelButton()
                                .setDismissAlways()
                                .setConfirmListener((d) -> dismissDialog(d))
                                .build()
                                .show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        (new ConfirmDialog.Builder(activity))
                                .setLayout(R.layout.ott_dialog_confirm)
                                .setMessageFormat(R.string.license_activate_by_hand_error_retry, new Object[0])
                                .setCentered(true)
                                .hideCancelButton()
                                .setDismissAlways()
                                .build()
                                .show();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleActivateResult((BaseResponse) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public LiveData<PaysingRechargeOption> getPaysingOption() {
        return mPaysingOption;
    }

    public int getRemainDay() {
        return mLicense.remainDay;
    }

    public boolean shouldShowRechargeTip() {
        return settingsHolder.get().isStoreLocked();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // method never returns normally.
        throw (T) thrown;
    }

}
