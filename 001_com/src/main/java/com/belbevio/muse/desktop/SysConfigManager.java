/*
 * Keeps the box's system configuration, the current place and box, and a local MV switch. All of
 * them are loaded from DesktopDataStore at construction, and changes are written back there.
 * fetchSysConfig encrypts a model and channel request. On an OK reply it copies the reply into the
 * shared SysConfig, updates static AppConfig and FeatureFlags values, saves the config, reloads
 * the DNS list and may schedule package removal. checkConfig and startSync build on
 * fetchSysConfig, and the store queries are handed to AiPreferences. api, cipher and the three
 * Lazy fields are set by SysConfigManagerInjector after the constructor, which does not use them.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.common.bean.Location;
import com.belbevio.muse.desktop.common.bean.Place;
import com.belbevio.muse.desktop.common.bean.SysConfig;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.GetSysConfigRequest;
import com.belbevio.muse.desktop.network.http.request.UDiskDisableConfigUpdateRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigResponse;
import com.belbevio.muse.desktop.network.http.response.GetStoreResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.ui.ott.setting.network.sdkdns.DnsManager;
import com.huiaichang.sdm.desktop.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 机顶盒系统配置
 * */
public class SysConfigManager {

    /**
     * This one instance is read from the database at construction and is never replaced.
     * fetchSysConfig and getAboutContent change it in place.
     */
    private final SysConfig sysConfig;

    /**
     * Stays null until SysConfigManagerInjector sets it, so any method that calls api must run
     * after injection.
     */
    MuseHttpClient api;
    /**
     * Serialises the request parameters and is passed on to OpReporter.
     */
    Gson cipher;
    /**
     * Each Lazy is resolved on its first get(), at the point of use and not at construction.
     */
    Lazy<MarketManager> sessionProvider;
    Lazy<PlayerManager> deviceRecordProvider;
    Lazy<HttpServerManager> httpServerProvider;

    private final AiPreferences storeRepository;
    private final DesktopDataStore database;
    private final Application application;


    private Place place;
    private Box box;


    /**
     * Starts from the database's isFlagN(); setMvSwitch changes it in memory and in the database
     * together.
     */
    private boolean mvSwitchOn;

    private boolean ticketValid = false;


    public SysConfigManager(Application application, DesktopDataStore dbStore, AiPreferences storeCacheRepo) {
        this.application = application;
        this.database = dbStore;
        this.storeRepository = storeCacheRepo;
        this.place = dbStore.getPlace();
        this.box = dbStore.getBox();
        this.sysConfig = dbStore.getSysConfig();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the fixed
        // CDN address.
        AppConfig.cdnUrl = sysConfig.cdn_path;
        if(TextUtils.isEmpty(AppConfig.cdnUrl)) {
            AppConfig.cdnUrl = "https://pub.cdn.example/";
        }
        mvSwitchOn = dbStore.isFlagN();
    }

    /**
     * createMlsClient runs before OpReporter.init, which then receives the same api and cipher
     * objects.
     */
    public void updateAuthToken(String token) {
        api.createMlsClient(token);
        OpReporter.getInstance().init(api, cipher);
    }

    public Observable<GetStoreResponse> getStore() {
        return storeRepository.getStore();
    }

    public int getStoreType(){
        return storeRepository.getStoreType();
    }

    public String getStoreAddress() {
        return storeRepository.getStoreAddress();
    }

