/*
 * Settings screen state that connects the UI to injected managers, a persistent settings store
 * (settingsStore) and the static FeatureFlags. Some settings are written straight through: to the
 * store, to a manager, or to a global flag. Others are cached in fields here. autoDownloadEnabled
 * and mixFreeSpace are filled by fetchConfigSongRemove, edited by their setters and sent back by
 * submitMixSettings, so the fetch should run before the submit. Network work is either returned as
 * a cold Observable for the caller to subscribe to, or subscribed here on the io scheduler with
 * results delivered on the main thread. LiveData fields are updated with postValue, so updates
 * from background threads reach observers on the main thread.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.common.bean.BannerItem;
import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.common.bean.Device;
import com.belbevio.muse.desktop.common.bean.InnerApp;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.Place;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.network.http.request.ReportInfoRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.belbevio.muse.desktop.network.http.response.VideoBroadcastResponse;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 设置页 ViewModel
 */
public class SettingsViewModel extends ViewModel {
    /**
     * Mirrors dbSyncCount. It is set only by applyDbSyncInfo, and only when the server response is
     * OK.
     */
    private final MutableLiveData<Integer> dbSyncCountData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> playWhileDownloadData = new MutableLiveData<>();
    /**
     * Receives the broadcast list from loadVideoBroadcasts. The list is reloaded after every
     * successful create or remove.
     */
    private final SingleLiveEvent<List<VideoBroadcast>> videoBroadcastData = new SingleLiveEvent<>();
    private int dbSyncCount;
    /**
     * Pending 200 ms delay from scheduleDelayedPlayWhileDownload. It is kept so that a newer
     * request can cancel the older one before it fires.
     */
    private Disposable timerDisposable;

    /**
     * Stays true until an OK response from fetchConfigSongRemove or a call to setAutoDownload
     * changes it. submitMixSettings sends whatever value is current.
     */
    private boolean autoDownloadEnabled = true;
    private final MutableLiveData<Boolean> autoDownloadData = new MutableLiveData<>();

    /**
     * Local copy of the mix free-space setting. It keeps the default 1.0f until the server config
     * or setMixFreeSpace replaces it.
     */
    private float mixFreeSpace = 1.0f;
    /**
     * Records whether the system HDMI audio property has already been read, so isHdmiVolumeChecked
     * reads it at most once.
     */
    private boolean hdmiVolumeChecked = false;
    /**
     * Cached HDMI audio state. It stays false until isHdmiVolumeChecked reads the system value or
     * setHdmiVolumeEnabled changes it.
     */
    private boolean hdmiVolumeEnabled;

    private final MutableLiveData<Boolean> playWhileDownloadButtonData = new MutableLiveData<>();


    {
        // Runs during construction. The button is shown only when the flag allows it and
        // play-while-download is off. For example, show=true and play=false gives true, while
        // show=true and play=true gives false. postValue delivers the value to observers later on
        // the main thread.
        boolean shouldShowButton = FeatureFlags.songConfig.player.showPlayWhileDownloadButton && !FeatureFlags.songConfig.player.playWhileDownload;
        playWhileDownloadButtonData.postValue(shouldShowButton);
    }

    // === 注入的依赖 ===
    @Inject com.belbevio.muse.desktop.feature.template.SkinManager templateManager;
    @Inject com.belbevio.muse.desktop.feature.ai.MiTokenManager miTokenRepo;
    @Inject com.belbevio.muse.desktop.feature.ai.AiManager aiManager;
    @Inject DbApi configRepo;
    @Inject VideoBroadcastManager broadcastApi;
    @Inject ManagerServiceClient innerAppRepo;
    @Inject ImaxCommandReporter historyRepo;
    @Inject VodStateController roomRepo;
    @Inject StorageDeviceManager diskRepo;
    /**
     * Lazy wrapper, so StoreMaterialManager is resolved only when refreshDisplay first calls
     * get().
     */
    @Inject Lazy<StoreMaterialManager> displayManager;
    @Inject RoomController settingRepo;
    @Inject DbVersionService dbVersionRepo;
    @Inject LocalServerManager cacheRepo;
    @Inject SysConfigManager boxRepo;
    @Inject QrcodeViewModel playRepo;
    @Inject MainCtrlView toaster;
    @Inject PlayerManager2 contentRepo;
    @Inject MediaManager playerController;
    @Inject SongRecordManager networkController;
    @Inject PlayerManager audioSettingsRepo;
    @Inject com.belbevio.muse.desktop.ui.video.VideoController videoPlayerController;
    @Inject MediaRepository songSearchRepo;
    @Inject VolumeManager2 systemRepo;
    @Inject DeviceIdManager deviceRepo;
    @Inject AiPreferences storeRepo;
    @Inject ServiceContext pathRepo;
    @Inject MarketManager packageRepo;
    @Inject PageTitleMap broadcastRepo;
    @Inject LightCtrl playCtrlRepo;
    @Inject com.belbevio.muse.desktop.db.DesktopDataStore settingsStore;
    @Inject ReportManager reportRepo;
    @Inject SkinBannerRepository bannerRepo;

