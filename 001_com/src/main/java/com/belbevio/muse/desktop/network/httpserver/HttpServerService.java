/*
 * Hosts MuseHttpServer inside an Android Service and exposes it to bound clients through an
 * IHttpServer binder that adds or removes IHttpServerListener callbacks. Static helpers build the
 * intents: binding starts or restarts the service with a player type, and started-service intents
 * carry download parameters, a user-chosen DNS or a cloud DNS-list notice. onBind stores the
 * player type first. The server is created lazily on the first listener call and lives until
 * onDestroy tears it down.
 */
package com.belbevio.muse.desktop.network.httpserver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.IHttpServer;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.NetworkReceiver;

public class HttpServerService extends Service {

    private static final String ACTION_RESTART = "restart";
    private static final String ACTION_CLOUD_DNS_LIST_UPDATED = "action_cloud_dns_list_updated";
    private static final String ACTION_UPDATE_DNS = "action_update_dns";
    private static final String ACTION_UPDATE_DOWNLOAD_PARAMS = "action_update_download_params";
    private static final String EXTRA_DNS = "dns";
    private static final String EXTRA_IS_H265 = "is_h265";
    private static final String EXTRA_VIDEO_RESOLUTION = "video_resolution";
    private static final String EXTRA_THUNDER_PLAYER_TYPE = "thunder_player_type";
    private static final String TAG = "HttpServerService";

    /**
     * Each binder call first makes sure the server exists, so the first addListener or
     * removeListener after binding creates it and starts player init. Null listeners are ignored
     * only after that creation.
     */
    private Binder binder = new IHttpServer.Stub() {
        @Override
        public void addListener(IHttpServerListener listener) {
            checkMuseHttpServer();
            if (listener != null) {
                museHttpServer.addListener(listener);
            }
        }

        @Override
        public void removeListener(IHttpServerListener listener) {
            checkMuseHttpServer();
            if (listener != null) {
                museHttpServer.removeListener(listener);
            }
        }
    };

    private MuseHttpServer museHttpServer;
    private int thunderPlayerType;

    /**
     * Synchronized so concurrent binder calls cannot build two servers. It uses whatever player
     * type onBind last stored, and later changes to that field do not reach a server that already
     * exists.
     */
    private synchronized void checkMuseHttpServer() {
        if (museHttpServer == null) {
            museHttpServer = new MuseHttpServer(getApplicationContext(), thunderPlayerType);
        }
    }

    /**
     * Asks the system to stop the service, then binds again with the new player type. The restart
     * action travels on the intent, but onBind reads only the player-type extra.
     */
    protected static void reStartServer(Context context, int playerTypeParam, ServiceConnection connection) {
        // 停止service
        stopServer(context);

        Intent intent = new Intent(context, HttpServerService.class);
        intent.putExtra(EXTRA_THUNDER_PLAYER_TYPE, playerTypeParam);
        intent.setAction(ACTION_RESTART);
        // 重新bind service
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. onBind then records the player type, or 0
     * when the extra is missing.
     */
    protected static void startServer(Context context, int playerTypeParam, ServiceConnection connection) {
        Intent intent = new Intent(context, HttpServerService.class);
        intent.putExtra(EXTRA_THUNDER_PLAYER_TYPE, playerTypeParam);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private static void stopServer(Context context) {
        context.stopService(new Intent(context, HttpServerService.class));
    }

    /**
     * The three update helpers use startService, so these requests reach onStartCommand rather
     * than onBind.
     */
    protected static void updateCloudDnsList(Context context) {
        Intent intent = new Intent(context, HttpServerService.class);
        intent.setAction(ACTION_CLOUD_DNS_LIST_UPDATED);
        context.startService(intent);
    }

    protected static void updateDownloadParams(Context context, boolean isH265, String videoResolution) {
        Intent intent = new Intent(context, HttpServerService.class);
        intent.setAction(ACTION_UPDATE_DOWNLOAD_PARAMS);
        intent.putExtra(EXTRA_IS_H265, isH265);
        intent.putExtra(EXTRA_VIDEO_RESOLUTION, videoResolution);
        context.startService(intent);
    }

    protected static void updateThunderSdkDns(Context context, String selectedDns) {
        Intent intent = new Intent(context, HttpServerService.class);
        intent.setAction(ACTION_UPDATE_DNS);
        intent.putExtra(EXTRA_DNS, selectedDns);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.d("onBind");
        try {
            // 解析service参数
            thunderPlayerType = intent.getIntExtra(EXTRA_THUNDER_PLAYER_TYPE, 0);
        } catch (Exception e) {
            Logger2.i(e);
        }
        return binder;
    }

    @Override
    public void onCreate() {
        Logger2.d("onCreate");
        super.onCreate();
        // Paired with the unregister in onDestroy.
        NetworkReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        Logger2.d("onDestroy");
        super.onDestroy();
        // Stops the embedded server and drops the reference before unregistering from network
        // events.
        if (museHttpServer != null) {
            museHttpServer.destroy();
            museHttpServer = null;
        }
        NetworkReceiver.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.i("onStartCommand");
        String action;
        String selectedDns;
        if (intent != null && (action = intent.getAction()) != null) {
            switch (action) {
                case ACTION_UPDATE_DOWNLOAD_PARAMS: // 更新下载相关配置参数
                    // Writes into the shared FeatureFlags config, which MuseHttpServer reads back
                    // through isH265Enabled and getDownloadResolution. The H.265 flag keeps its
                    // current value when the extra is absent, while the resolution is stored
                    // exactly as sent.
                    FeatureFlags.songConfig.thunder.isH265 = intent.getBooleanExtra(EXTRA_IS_H265, FeatureFlags.songConfig.thunder.isH265);
                    String videoResolution = intent.getStringExtra(EXTRA_VIDEO_RESOLUTION);
                    FeatureFlags.songConfig.thunder.downloadResolution = videoResolution;
                    Logger2.d("ACTION_UPDATE_DOWNLOAD_PARAMS %s, %s", FeatureFlags.songConfig.thunder.isH265, videoResolution);
                    break;
                case ACTION_UPDATE_DNS: // 手动选择dns
                    selectedDns = intent.getStringExtra(EXTRA_DNS);
                    Logger2.d("ACTION_UPDATE_DNS %s", selectedDns);
                    // DNS and cloud-list actions are dropped when no listener call has created the
                    // server yet.
                    if (museHttpServer != null) {
                        museHttpServer.selectDns(selectedDns);
                    }
                    break;
                case ACTION_CLOUD_DNS_LIST_UPDATED: // dns云更新完成
                    Logger2.d("ACTION_CLOUD_DNS_LIST_UPDATED");
                    if (museHttpServer != null) {
                        museHttpServer.onCloudDnsListUpdated();
                    }
                    break;
                default:
                    break;
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service to redeliver these
        // commands if the process is killed.
        return START_NOT_STICKY;
    }

}
