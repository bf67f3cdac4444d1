/*
 * Opens an external market app by starting a service in another package, after first checking that
 * the app is installed and, unless either of two build flags is set, that the server reports
 * complete box settings for this device. The room name, server IP and port are stored by
 * setLtServer and reused by both the silent init intent and the open intent, so they must be set
 * before opening to be forwarded. Installation status is cached in hasMarketApp and refreshed only
 * by checkMarketApp.
 */
package com.belbevio.muse.desktop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.network.http.request.BoxGetRequest;
import com.belbevio.muse.desktop.network.http.response.BoxGetResponse;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;

public class MarketManager {

    /**
     * Not set by the constructor; filled in afterwards by MarketManagerInjector, so it is null
     * until injection has run.
     */
    VideoController videoController;

    MuseHttpClient requestService;

    DeviceIdManager accountStore;

    private final Application application;

    /**
     * Starts false, so openMarket only shows the not-installed toast until checkMarketApp has run
     * at least once.
     */
    private boolean hasMarketApp;
    private String roomName;
    private String serverIp;
    private String serverPort;

    public MarketManager(Application application) {
        roomName = "";
        serverIp = "";
        serverPort = "";
        this.application = application;
        hasMarketApp = false;

    }

    /**
     * True when any one of name, server IP or server port in the returned box is null or empty.
     */
    private boolean isBoxConfigIncomplete(Box box) {
        return TextUtils.isEmpty(box.getLtName()) || TextUtils.isEmpty(box.getLtServerIp()) || TextUtils.isEmpty(box.getLtServerPort());
    }

    /**
     * Uses the stored fields, not the box from the server response, so the values come from the
     * last setLtServer call. Room name, IP and port are added only when non-empty, and the IP and
     * port only as a pair.
     */
    private void launchMarketApp() {
        Logger2.logFormat("MarketManager openMarketApp");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("muse", "muse");
            bundle.putString("action", "open_main");

            if (!TextUtils.isEmpty(roomName)) {
                bundle.putString("room_name", roomName);
            }

            // Release builds send landscape, all other builds portrait; silentInitMarketApp
            // applies the same rule.
            String orientation = FeatureFlags.isReleaseBuild() ? "landscape" : "portrait";
            bundle.putString("orientation", orientation);

            Logger2.logFormat("MarketManager boxName: %s, orientation: %s", roomName, orientation);

            if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {

                bundle.putString("server_ip", serverIp);
                bundle.putString("server_port", serverPort);
                Logger2.logFormat("MarketManager ltIp: %s, ltPort: %s", serverIp, serverPort);
            }

            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClassName(
                    "com.thunderstone.padorder",
                    "com.thunderstone.padorder.main.launch.LaunchService"
            );

            // Any exception from building or starting the intent is caught and logged, so a failed
            // launch gives the user no message.
            application.startService(intent);

        } catch (Exception e) {
            Logger2.logError(e, "MarketManager openMarketApp error");
        }
    }

    /**
     * If the app is not installed, it shows a toast and re-runs the install check, so a second
     * call can succeed once the app is present.
     */
    public void openMarket() {
        if (hasMarketApp) {
            // When either flag is set, the server check is skipped and the app is opened directly.
            if (!AppConfig.proFlagA && !AppConfig.proFlagB) {
                // The request runs on the IO scheduler and its result arrives on the main thread,
                // so the toast and the service start both happen on the UI thread.
                requestService.getBox(new BoxGetRequest(accountStore.getDeviceId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            public void handleResponse(final BoxGetResponse response) {

                                // A response that is not OK is dropped without a toast or a log
                                // entry.
                                if (response.isOK()) {

                                    if (isBoxConfigIncomplete(response.getBox())) {
                                        String message = LocaleUtil.getBilingualString(
                                                application,
                                                R.string.supermarket_not_bind
                                        );
                                        ToastUtils.showLong(application, message);

                                    } else {
                                        launchMarketApp();
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger2.logError(e, "BoxGetRequest error");
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNext(Object o) {
                                // Each emitted item is cast to BoxGetResponse; any other type
                                // throws ClassCastException inside onNext.
                                handleResponse((BoxGetResponse) o);
                            }
                        });
            } else {
                launchMarketApp();
            }

        } else {
            Logger2.logFormat("MarketManager app not install!");
            String message = LocaleUtil.getBilingualString(
                    application,
                    R.string.supermarket_app_not_install
            );
            ToastUtils.showLong(application,
                    message
            );

            checkMarketApp();
        }
    }

    /**
     * Stores the values as given, with no empty check, then sends an init intent right away, so
     * setting the server also warms up the external app.
     */
    public void setLtServer(String roomName, String serverIp, String serverPort) {
        Logger2.logFormat("MarketManager setLtServer boxName: %s, ltServerIp: %s, ltServerPort: %s", roomName, serverIp, serverPort);
        this.roomName = roomName;
        this.serverIp = serverIp;
        this.serverPort = serverPort;

        silentInitMarketApp();
    }

    public void checkMarketApp() {
        // The cached flag is true when the system lookup for the package returns a non-empty Pkg.
        hasMarketApp = !SystemHelper.getPkgFromSystem(application, "com.thunderstone.padorder").isEmpty();
        Logger2.logFormat("MarketManager checkMarketApp hasApp: %s", hasMarketApp);
    }

    public String getServerUrl() {
        return "http://" + serverIp + ":" + serverPort + "   包厢：" + roomName;
    }

    public Pkg getMarketPackage() {
        return SystemHelper.getPkgFromSystem(application, "com.thunderstone.padorder");
    }

    public void silentInitMarketApp() {
        Logger2.logFormat("MarketManager silentInitApo");

        String orientation = FeatureFlags.isReleaseBuild() ? "landscape" : "portrait";

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("muse", "muse");
            intent.putExtra("action", "init");
            // Unlike launchMarketApp, all three values are always put into the intent, even when
            // they are empty.
            intent.putExtra("room_name", this.roomName);
            intent.putExtra("orientation", orientation);
            intent.putExtra("server_ip", this.serverIp);
            intent.putExtra("server_port", this.serverPort);
            intent.setClassName(
                    "com.thunderstone.padorder",
                    "com.thunderstone.padorder.main.launch.LaunchService"
            );
            application.startService(intent);

        } catch (Exception e) {
            Logger2.logError(e, "MarketManager silentInitApoService error");
        }
    }
}
