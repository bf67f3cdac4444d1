/*
 * Keeps a bound connection to HttpServerService and relays every event that service reports to
 * in-process ServerEventListener instances. start(context) launches the service with the player
 * category read from the lazily resolved PlayerManager. Once connected, the binder stub
 * serverListener is registered on the remote IHttpServer. Each stub callback walks the listener
 * list, first decoding the JSON payload with Gson for the typed events. A disconnect, a non-OK
 * health reply or a failed health request all lead to restartServer, which relaunches the service
 * and arms a fresh two-minute health check. The injected fields must be set and start called
 * before any other public method, since they all read context.
 */
package com.belbevio.muse.desktop.network.httpserver;

import dagger.Lazy;
import io.reactivex.disposables.Disposable;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import com.belbevio.muse.desktop.IHttpServer;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MuseHttpClient;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.httpserver.request.AutoDeleteSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbSyncUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DbUpgradeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.DiskSearchUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.MarqueeUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.NotifyUsbMoviesRequest;
import com.belbevio.muse.desktop.network.httpserver.request.PubPlayUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskDisableProgressRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class HttpServerManager {

    /**
     * Source of the health request; only createTimer uses it, through checkHealthy.
     */
    MuseHttpClient config;

    /**
     * Decodes the payloads of the typed events, once per event, and the result is shared by all
     * listeners.
     */
    Gson jsonParser;

    /**
     * Resolved on each start or restart, only to read the player category passed to
     * HttpServerService.
     */
    Lazy<PlayerManager> settingsProvider;

    /**
     * Written only from onSdkComplete, which stores the wall-clock time in milliseconds.
     */
    DesktopDataStore sdkCompleteStore;

    /**
     * Null until start is called; startServer, restartServer and both DNS update methods pass it
     * on to HttpServerService.
     */
    private Context context;

    /**
     * Remote server object, set in onServiceConnected and cleared in onServiceDisconnected; null
     * while no service is bound.
     */
    private IHttpServer httpServer;

    /**
     * This is a CopyOnWriteArrayList. Each callback iterates a snapshot, so adding or removing
     * from another thread or from inside a listener does not disturb a running callback.
     */
    private final List<ServerEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The pending one-shot health check. scheduleHealthCheck disposes it before replacing it, so
     * at most one check waits at a time.
     */
    private Disposable healthCheckDisposable;

    /**
     * Callback object handed to the remote server. Listeners receive these calls on whatever
     * thread the server invokes them on, so any UI work has to be moved to another thread by the
     * listener itself.
     */
    private final IHttpServerListener serverListener = new IHttpServerListener.Stub() {
        @Override
        public void callService(String json) {
            // Events go out in registration order. Null entries are skipped because the list
            // accepts null and addListener does not reject it.
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.callService(json);
                }
            }
        }

        @Override
        public void cancelService(String json) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.cancelService(json);
                }
            }
        }

        @Override
        public void cleanRoom() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.cleanRoom();
                }
            }
        }

        @Override
        public void closeRoom() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.closeRoom();
                }
            }
        }

        @Override
        public void closeRoomCtrlOff() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.closeRoomCtrlOff();
                }
            }
        }

        @Override
        public void closeRoomCtrlOn() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.closeRoomCtrlOn();
                }
            }
        }

        @Override
        public void codeReport(int code, String arg) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.codeReport(code, arg);
                }
            }
        }

        @Override
        public void dbSyncUpdate(String json) {
            // The payload is decoded once, before the loop. A malformed string throws out of this
            // callback before any listener is called, and a null payload yields a null request
            // that every listener receives.
            DbSyncUpdateRequest request = jsonParser.fromJson(json, DbSyncUpdateRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.dbSyncUpdate(request);
                }
            }
        }

        @Override
        public void dbUpgradeUpdate(String json) {
            DbUpgradeUpdateRequest request = jsonParser.fromJson(json, DbUpgradeUpdateRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.dbUpgradeUpdate(request);
                }
            }
        }

        @Override
        public void diskSearchUpdate(String json) {
            DiskSearchUpdateRequest request = jsonParser.fromJson(json, DiskSearchUpdateRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.diskSearchUpdate(request);
                }
            }
        }

        @Override
        public void erpQrcodeUpdate(String json) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.erpQrcodeUpdate(json);
                }
            }
        }

        @Override
        public void fireAlarmOff() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.fireAlarmOff();
                }
            }
        }

        @Override
        public void fireAlarmOn() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {

                    listener.fireAlarmOn();
                }
            }
        }

        @Override
        public void mainDiskReport(String json) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {

                    listener.mainDiskReport(json);
                }
            }
        }

        @Override
        public void marqueeUpdate(String json) {
            MarqueeUpdateRequest request = jsonParser.fromJson(json, MarqueeUpdateRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.marqueeUpdate(request);
                }
            }
        }

        @Override
        public void notifyUsbMovies(String json) {
            NotifyUsbMoviesRequest request = jsonParser.fromJson(json, NotifyUsbMoviesRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.notifyUsbMovies(request);
                }
            }
        }

        @Override
        public void onMlsReady() {
            Logger2.debug("onMlsReady");

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.onMlsReady();
                }
            }
        }


        // Not forwarded to listeners: this event only records the current time in the data store.
        @Override
        public void onSdkComplete() {
            Logger2.debug("onSdkComplete");
            sdkCompleteStore.setThunderSdkCompleteDate(System.currentTimeMillis());
        }

        @Override
        public void onSongUrlGot(String songId, String url) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.onSongUrlGot(songId, url);
                }
            }
        }

        @Override
        public void openRoom(String json) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.openRoom(json);
                }
            }
        }

        @Override
        public void powerOff() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.powerOff();
                }
            }
        }

        @Override
        public void pubPlayUpdate(String json) {
            PubPlayUpdateRequest request = jsonParser.fromJson(json, PubPlayUpdateRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.pubPlayUpdate(request);
                }
            }
        }

        @Override
        public void reboot() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.reboot();
                }
            }
        }

        @Override
        public void remind(int type, int time) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.remind(type, time);
                }
            }
        }

        @Override
        public void songAutoDelete(String json) {
            AutoDeleteSongRequest request = jsonParser.fromJson(json, AutoDeleteSongRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.songAutoDelete(request);
                }
            }
        }

        @Override
        public void songDownloadUpdate(String json) {
            SongDownloadUpdateRequest request = jsonParser.fromJson(json, SongDownloadUpdateRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.songDownloadUpdate(request);
                }
            }
        }

        @Override
        public void songRefresh() {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.songRefresh();
                }
            }
        }

        @Override
        public void updateQrcode(String json) {
            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.updateQrcode(json);
                }
            }
        }

        @Override
        public void updateUdiskAddSong(String json) {
            UdiskAddSongRequest request = jsonParser.fromJson(json, UdiskAddSongRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.updateUdiskAddSong(request);
                }
            }
        }

        @Override
        public void updateUdiskDisableProgress(String json) {
            UdiskDisableProgressRequest request = jsonParser.fromJson(json, UdiskDisableProgressRequest.class);

            for (ServerEventListener listener : listeners) {
                if (listener != null) {
                    listener.updateUdiskDisableProgress(request);
                }
            }
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.debug("HttpServerService onServiceConnected: %s", name);
            // asInterface turns the raw binder into an IHttpServer. It gives the local object
            // directly when the service runs in this process and a proxy otherwise.
            httpServer = IHttpServer.Stub.asInterface(service);
            try {
                // Registering the stub is what makes events flow. A RemoteException here is only
                // printed, and registration is not tried again until a later connection.
                httpServer.addListener(serverListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.debug("HttpServerService onServiceDisconnected: %s", name);
            try {
                httpServer.removeListener(serverListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Clearing the reference and relaunching the service rebinds through this same
            // connection, and restartServer also arms a new health check.
            httpServer = null;
            restartServer();
        }
    };

    /**
     * Package-private with an empty body: HttpServerManagerFactory fills the fields through
     * HttpServerManagerInjector right after construction.
     */
    HttpServerManager() {
    }

    /**
     * Maps the timer tick to the health request. flatMap subscribes to the returned source, and
     * its items reach checkHealth.
     */
    private ObservableSource createTimer(Long apiError) {
        return config.checkHealthy();
    }

    /**
     * The connection is passed so that binding reports back through onServiceConnected. The health
     * check is armed right after launching, without waiting for the connection.
     */
    private void startServer(ServiceConnection serviceConnection) {
        Logger2.debug("MadHttpServer 启动");
        //需要启动服务器
        HttpServerService.startServer(context, settingsProvider.get().getPlayerCategory(), serviceConnection);
        scheduleHealthCheck();
    }

    /**
     * Only a reply whose isOK is false triggers a restart. An OK reply ends the cycle, and no
     * further check is scheduled.
     */
    private void checkHealth(BaseResponse baseResponse) {
        Logger2.debug("MadHttpServer: 健康检查: %s", baseResponse.getErrmsg());
        if (!baseResponse.isOK()) {
            Logger2.error("MadHttpServer: 健康检查 异常: %s", baseResponse.getErrmsg());
            restartServer();
        }
    }

    /**
     * Any error from the timer chain, such as a failed health request, is handled like a bad reply
     * and restarts the server.
     */
    private void onHealthCheckError(Throwable th) {
        Logger2.error("MadHttpServer: 健康检查 异常: %s, 重启", th.getMessage());
        restartServer();
    }

    /**
     * Each restart arms a new check, so a server that keeps failing is relaunched about every two
     * minutes.
     */
    private void restartServer() {
        Logger2.debug("MadHttpServer 重启");
        HttpServerService.reStartServer(context, settingsProvider.get().getPlayerCategory(), serviceConnection);
        scheduleHealthCheck();
    }

    /**
     * Example: start at t=0 arms a check for t=120 s. If that reply is OK nothing more runs; if it
     * fails, the server restarts and the next check fires near t=240 s. Observable.timer emits
     * once on RxJava's computation scheduler, so checkHealth and any restart it causes run there.
     */
    private void scheduleHealthCheck() {
        // Disposing the old check first stops a restart from leaving two timers, each able to
        // trigger another restart.
        Disposable disposable = healthCheckDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            healthCheckDisposable.dispose();
        }
        healthCheckDisposable = Observable.timer(120000L, TimeUnit.MILLISECONDS).flatMap(l -> {
            return createTimer(l);
        }).subscribe((Consumer<BaseResponse>) baseResponse -> {
            checkHealth(baseResponse);
        }, (Consumer<Throwable>) th -> {
            onHealthCheckError(th);
        });
    }

    /**
     * Passes the context from start, so this is meant to be called only after start.
     */
    public void updateCloudDnsList() {
        HttpServerService.updateCloudDnsList(context);
    }

    /**
     * The context must be stored before startServer runs, because startServer hands it to
     * HttpServerService.
     */
    public void start(Context context) {
        this.context = context;
        startServer(serviceConnection);
    }

    /**
     * The contains check keeps a listener from being registered twice and so receiving each event
     * twice.
     */
    public void addListener(ServerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Like updateCloudDnsList, this relies on start having stored the context.
     */
    public void updateThunderSdkDns(String selectedDns) {
        HttpServerService.updateThunderSdkDns(context, selectedDns);
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    public void removeListener(ServerEventListener listener) {
        listeners.remove(listener);
    }
}
