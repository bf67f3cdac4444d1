package com.belbevio.muse.desktop;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.OriginAccompConf;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.StoreMaterial;
import com.belbevio.muse.desktop.common.bean.VolumeConf;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.GetStoreRequest;
import com.belbevio.muse.desktop.network.http.response.GetStoreResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dagger.Lazy;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * The venue (store) settings of this box: getStore() fetches them from the cloud, keeps an
 * accepted Store in DesktopDataStore and has StoreMaterialManager load its materials and skin; every getter reads the kept Store, or a default Store while
 * none has arrived. SysConfigManager and the volume managers read it.
 */
public class AiPreferences {
    private final DesktopDataStore dataStore;
    private final MuseHttpClient api;
    private final Gson cipher;
    /** Set by the component after construction. */
    Lazy<StoreMaterialManager> storeMaterials;

    public AiPreferences(DesktopDataStore dataStore, MuseHttpClient api, Gson cipher) {
        this.dataStore = dataStore;
        this.api = api;
        this.cipher = cipher;
    }

    private Store store() {
        Store store = dataStore.getStore();
        return store == null ? new Store() : store;
    }

    /** Sends the model and channel like the system-config request; an OK reply's store is kept. */
    public Observable<GetStoreResponse> getStore() {
        GetStoreRequest request = new GetStoreRequest();
        JsonObject params = new JsonObject();
        params.addProperty("model", Build.MODEL);
        params.addProperty("channel", "sdm");
        request.data = RsaCipher.encrypt(cipher.toJson(params));
        request.mode = "ott";
        return api.getStore(request).map(response -> {
            if (response.isOK() && response.store != null) {
                Store kept = dataStore.getStore();
                dataStore.setStore(response.store);
                AppConfig.storeSupportLt = response.store.isSupportLt();
                EventBus.getDefault().post(new StoreSupportLtUpdateEvent());
                // The store's logos, boot animation and skin are loaded and installed (a new default language restarts the app).
                storeMaterials.get().loadStore(response.store, kept != null && !TextUtils.equals(kept.getLang(), response.store.getLang()));
            }
            return response;
        });
    }

    /** The box's own kept volume setting (saveVolumeConf) wins over the store's. */
    public VolumeConf getVolumeConf() {
        return dataStore.hasVolumeConf() ? dataStore.getVolumeConf() : store().getVolumeConf();
    }

    /** The same for the original/accompaniment setting (saveOriginAccompConf). */
    public OriginAccompConf getOriginAccompConf() {
        return dataStore.hasOriginAccompConf() ? dataStore.getOriginAccompConf() : store().getOriginAccompConf();
    }

    /** The store's volume ceiling in percent; volumes are scaled by it. */
    public int getVolumeScale() {
        return store().getMaxVolume();
    }

    public int getStoreType() {
        return store().store_type;
    }

    /** The store's NAS server address ("" without one). */
    public String getStoreName() {
        Store store = store();
        return store.nas_ips.isEmpty() ? "" : store.nas_ips.get(0);
    }

    /** The store's LAN server address ("" without one). */
    public String getStoreAddress() {
        Store store = store();
        return store.lan_ips.isEmpty() ? "" : store.lan_ips.get(0);
    }

    /** The store's picture path on the CDN. */
    public String getStorePath() {
        String path = store().getGiftCodeModalBg();
        return path == null ? "" : path;
    }

    /** Gift-code charging. */
    public boolean isStoreReady() {
        return store().isGiftCodeChargeMode();
    }

    /** Recharge charging (charge mode 3). */
    public boolean isStoreLocked() {
        return store().isChargeMode3();
    }

    /** Functions stay on past the licence term. */
    public boolean isStoreVisible() {
        return store().expireStrategyNormal();
    }

    /** All functions stop past the licence term. */
    public boolean isStoreSyncEnabled() {
        return store().expireStrategyDisableAll();
    }

    /** Cloud functions stop past the licence term. */
    public boolean isStoreOpen() {
        return store().expireStrategyDisableCloud();
    }

    public boolean isStoreOnline() {
        return store().isLanServer();
    }

    public boolean isStoreSync() {
        return store().useNas();
    }

    public int getStoreLevel() {
        return store().getDefaultVolume();
    }

    /** Automatic sound and light follow the music. */
    public boolean isLocalStoreOn() {
        return store().isShowAutoSoundLight();
    }

    private final MutableLiveData<String> playCtrlName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> aiHelpVisible = new MutableLiveData<>();
    private final MutableLiveData<String> mainLogo = new MutableLiveData<>();

    /** A volume setting made on the box is kept locally and wins over the store's. */
    public void saveVolumeConf(VolumeConf volumeConf) {
        dataStore.setVolumeConf(volumeConf);
    }

    public void saveOriginAccompConf(OriginAccompConf conf) {
        dataStore.setOriginAccompConf(conf);
    }

    /** Keeps the light and sound control the phone sent and publishes the light control's name. */
    public void applyPlayCtrl(PlayCtrl lightCtrl, PlayCtrl soundCtrl, DoorLight doorLight, SoundLightConf conf) {
        dataStore.setLightCtrl(lightCtrl);
        dataStore.setSoundCtrl(soundCtrl);
        dataStore.setDoorLight(doorLight);
        if (conf != null) {
            dataStore.setMaxVolume(conf.getMaxVolume());
            dataStore.setShowAutoSoundLight(conf.isShowAutoSoundLight());
        }
        playCtrlName.postValue(getPlayCtrlName());
    }

    public PlayCtrl getCurrentPlayCtrl() {
        return dataStore.getLightCtrl();
    }

    public String getPlayCtrlName() {
        PlayCtrl ctrl = getCurrentPlayCtrl();
        return ctrl == null ? "" : ctrl.getName();
    }

    public LiveData<String> getPlayCtrlLiveData() {
        return playCtrlName;
    }

    public boolean isPlayCtrlOn() {
        PlayCtrl ctrl = getCurrentPlayCtrl();
        return ctrl != null && !ctrl.isEmpty();
    }

    /** Whether the store shows the voice-AI help button. */
    public LiveData<Boolean> getFlagLiveData() {
        aiHelpVisible.setValue(store().showVoiceAiButton());
        return aiHelpVisible;
    }

    /** The store's main logo (its url), published as it is read. */
    public String getStringSetting() {
        StoreMaterial logo = store().getAppMainLogo();
        return logo == null ? "" : logo.getUrl();
    }

    public LiveData<String> getStringLiveData() {
        mainLogo.setValue(getStringSetting());
        return mainLogo;
    }

    /** Which volume setting applies: the store's or the box's own. */
    public void setConfigMode(int mode) {
        dataStore.setConfigMode(mode);
    }

    public int getOrderSongSwitchType() {
        return dataStore.getConfigMode();
    }
}