    public Observable<ConfigResponse> fetchSysConfig() {
        GetSysConfigRequest request = new GetSysConfigRequest();
        JsonObject params = new JsonObject();
        // The parameters are the device model and the fixed channel "sdm". They are serialised
        // with Gson and passed through RsaCipher.encrypt, and the request is sent with mode "ott".
        params.addProperty("model",Build.MODEL);
        params.addProperty("channel","sdm");
        request.data = RsaCipher.encrypt(cipher.toJson(params));
        request.mode = "ott";
        return api
                .getSysConfig(request)
                .map(response -> {
                    // Only an OK reply changes state; any other reply is passed on untouched.
                    if(response.isOK()) {
                        sysConfig.cdn_bucket_pri = response.getCdnBucketPri();
                        sysConfig.cdn_bucket_pub = response.getCdnBucketPub();
                        sysConfig.cdn_path = response.getCdnPath();
                        sysConfig.cdn_zone = response.getCdnZone();
                        sysConfig.about = response.getAbout();
                        sysConfig.show_muse_qrcode = response.getShowMuseQrcode();
                        sysConfig.user_mv_switch = response.getUserMvSwitch();
                        sysConfig.location = new Location(
                                response.getProvince(),
                                response.getCity(),
                                response.getArea()
                        );

                        int x;
                        // 0 keeps the default from FeatureFlags.defaultConfig, 1 means true, and
                        // any other value, such as 2, means false. The result is then copied into
                        // FeatureFlags.songConfig.
                        if((x = response.getSupportH265()) == 0) {
                            sysConfig.support_h265 = FeatureFlags.defaultConfig.thunder.isH265;
                        } else {
                            sysConfig.support_h265 = (x == 1);
                        }
                        FeatureFlags.songConfig.thunder.isH265 = sysConfig.support_h265;

                        String videoResolution = response.getVideoResolution();
                        // An empty or null resolution falls back to the default download
                        // resolution.
                        if(TextUtils.isEmpty(videoResolution)) {
                            sysConfig.video_resolution = FeatureFlags.defaultConfig.thunder.downloadResolution;
                        } else {
                            sysConfig.video_resolution = videoResolution;
                        }
                        FeatureFlags.songConfig.thunder.downloadResolution = sysConfig.video_resolution;


                        sysConfig.vip_expire_local_song_strategy =  response.getVipExpireLocalSongStrategy();
                        sysConfig.low_performance =  response.getLowPerformance();

                        // The second flag is true only when displayFlagA is set and the app is not
                        // in trial mode.
                        AppConfig.setDisplayFlags(sysConfig.isLowPerformance(), AppConfig.displayFlagA && !FeatureFlags.isTrialMode());
                        // This persists the values set above. sdk_dns_list is assigned later in
                        // this block and saved again there.
                        database.setSysConfig(sysConfig);

                        // Applies the same fallback as the constructor, so cdnUrl follows the
                        // newest cdn_path.
                        AppConfig.cdnUrl = sysConfig.cdn_path;
                        if(TextUtils.isEmpty(AppConfig.cdnUrl)) {
                            AppConfig.cdnUrl = "https://pub.cdn.example/";
                        }

                        AppConfig.userMvEnabled = sysConfig.isUserMvEnabled();
                        // Device record readiness is updated from the reply only when
                        // FeatureFlags.isEmulator() is true.
                        if(FeatureFlags.isEmulator()) {
                            deviceRecordProvider.get().setReady(response.enableDeviceRecord());
                        }
                        // The DNS list is saved before DnsManager reloads it and before the HTTP
                        // server updates its cloud DNS list.
                        sysConfig.sdk_dns_list = response.getSdkDnsList();
                        database.setSysConfig(sysConfig);
                        DnsManager.getInstance().replaceAndReload(application, sysConfig.sdk_dns_list);
                        httpServerProvider.get().updateCloudDnsList();

                        scheduleDisabledPackageSync(response.getDisabledPkns());
                    }
                    return response;
                });
    }