    // ========== Combine 辅助方法 ==========

    private static Pair combineTotals(SongListResponse normalResponse, SongListResponse instrumentalResponse) {
        // The first element is the total from the normal search and the second is the instrumental
        // total, matching the order fetchSongCounts passes them in.
        return new Pair<>(normalResponse.getTotal(), instrumentalResponse.getTotal());
    }

    /**
     * Used in a map step, so it can run on whichever thread emits; that is why postValue is used.
     * auto == 1 gives true and any other value gives false. A non-OK response leaves both cached
     * fields unchanged and is still passed downstream.
     */
    private ConfigSongRemoveResponse applyConfigSongRemove(ConfigSongRemoveResponse response) {
        if (response.isOK()) {
            autoDownloadEnabled = (response.auto == 1);
            autoDownloadData.postValue(autoDownloadEnabled);
            mixFreeSpace = response.mix_free_space;
        }
        return response;
    }

    /**
     * Caches the sync count and publishes it, but only for OK responses. The response is returned
     * unchanged so callers still see the full result.
     */
    private DbSyncInfoResponse applyDbSyncInfo(DbSyncInfoResponse response) {
        if (response.isOK()) {
            dbSyncCount = response.dbSyncCount;
            dbSyncCountData.postValue(dbSyncCount);
        }
        return response;
    }

