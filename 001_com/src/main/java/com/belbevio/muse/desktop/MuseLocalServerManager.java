/*
 * Puts a set of lazily resolved services behind one view model for the local server. It picks the
 * server base address, fetches box updates and stores what they return, watches for the server
 * through a discovery manager, deletes database folders, and wraps template and system-app checks
 * in Observables. Most methods make one get() on a Lazy wrapper and delegate. The ping path chains
 * fetchBoxUpdate, a main-thread failure report and a found-service callback, then hands the chain
 * to the discovery manager instead of subscribing to it. pingSubscription and zeroconfStarted are
 * the state that pingMlsService writes and cancelPing reads.
 */
package com.belbevio.muse.desktop;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.common.bean.Place;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.feature.template.SkinManager;
import com.belbevio.muse.desktop.feature.template.bean.TemplateInfo;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.localserver.LocalServerListenerAdapter;

import java.io.File;
import java.util.List;

/**
 * 本地服务
 */

public class MuseLocalServerManager extends ManagedViewModel {
    /**
     * Becomes true in pingMlsService and guards cancelPing, so cancelPing does nothing before the
     * first ping; no method here sets it back to false.
     */
    private boolean zeroconfStarted;

    /**
     * These wrappers are assigned by MuseLocalServerManagerInjector after the constructor returns.
     * They are null inside the constructor and must not be used there. Each use calls get()
     * to reach the wrapped instance.
     */
    Lazy<DeviceSessionManager> boxApi;
    Lazy<DeviceIdManager> settingsManager;
    Lazy<SkinManager> templateManager;
    Lazy<QrcodeViewModel> qrCodeManager;
    Lazy<SkinBannerRepository> serverController;
    Lazy<SysConfigManager> serverAddressManager;
    Lazy<CacheCleaner> templateCache;
    Lazy<RegionStreamClient> placeManager;
    Lazy<LocalServerManager> zeroconfManager;
    Lazy<ContentPreloader> mediaSpaceManager;
    Lazy<PlatformSigner> localServerLauncher;
    Lazy<ErrorMessages> pingService;
    Lazy<ImaxCommandReporter> shutdownNotifier;
    Lazy<LoginManager> httpServerListenerRegistry;
    Lazy<HttpServerManager> httpServerManager;
    Lazy<StoreMaterialManager> deviceNameProvider;
    Lazy<AgeTestManager> localServerEventListener;
    Lazy<PlayerManager> networkStatusChecker;
    Lazy<SystemCtrlManager> systemServiceManager;
    Lazy<StorageDeviceManager> storageDirectoryProvider;

    @SuppressWarnings("WeakerAccess")
    public MuseLocalServerManager(Application application) {
        super(application);
    }

    /**
     * Holds the chain built by the latest pingMlsService call so cancelPing can pass the same
     * Observable back to the discovery manager; a second ping overwrites it.
     */
    private Observable<BoxUpdateResponse> pingSubscription;

    /**
     * get() runs while the chain is being built, so both services are resolved when this method is
     * called, not on subscription. applyBoxUpdate runs once per response and returns it unchanged,
     * whether it is OK or not.
     */
    public Observable<BoxUpdateResponse> fetchBoxUpdate() {
        return boxApi.get().checkBoxUpdate(settingsManager.get().buildDevice())
                .map(this::applyBoxUpdate);
    }

    /**
     * Builds the update chain without subscribing to it: the discovery manager receives it with a
     * callback and decides when it runs. observeOn comes before the map, so reportPingError and
     * the listener's onConnectResult run on the Android main thread.
     */
    public void pingMlsService(ConnectListener connectListener) {
        Logger2.info("启动中: zeroconf: 单机版, do pingMlsService...");

        pingSubscription = fetchBoxUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> reportPingError(connectListener, response));

        zeroconfManager.get().addServiceFoundListener(pingSubscription, (uri, gatewaySubscription) -> {
            this.onPingSuccess(connectListener, uri, gatewaySubscription);
        });