    /**
     * packageNames must not be null, since isEmpty() is called on it. An empty list schedules
     * nothing. Otherwise a single 30-second timer on the computation scheduler calls
     * uninstallNonSystemPackages on the main thread.
     */
    private void scheduleDisabledPackageSync(final List<String> packageNames) {
        if(packageNames.isEmpty()) {
            return;
        }
        // Handle the disabled packages after a 30 second delay
        Observable.timer(30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // No Disposable is kept and errors are ignored, so once subscribed the timer
                    // always runs to its end.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        SystemHelper.uninstallNonSystemPackages(application, packageNames);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the interval started by startSync so that stopSync can dispose it.
     */
    private Disposable syncDisposable;

    /** Asks the cloud for the system config again; an OK answer is stored as fetchSysConfig does. */
    public Observable<BaseResponse> checkConfig() {
        // The cast widens ConfigResponse to BaseResponse so that startSync can merge it with
        // getStore().
        return fetchSysConfig().map(response -> (BaseResponse) response);
    }

    /** Turns the U-disk switch on or off and, when on, removes the listed packages as the config does. */
    public Observable<BaseResponse> applyConfig(boolean enabled, List<String> packageNames) {
        // A null list is skipped. The U-disk update is sent as 1 or 0 in every case.
        if (enabled && packageNames != null) {
            scheduleDisabledPackageSync(packageNames);
        }
        return updateUDiskDisableConfig(enabled ? 1 : 0);
    }

    /** Refreshes the system config and the venue store now and then every 30 minutes, until stopSync. */
    public void startSync() {
        // Stopping first means that calling startSync again leaves only one interval running.
        stopSync();
        // The first tick fires at once. onErrorResumeNext on each tick turns a failed refresh into
        // no items, so one failure does not end the 30-minute interval.
        syncDisposable = Observable.interval(0L, 30L, TimeUnit.MINUTES)
                .flatMap(tick -> checkConfig().mergeWith(getStore()).onErrorResumeNext(Observable.empty()))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Logger2.d("sysConfig sync %b", response.isOK()), Logger2::e);
    }

    /**
     * Does nothing when no sync was started or when it is already disposed.
     */
    public void stopSync() {
        if (syncDisposable != null && !syncDisposable.isDisposed()) {
            syncDisposable.dispose();
        }
    }

    /**
     * applyConfig passes 1 when the switch is on and 0 when it is off.
     */
    public Observable<BaseResponse> updateUDiskDisableConfig(int udiskDisable) {
        UDiskDisableConfigUpdateRequest req = new UDiskDisableConfigUpdateRequest(udiskDisable);
        return api.updateUDiskDisableConfig(req);
    }

    public Observable<UDiskDisableConfigGetResponse> fetchUDiskDisableConfig() {
        return api.getUDiskDisableConfig();
    }

    /**
     * A null box is ignored. A box without a ticket number keeps the number already stored, when
     * a current box exists.
     */
    public void saveBox(Box x) {
        if(x == null) {
            return;
        }
        if(TextUtils.isEmpty(x.getTicketNo()) && box != null) {
            x.setTicketNo(box.getTicketNo());
        }
        // The in-memory box and the stored box are updated together.
        this.box = x;
        database.setBox(x);
    }

    /**
     * A null place is ignored; otherwise the place is updated in memory and in the database.
     */
    public void savePlace(Place x) {
        if(x == null) {
            return;
        }
        this.place = x;
        database.setPlace(x);
    }

    public void sendSessionLog(String mno, String table, String certificate) {
        // The first call here resolves MarketManager through the Lazy.
        sessionProvider.get().setLtServer(mno, table, certificate);
    }

    public boolean isStoreOnline() {
        return storeRepository.isStoreOnline();
    }

    public boolean isStoreReady() {
        return storeRepository.isStoreReady();
    }

    public boolean isStoreOpen() {
        return storeRepository.isStoreOpen();
    }

    public int getStoreLevel() {
        return storeRepository.getStoreLevel();
    }

    public boolean isStoreSync() {
        return storeRepository.isStoreSync();
    }

    public boolean isStoreSyncEnabled() {
        return storeRepository.isStoreSyncEnabled();
    }

    public boolean isStoreVisible() {
        return storeRepository.isStoreVisible();
    }

    public boolean isLocalStoreOn() {
        return storeRepository.isLocalStoreOn();
    }

    public boolean isLowPerformance() {
        return sysConfig.isLowPerformance();
    }

    public String getStoreName() {
        return storeRepository.getStoreName();
    }

    public String getCdnUrl() {
        // The two strings are joined exactly as they are, with no separator added between them.
        return sysConfig.cdn_path + storeRepository.getStorePath();
    }

    public String getFireAlarmPicUrl() {
        // Needs a current box; unlike getBox, this method has no fallback when box is null.
        return sysConfig.cdn_path + box.getFireAlarmPic();
    }

    /**
     * With no box, the ticket is marked invalid and nothing is saved. Otherwise validity means the
     * new number equals the stored one. For example, stored "A1" and new "A1" gives true, and new
     * "B2" gives false. An empty new number is valid only if the stored one is empty too. The new
     * number is saved in every case where a box exists.
     */
    public void setTicketNo(String no) {
        if(box == null) {
            ticketValid = false;
            return;
        }
        if(TextUtils.isEmpty(no)) {
            ticketValid = TextUtils.isEmpty(box.getTicketNo());
        } else {
            ticketValid = no.equals(box.getTicketNo());
        }
        box.setTicketNo(no);
        database.setBox(box);
    }

    /**
     * Needs a current box; it stores an empty ticket number and marks the ticket invalid.
     */
    public void clearTicketNo() {
        box.setTicketNo("");
        database.setBox(box);
        ticketValid = false;
    }

    public String getAboutContent() {
        if(TextUtils.isEmpty(sysConfig.about)) {
            // The fallback text is kept in the in-memory config only; this method does not save
            // it.
            sysConfig.about = application.getString(R.string.setting_about_us_content);
        }
        return sysConfig.about;
    }

    public Location getLocation() {
        return sysConfig.location;
    }

    public boolean isVipExpireDeleteSongs() {
        // A strategy of 1 means delete and 2 means keep, so isVipExpireLocalSong is false for 0 or
        // any other value.
        return sysConfig.vip_expire_local_song_strategy == 1;
    }

    public boolean isVipExpireKeepSongs() {
        return sysConfig.vip_expire_local_song_strategy == 2;
    }

    public boolean isVipExpireLocalSong() {
        return isVipExpireDeleteSongs() || isVipExpireKeepSongs();
    }

    public boolean isShowQrcode() {
        // The QR code is shown only when the flag equals 1.
        return sysConfig.show_muse_qrcode == 1;
    }

    public boolean isMvEnabled() {
        return mvSwitchOn;
    }

    public void setMvSwitch(boolean mvSwitch) {
        this.mvSwitchOn = mvSwitch;
        // The switch is changed in memory and then written to the database with setBooleanSysFlag.
        database.setBooleanSysFlag(mvSwitch);
    }

    public Box getBox() {
        // When there is no box, a new empty Box is returned, but it is not stored.
        return box == null ? new Box() : box;
    }

    public boolean isBoxDisabled() {
        // Needs a current box; there is no null fallback here.
        return box.isDisable();
    }

    public String getCdnPath(){
        return sysConfig.cdn_path;
    }

    public Place getPlace() {
        return place;
    }

    public boolean isStoreLocked() {
        return storeRepository.isStoreLocked();
    }
}