    /**
     * The Long is the timer tick and is not used. The global flag is updated first so the button
     * visibility is computed from the new value. The value is then persisted, the player mode is
     * switched, and an event is posted for listeners outside this class.
     */
    private void applyPlayWhileDownload(boolean enable, Long ignored) {
        Logger2.info("setPlayWhileDownload %s", enable);
        FeatureFlags.songConfig.player.playWhileDownload = enable;
        boolean shouldShowButton = FeatureFlags.songConfig.player.showPlayWhileDownloadButton && !FeatureFlags.songConfig.player.playWhileDownload;
        playWhileDownloadButtonData.postValue(shouldShowButton);
        settingsStore.setPlayWhileDownload(enable);
        playerController.switchMode(enable);

        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayWhileDownloadChangedEvent());
    }

    /**
     * The serial number line in buildSettingInfo and isSerialNumberHidden both depend on this one
     * check.
     */
    private boolean shouldShowSerialNumber() {
        return FeatureFlags.isPlaybackAllowed();
    }

    public float getMixFreeSpace() {
        return mixFreeSpace;
    }

    /**
     * Cold: nothing is fetched until the caller subscribes. The cached fields change only when the
     * response is emitted.
     */
    public Observable<ConfigSongRemoveResponse> fetchConfigSongRemove() {
        return songSearchRepo.fetchRemoveConfig()
                .map(this::applyConfigSongRemove);
    }

    /**
     * Sends the current cached pair. If this runs before fetchConfigSongRemove, the defaults true
     * and 1.0f are sent.
     */
    public Observable<BaseResponse> submitMixSettings() {
        return songSearchRepo.configRemove(autoDownloadEnabled, mixFreeSpace);
    }

    public LiveData<Boolean> getAutoDownloadLiveData() {
        return autoDownloadData;
    }

    public long getDiskTotalSize() {
        return diskRepo.getInternalStorageSize();
    }

    public void saveBroadcastConfig(TableBroadcastConfig config) {
        settingsStore.setTableBroadcastConfig(config);
    }

    public void saveAudioEq(AudioEQSetting setting) {
        settingsStore.setAudioEQSetting(setting);
    }

    public boolean isSupportedPlayerMode() {
        return settingsStore.hasOriginAccompConf();
    }

    public TableBroadcastConfig getBroadcastConfig() {
        return settingsStore.getTableBroadcastConfig();
    }

    /**
     * Removes the broadcast on the io scheduler and, on an OK response, reloads the list. onError
     * does nothing, so a failed removal leaves videoBroadcastData as it was.
     */
    public void updateBroadcastItem(String id) {
        Observable<BaseResponse> observable = broadcastApi.removeBroadcast(id);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOK()) {
                            loadVideoBroadcasts();
                        }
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
     * Creates a broadcast with the given id and title. Like removal, an OK response triggers
     * loadVideoBroadcasts to refresh the list.
     */
    public void updateBroadcastItemWithTitle(String id, String title) {
        Observable<BaseResponse> observable = broadcastApi.createBroadcast(id, title);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOK()) {
                            loadVideoBroadcasts();
                        }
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
     * Fetches on io and delivers on the main thread. Only OK responses post a new list, so a
     * non-OK response or an error keeps the last list seen by observers.
     */
    public void loadVideoBroadcasts() {
        Observable<VideoBroadcastResponse> observable = broadcastApi.fetchBroadcast();
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoBroadcastResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VideoBroadcastResponse response) {
                        if (response.isOK()) {
                            videoBroadcastData.postValue(response.list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public LiveData<List<VideoBroadcast>> getVideoBroadcastLiveData() {
        return videoBroadcastData;
    }

    public boolean isWhileDownloadActive() {
        return settingsStore.isPlayWhileDownload();
    }

    /**
     * The state is both persisted and applied to the light controller right away, so the stored
     * and live values stay in step.
     */
    public void setPlayCtrl(PlayCtrl state) {
        settingsStore.setLightCtrl(state);
        playCtrlRepo.setPlayCtrl(state);
    }

    /**
     * Builds one item per fallback URL, in that order, and marks it selected when the current
     * banner URLs contain it. A selected URL that is missing from the fallback list produces no
     * item. The contains check scans the list for each href.
     */
    public List<BannerItem> buildBannerItems() {
        List<BannerItem> items = new ArrayList<>();
        List<String> allBanners = bannerRepo.getFallbackUrls();
        List<String> selectedBanners = bannerRepo.getBannerUrls();

        for (String href : allBanners) {
            boolean selected = selectedBanners.contains(href);
            String title = broadcastRepo.getTitle(href);
            items.add(new BannerItem(href, title, selected));
        }
        return items;
    }

    /**
     * Keeps the order of the given items and persists only the selected hrefs. If nothing is
     * selected, an empty list is stored.
     */
    public void saveBannerItems(List<BannerItem> items) {
        List<String> hrefs = new ArrayList<>();
        for (BannerItem item : items) {
            if (item.isSelected()) {
                hrefs.add(item.getHref());
            }
        }
        settingsStore.setSelectedBannerHref(hrefs);
        Logger2.info("setBannerItems: %s", hrefs.toString());
    }

    public PlayCtrl getPlayCtrl() {
        return settingsStore.getLightCtrl();
    }

    public boolean isSystemFlagEnabled() {
        return systemRepo.isSysVolumeKept();
    }

    public void setSystemFlag(boolean enabled) {
        systemRepo.applyPaySingState(enabled);
    }

    public void setRecentCount(int count) {
        settingsStore.setACount(count);
    }

    public boolean isDoubleScreenVisible() {
        return settingsStore.getStore().showDoubleScreenSetting();
    }

    public boolean isPlayWhileDownload() {
        return FeatureFlags.songConfig.player.playWhileDownload;
    }

    public void setSilentMode(boolean enabled) {
        settingsStore.setScoreOnVga(enabled);
    }

    public void setCacheEnabled(boolean enabled) {
        settingsStore.setSettingNeedPwd(enabled);
    }

    public boolean isVoiceEnabled() {
        return settingsStore.isVolumeBalance();
    }

    public void setScreenSaverEnabled(boolean enabled) {
        settingsStore.setLocalEnableDoubleScreen(enabled);
    }

    /**
     * The global flag is set before innerAppRepo is told the type: 0 when enabled, 2 when
     * disabled.
     */
    public void setDisplayEnabled(boolean enabled) {
        FeatureFlags.OptionFlags.flag = enabled;
        settingsStore.setFloatCtrl(enabled);
        innerAppRepo.setFloatCtrlType(FeatureFlags.OptionFlags.flag ? 0 : 2);
    }

    public boolean isAiEnabled() {
        return aiManager.isInitialized();
    }

    /**
     * Only persists the value and publishes it. FeatureFlags and the player are changed in
     * applyPlayWhileDownload, which scheduleDelayedPlayWhileDownload triggers.
     */
    public void setWhileDownloadFlag(boolean enabled) {
        settingsStore.setPlayWhileDownload(enabled);
        playWhileDownloadData.postValue(enabled);
    }

    /**
     * Debounces toggles. Each call cancels a pending timer and starts a new 200 ms one, so only
     * the last value is applied. For example, true and then false 50 ms later applies only false,
     * about 250 ms after the first call. Observable.timer runs on the computation scheduler by
     * default, so applyPlayWhileDownload runs off the main thread. Errors are logged.
     */
    public void scheduleDelayedPlayWhileDownload(boolean enabled) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        timerDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribe(
                        (Long ignored) -> {
                            SettingsViewModel.this.applyPlayWhileDownload(enabled, ignored);
                        },
                        Logger2::error
                );
    }

    public String getSystemLanguage() {
        return AiLightManager.getInstance().getCentralMac();
    }

    public boolean isRemoteEnabled() {
        return settingsStore.isTabMarket();
    }

    /**
     * Changes only the local cache. The server sees the new value only when submitMixSettings is
     * called.
     */
    public void setAutoDownload(boolean enabled) {
        autoDownloadEnabled = enabled;
    }

    public boolean isAutoDownload() {
        return autoDownloadEnabled;
    }

    /**
     * The global flag is set first so other code reading it sees the change at once. The value is
     * then persisted.
     */
    public void setSongCommentEnabled(boolean enabled) {
        Logger2.info("SongComment setEnable: %s", enabled);
        FeatureFlags.CommentFlags.enabled = enabled;
        settingsStore.setSongComment(enabled);
    }

    public void setDisplayMode(ScreenRotation mode) {
        settingsStore.setQuickRotationType(mode.name());
    }

    /**
     * Persists the type by name, applies it to the player, and then posts a TaskHolder carrying
     * the type on the default EventBus.
     */
    public void setAudioMode(PlayerType type) {
        settingsStore.setPlayerType(type.getName());
        audioSettingsRepo.setPlayerType(type);

        org.greenrobot.eventbus.EventBus.getDefault().post(new TaskHolder(type));
    }

    public String getPathName() {
        return pathRepo.getPathName();
    }

    /**
     * The same value is stored in the settings store and pushed to the command reporter as its
     * server IP.
     */
    public void setHistoryKeyword(String keyword) {
        settingsStore.setImaxServer(keyword);
        historyRepo.setServerIp(keyword);
    }

    public Observable<DbSyncInfoResponse> fetchDbSyncInfo() {
        return configRepo.fetchDbSyncInfo()
                .map(this::applyDbSyncInfo);
    }

    public boolean isDisplayEnabled() {
        return settingsStore.isFloatCtrl();
    }

    /**
     * A missing store counts as not supported.
     */
    public boolean isPortraitSupported() {
        Store store = settingsStore.getStore();
        if (store != null) {
            if (store.isSupportPortrait()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean isXlConnected() {
        return AiLightManager.getInstance().rebindDmxBridge();
    }

    /**
     * Builds multi-line device text from the device, the report info and the recorder state.
     * Recorder state 3 reads "running", and any other value n reads "error: n". A non-empty device
     * id loses its first character, so "X0011" becomes "0011". A null id is appended by
     * StringBuilder as "null".
     */
    public String buildDeviceInfo(Context context) {
        Context safeContext = context;
        Device device = deviceRepo.buildDevice();
        ReportInfoRequest reportInfo = reportRepo.buildReportInfo();
        int recState = RecordManager.getInstance().getRecorderState();
        String recStateText = recState == 3 ? "running" : "error: " + recState;
        String networkType = NetworkUtil2.getNetworkTypeName(safeContext, reportInfo.network_type);

        String cachedId = device.getId();
        String cleanId = !TextUtils.isEmpty(cachedId) ? cachedId.substring(1) : cachedId;

        StringBuilder info = new StringBuilder();
        info.append("MAC\uFF1A").append(cleanId).append("\n");

        // When the FeatureFlags device check holds, a fixed model label replaces Build.MODEL.
        if (FeatureFlags.isOnePlusDevice()) {
            info.append("Model\uFF1A\u5531\u4EAB2.0");
        } else {
            info.append("Model\uFF1A").append(Build.MODEL);
        }

        // The ROM version is appended on the same line as the model, followed by a newline.
        info.append("" + "  RomVn: " + RomUtil.getRomVersion()).append("\n");

        info.append("系统ROM\uFF1A").append(RomUtil.getBuildDisplayId()).append("\n");

        // The resource string is a format pattern that takes the recorder state text.
        String recorderInfo = String.format(safeContext.getString(R.string.info_recorder), recStateText);
        info.append(recorderInfo).append("\n");

        info.append("有线网卡\uFF1A").append(reportInfo.ether_mac);
        info.append("  无线网卡: ");
        info.append(reportInfo.wifi_mac).append("\n");

        // The format takes the network type name first and the IP second.
        String networkInfo = String.format(safeContext.getString(R.string.info_network), networkType, reportInfo.network_ip);
        info.append(networkInfo).append("\n");

        return info.toString();
    }

    /**
     * The mode is passed straight to openRoom, and the caller must subscribe.
     */
    public Observable<BaseResponse> setRemoteControlMode(int mode) {
        return settingRepo.openRoom(mode);
    }

    public LiveData<Boolean> getPlayWhileDownloadLiveData() {
        return playWhileDownloadData;
    }

    /**
     * Subscribes with empty callbacks on no particular scheduler. Only the side effects of
     * loadDevices(true) matter, and the emitted list is not kept.
     */
    public void loadDiskList() {
        Observable<List<DiskInfo>> observable = diskRepo.loadDevices(true);
        observable.subscribe(new Observer<List<DiskInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<DiskInfo> disks) {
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
     * One line per inner app, each ending with a newline. An empty app list gives an empty string.
     */
    public String buildInnerAppInfo() {
        List<InnerApp> apps = innerAppRepo.getInnerApps();
        StringBuilder sb = new StringBuilder();
        for (InnerApp app : apps) {
            sb.append(app.getInfo()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Builds the room text. getStore() and getBox() must be non-null, because store.name and
     * box.getMuseName() are read without a check.
     */
    public String buildRoomInfo(Context context) {
        Context ctx = context;
        Place place = boxRepo.getPlace();
        Store store = settingsStore.getStore();
        Box box = boxRepo.getBox();

        // 房间状态
        String roomState = ctx.getString(roomRepo.isLoading() ? R.string.info_room_open : R.string.info_room_close);

        // 房间信息
        StringBuilder sb = new StringBuilder();
        sb.append("\u5206\u5E97\uFF1A").append(store.name);
        sb.append("   ").append(box.getMuseName()).append("   ").append(roomState).append("\n");
        sb.append("环境：release    https://service.example").append("\n");

        // NAS 信息
        if (AppConfig.proFlagA) {
            // The NAS line is shown only when proFlagA is set, using the store name with port
            // 8150.
            sb.append("NAS：").append(boxRepo.getStoreName()).append(":8150").append("\n");
        }

        // LAN 信息
        if (AppConfig.proFlagB) {
            // flagL chooses the label only. The address and port 8150 that follow are the same
            // either way.
            if (AppConfig.flagL) {
                sb.append("LAN_SERVER：");
            } else {
                sb.append("LAN: ");
            }
            sb.append(boxRepo.getStoreAddress()).append(":8150").append("\n");
        }


        // The token's expiry time is inserted into a format resource string.
        String miToken = miTokenRepo.getExpireTime();

        sb.append(String.format(ctx.getString(R.string.info_mi_token), miToken)).append("\n");
        sb.append("利通分店：").append(place.getLtName()).append("    ").append(box.getLtName()).append("\n");

        // 点单包信息
        Pkg marketPkg = packageRepo.getMarketPackage();
        // Both ordering-package lines are added only when its version is non-empty.
        if (!TextUtils.isEmpty(marketPkg.getVn())) {
            sb.append("点单版本：v").append(marketPkg.getVn()).append("\n");
            sb.append("点单服务：").append(packageRepo.getServerUrl()).append("\n");
        }

        return sb.toString();
    }

    /**
     * Builds three lines: model, MAC and version, plus a serial number line when
     * shouldShowSerialNumber allows it. A null or empty device id becomes "". Otherwise its first
     * character is dropped, as in buildDeviceInfo.
     */
    public String buildSettingInfo(Context context) {
        Context ctx = context;

        // MAC，去掉首字符
        String mac = deviceRepo.getDeviceId();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.substring(1);
        } else {
            mac = "";
        }
        String macFormatted = ctx.getString(R.string.setting_info_mac, mac);

        // Model
        String model;
        if (FeatureFlags.isOnePlusDevice()) {
            model = "\u5531\u4EAB2.0";
        } else {
            model = Build.MODEL;
        }
        model = ctx.getString(R.string.setting_info_model, model);

        // Version（硬编码）
        String instant = ctx.getString(R.string.setting_info_version, "sdm-V3.22.71.2412051308");

        // 组装信息
        StringBuilder sb = new StringBuilder();
        sb.append(model).append("\n");
        sb.append(macFormatted).append("\n");
        sb.append(instant);

        // Serial Number（可选）
        if (shouldShowSerialNumber()) {
            String sn = DeviceSerial.getSerialNumber(ctx);
            sb.append("\n").append(ctx.getString(R.string.setting_info_sn, sn));
        }

        return sb.toString();
    }

    public LiveData<Boolean> getPlayWhileDownloadButtonLiveData() {
        return playWhileDownloadButtonData;
    }

    /**
     * The mode is forwarded to the U-disk disable config update, and the caller subscribes.
     */
    public Observable<BaseResponse> updateDisplayMode(int mode) {
        return boxRepo.updateUDiskDisableConfig(mode);
    }

    /**
     * Returns the inverse of isMvEnabled, matching setHideNetworkInfo, which writes the inverse of
     * its argument.
     */
    public boolean isRemoteDisabled() {
        return !boxRepo.isMvEnabled();
    }

    public AudioEQSetting getAudioEqSetting() {
        return settingsStore.getAudioEQSetting();
    }

    public String getRoomName() {
        return boxRepo.getAboutContent();
    }

    /**
     * Calls fetchLocalSongs and shows a toast with the result on the main thread. No subscribeOn
     * is set here. An OK response shows the success message. A non-OK response shows the server
     * errmsg, and an error shows the exception message.
     */
    public void clearRecentSongs() {
        Observable<BaseResponse> observable = songSearchRepo.fetchLocalSongs();
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOK()) {
                            toaster.showMessage(R.string.setting_clear_recent_success);
                        } else {
                            String errmsg = response.getErrmsg();
                            toaster.showMessage(R.string.setting_clear_recent_fail, errmsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = e.getMessage();
                        toaster.showMessage(R.string.setting_clear_recent_fail, errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Changes only the local cache. The value is sent later by submitMixSettings.
     */
    public void setMixFreeSpace(float value) {
        mixFreeSpace = value;
    }

    public void setHdmiOutput(boolean enabled) {
        settingsStore.setPowerNeedPwd(enabled);
    }

    public boolean isSongCommentVisible() {
        return settingsStore.isScoreOnVga();
    }

    public boolean isSerialNumberHidden() {
        return !shouldShowSerialNumber();
    }

    public boolean isXlServiceRunning() {
        return AiLightManager.getInstance().hasCentralIp();
    }

    public boolean isAudioDeviceReady() {
        return settingsStore.hasVolumeConf();
    }

    public String getSearchHistory() {
        return settingsStore.getImaxServer();
    }

    /**
     * Returns early when the value is unchanged. Until isHdmiVolumeChecked has run, the cache is
     * false, so passing false writes nothing. The system write happens before the cache update.
     */
    public void setHdmiVolumeEnabled(boolean enabled) {
        if (hdmiVolumeEnabled == enabled) {
            return;
        }

        SystemHelper.setHdmiAudioOutputDisabled(enabled);

        hdmiVolumeEnabled = enabled;
    }

    public void refreshDisplay() {
        displayManager.get().forceUpdateBootLogo();
    }

    /**
     * Reads the system value once and only when showHdmiVolumeSetting is on. "1" gives false, and
     * any other value, including null, gives true. With the flag off, checking never completes and
     * the cached value is returned.
     */
    public boolean isHdmiVolumeChecked() {
        if (!hdmiVolumeChecked) {
            if (FeatureFlags.songConfig.ui.showHdmiVolumeSetting) {
                String content = SystemHelper.getHdmiAudioOutputDis();
                hdmiVolumeEnabled = !TextUtils.equals(content, "1");
                hdmiVolumeChecked = true;
            }
        }
        return hdmiVolumeEnabled;
    }

    public ScreenRotation getDisplayMode() {
        return settingsStore.getQuickRotationType();
    }

    public DiskInfo getCurrentDisk() {
        return diskRepo.getLargestDevice();
    }

    /**
     * The flag is updated, persisted and applied to the video controller, so the QR code changes
     * immediately as well as after restart.
     */
    public void setQrCodeShow(boolean show) {
        FeatureFlags.songConfig.qrCode.show = show;
        settingsStore.setShowMobileQrcode(show);
        videoPlayerController.setQrcodeVisible(show);
    }

    public boolean isQrCodeShow() {
        return FeatureFlags.songConfig.qrCode.show;
    }

    public boolean isNeedPassword() {
        return settingsStore.isSettingNeedPwd();
    }

    public void setTabMarketEnabled(boolean enabled) {
        settingsStore.setTabMarket(enabled);
    }

    public int getRecentCount() {
        return settingsStore.getACount();
    }

    public boolean isXlEnabled() {
        return AiLightManager.getInstance().isInitialized();
    }


    /**
     * Turning the service on also sets defaultScore and starts the data service and
     * networkController. Turning it off stops both services but leaves defaultScore unchanged.
     */
    public void setServiceRunning(boolean enabled) {
        FeatureFlags.ScoreFlags.scoreEnabled = enabled;

        if (enabled) {
            FeatureFlags.ScoreFlags.defaultScore = true;
            ScoreManager.getInstance().startDataService();
            networkController.start();
        } else {
            ScoreManager.getInstance().stop();
            networkController.stop();
        }
    }

    public String getXlAddress() {
        return AiLightManager.getInstance().getCentralIp();
    }

    public void setHideNetworkInfo(boolean hidden) {
        boxRepo.setMvSwitch(!hidden);
    }

    public Observable<UDiskDisableConfigGetResponse> fetchUDiskDisableConfig() {
        return boxRepo.fetchUDiskDisableConfig();
    }

    public Observable<DiskPathResponse> fetchDiskPaths() {
        return diskRepo.fetchDiskPath();
    }

    public Observable<GetDbVersionResponse> fetchDbVersion() {
        return dbVersionRepo.getDbVersion();
    }

    /**
     * Runs two searches that differ only in search_type (1 for normal, 0 for instrumental) and
     * share the arguments 1 and 1. zip waits for one response from each and emits one pair of
     * totals. For example, totals 1200 and 300 give Pair(1200, 300). If either search fails, the
     * zipped stream fails.
     */
    public Observable<Pair<Integer, Integer>> fetchSongCounts() {
        SongSearchParams normalParams = new SongSearchParams();
        normalParams.search_type = 1;
        Observable<SongListResponse> normalObservable = songSearchRepo.searchSongs(normalParams, 1, 1);

        SongSearchParams instrumentalParams = new SongSearchParams();
        instrumentalParams.search_type = 0;
        Observable<SongListResponse> instrumentalObservable = songSearchRepo.searchSongs(instrumentalParams, 1, 1);

        return Observable.zip(
                normalObservable,
                instrumentalObservable,
                (normal, instrumental) -> SettingsViewModel.combineTotals(normal, instrumental)
        );
    }

}