        zeroconfStarted = true;
    }

    public void cancelPing() {
        if (zeroconfStarted) {
            zeroconfManager.get().restartPing(pingSubscription);
        }
    }

    /**
     * Skin init is subscribed and observed on the io scheduler, so stopServiceOnResult and its
     * banner load run there too; callers that touch views must switch to the main thread first.
     */
    public Observable<Boolean> observeNetworkState() {
        return templateManager.get()
                .initSkinAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(this::stopServiceOnResult);
    }

    public void resetZeroconf() {
        zeroconfManager.get().startAuzDiscovery();
    }

    public void stopZeroconfService() {
        zeroconfManager.get().cancelPingInterval();
    }

    /**
     * Deletes two fixed folders under external storage, then one backup folder per mounted device.
     * java.io.File resolves the child's leading slash under the parent, so a root of /sdcard gives
     * /sdcard/MuseLocalServer/__common/db.
     */
    public void releaseConfigFile() {
        FileUtil2.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "/MuseLocalServer/__common/db"));
        FileUtil2.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "/muse/mls/__common/backup/sqlite"));
        for (DiskInfo diskInfo : storageDirectoryProvider.get().getMountedDevices()) {
            // The device name is used as the path prefix, so it must be the mount path: /mnt/usb1
            // gives /mnt/usb1/__common/backup/sqlite. An empty device list leaves only the two
            // fixed deletes.
            FileUtil2.deleteRecursively(new File(diskInfo.getName() + "/__common/backup/sqlite"));
        }
    }
    /**
     * Reports failures only. A non-OK response's code and arguments become a message, which
     * resolves the message service on the first failure, and that message goes with true to
     * onConnectResult. OK responses pass through silently.
     */
    private BoxUpdateResponse reportPingError(ConnectListener connectListener, BoxUpdateResponse response) {
        if (!response.isOK()) {
            connectListener.onConnectResult(true, response.getErrcode(), pingService.get().getMessage(response.getErrcode(), response.getErrmsgArgs()));
        }
        return response;
    }

    /**
     * Called by the discovery manager once the service is found. The follow-up ping is scheduled
     * for every non-pro user, and for a pro user only when forceLocalServer is set; a pro user
     * with force false skips it.
     */
    private void onPingSuccess(ConnectListener connectListener, String uri, boolean gatewaySubscription) {
        Logger2.info("zeroconf: pingMlsService success, apiPath: %s", uri);
        connectListener.onConnectChanged(true);
        if (!AppConfig.isProUser() || AppConfig.forceLocalServer) {
            zeroconfManager.get().schedulePingRequest();
        }
    }

    public Observable<Boolean> checkSignature() {
        return localServerLauncher.get().checkAsync();
    }

    /**
     * AgeTestManager is fetched inside each callback, so it is first resolved on the first found
     * or lost event, not at registration.
     */
    public void registerMlsCallback() {
        zeroconfManager.get().setListener(new LocalServerManager.ServerChangeListener() {
            @Override
            public void onServerLost() {
                localServerEventListener.get().onAgeServerNotFound();
            }

            @Override
            public void onServerFound(String host) {
                localServerEventListener.get().onAgeServerFound(host);

            }
        });
    }

    /**
     * Handlers go to the HTTP server manager while the listener pair below goes to the login
     * manager, so an object must be removed through the same pair that added it.
     */
    public void addHttpServerHandler(ServerEventListener listener) {
        httpServerManager.get().addListener(listener);
    }

    public void removeHttpServerHandler(ServerEventListener listener) {
        httpServerManager.get().removeListener(listener);
    }

    public void addHttpServerListener(LoginManager.Listener listener) {
        httpServerListenerRegistry.get().addListener(listener);
    }

    public void removeHttpServerListener(LoginManager.Listener listener) {
        httpServerListenerRegistry.get().removeListener(listener);
    }

    /**
     * nasMode is checked first and uses the store name. Otherwise lanMode uses the store address
     * unless forceLocalServer is set, and every other case uses localhost. All three use port
     * 8150, so lanMode and forceLocalServer both true give localhost:8150. The chosen URI then
     * goes to updateAuthToken.
     */
    public void createMlsHttpClient() {
        String serverBaseUri;
        if (AppConfig.nasMode) {
            Logger2.info("启动中: zeroconf: 单机版, nas mode");
            serverBaseUri = "http://" + serverAddressManager.get().getStoreName() + ":8150";
        } else if (AppConfig.lanMode && !AppConfig.forceLocalServer) {
            Logger2.info("启动中: zeroconf: 单机版, lan mode");
            serverBaseUri = "http://" + serverAddressManager.get().getStoreAddress() + ":8150";
        } else {
            serverBaseUri = "http://localhost:8150";
        }
        Logger2.info("启动中: zeroconf: 单机版, createMlsHttpClient: %s", serverBaseUri);

        serverAddressManager.get().updateAuthToken(serverBaseUri);
    }

    public void setLocalServerListener(LocalServerListenerAdapter listener) {
        zeroconfManager.get().bindLocalServer();
        zeroconfManager.get().addLocalServerListener(listener);
    }

    /**
     * The model check runs first, and the debug flag is read only when it returns true.
     */
    public void ensureSystemServiceStarted() {
        if (networkStatusChecker.get().isLkRk3568Model() && FeatureFlags.isDebugFlag()) {
            systemServiceManager.get().suspendDisplay();
        }
    }

    public void startHttpServer() {
        templateCache.get().clearThirdCache();
    }

    public void setAgeTestStartListener(AgeTestManager.AgeTestStartListener listener) {
        localServerEventListener.get().setStartListener(listener);
    }

    public void clearLocalServerEvents() {
        localServerEventListener.get().clearCache();
    }

    public void reportStartup() {
        httpServerListenerRegistry.get().connect();
    }

    public String getLogoPath() {
        return deviceNameProvider.get().getLaunchLogoFilePath();
    }

    public void releaseDefaultDb(Context context, DefaultFileReleaser.ProgressListener listener) {
        MuseDbManager.checkMlsDb(context, listener);
    }

    public boolean isServerAvailable() {
        return serverAddressManager.get().isLowPerformance();
    }


    /**
     * Reads the home tabs at subscription, on the subscriber's thread since no scheduler is set,
     * emits one list and completes. Under RxJava 2 a null list, or an exception from getHomeTabs,
     * reaches the subscriber as onError.
     */
    public Observable<List<TemplateInfo>> fetchTemplateList() {
        return Observable.create((ObservableOnSubscribe<List<TemplateInfo>>) this::loadTemplates);
    }

    private void loadTemplates(ObservableEmitter<List<TemplateInfo>> emitter) {
        List<TemplateInfo> data = templateManager.get().getHomeTabs();
        emitter.onNext(data);
        emitter.onComplete();
    }

    public Observable<BaseResponse> fetchBoxInfo() {
        return boxApi.get().reportDeviceInfo(settingsManager.get().buildDevice());
    }

    /**
     * Only OK responses change state: the QR text and the place are saved, the place even when
     * null, while the session log needs a non-null box. Failed responses are returned as is for
     * reportPingError.
     */
    private BoxUpdateResponse applyBoxUpdate(BoxUpdateResponse response) {
        if (response.isOK()) {
            qrCodeManager.get().setPaySignText(response.getQrcode());
            Place place = response.getPlace();
            serverAddressManager.get().savePlace(place);
            Box box = response.getBox();
            if (box != null) {
                serverAddressManager.get().sendSessionLog(box.getLtName(), box.getLtServerIp(), box.getLtServerPort());
            }
        }
        return response;
    }

    private Boolean stopServiceOnResult(Boolean result) {
        serverController.get().loadLocalBanners();
        return result;
    }

    public Observable<Boolean> checkSystemApp(Context context) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> checkSystemAppAsync(context, emitter));
    }

    /**
     * Static, so it uses none of the injected services. The result is true only when auto-play is
     * enabled and the app is not a system app: flag off gives false, a system install false, a
     * user install true. Any exception from the package lookup leaves false.
     */
    private static void checkSystemAppAsync(Context context, ObservableEmitter<Boolean> emitter) {
        boolean flag = false;
        if (FeatureFlags.isAutoPlayEnabled()) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
                flag = !SystemHelper.isSystemApp(applicationInfo);
            } catch (Exception e) {
            }
        }
        emitter.onNext(flag);
        emitter.onComplete();
    }

    public boolean isLanModeEnabled() {
        return serverAddressManager.get().isStoreSync();
    }

    public boolean isLanModeActive() {
        return serverAddressManager.get().isStoreOnline();
    }
}
