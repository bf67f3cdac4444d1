/*
 * Runs a local media HTTP server inside an Android service and controls it through intents and a
 * binder. Static helpers send intents carrying one of the action strings below, and onStartCommand
 * dispatches on that action. A start or bind request goes through startMls, which prepares the
 * config file and database and starts a mount checker and a device poller. When all devices are
 * mounted, or the checker gives up, onAllDevicesMountedOrTimeout builds a name-to-path JSON map
 * and starts the server thread once. One registered listener, held in a shared field, receives
 * progress text, decryption results and rating data from background threads.
 */
package com.belbevio.muse.localserver;

import dagger.Lazy;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FileUtil2;
import com.belbevio.muse.desktop.RomUtil;
import com.belbevio.muse.desktop.DiskInfo;
import com.belbevio.muse.desktop.IMlsService;
import com.belbevio.muse.desktop.IMlsServiceListener;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.MuseDbManager;
import com.belbevio.muse.desktop.ResultCallback2;
import com.belbevio.muse.desktop.StorageDeviceManager;
import com.belbevio.muse.desktop.VideoCacheManager;
import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.ExternalDevicePoller;
import com.belbevio.muse.desktop.DevicesMountChecker;
import com.belbevio.muse.desktop.ScoreManager;
import dagger.android.AndroidInjection;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.ChineseConverter;
import com.belbevio.muse.desktop.Logger2;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import httpserver.Httpserver;
import httpserver.Rating;
import httpserver.TerminalInvoker;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import musethunderdecrypt.ThunderDecrypt;

public class MlsService extends Service {
    /**
     * Cache filled on first call to getDefaultPubPlayPath and kept for the life of the process,
     * because it is static.
     */
    public static String DEFAULT_PUB_PLAY_PATH = null;

    /**
     * Keys of the intent extras. The static helpers write them and onStartCommand and onBind read
     * them.
     */
    private static final String EXTRA_USE_NAS = "use_nas";
    private static final String EXTRA_USE_LAN = "use_lan";
    private static final String EXTRA_IS_LAN_SERVER = "is_lan_server";
    private static final String EXTRA_USB_PATH = "usb_path";
    private static final String EXTRA_USB_NAME = "usb_name";
    private static final String EXTRA_MEDIA_URL = "media_url";
    private static final String EXTRA_SONG_ID = "song_id";
    private static final String EXTRA_MEDIA_TYPE = "media_type";
    private static final String EXTRA_RESTART = "restart";

    /**
     * Action strings that onStartCommand switches on. ACTION_BIND and any unknown action take the
     * same branch as ACTION_START.
     */
    private static final String ACTION_START = "action_start";
    private static final String ACTION_STOP = "action_stop";
    private static final String ACTION_ON_DEVICE_MOUNT = "action_on_device_mount";
    private static final String ACTION_ON_DEVICE_UN_MOUNT = "action_on_device_un_mount";
    private static final String ACTION_SHUTDOWN_VIDEOCACHE_CLIENTS = "action_shutdown_videocache_client";
    private static final String ACTION_GET_SONG_RATE_INFO = "action_get_song_rate_info";
    private static final String ACTION_DECRYPT_LS_FILE = "action_decrypt_ls_file";
    private static final String ACTION_BIND = "action_bind";

    /**
     * Lazy, so the instance is only resolved on get(). That works here because onCreate injects
     * before initBugly first calls get().
     */
    @Inject
    Lazy<DeviceIdManager> deviceRepository;

    @Inject
    Lazy<StorageDeviceManager> storageDeviceManager;

    /**
     * Set to true by the server thread just before the HTTP server starts. Until then, mount and
     * unmount intents are dropped and a null intent triggers startMls.
     */
    private boolean mlsStarted;

    /**
     * Once this is non-null, startLocalServer does nothing, so each service instance starts at
     * most one server thread.
     */
    private Thread localThread = null;
    private String dbBackUpPath = null;
    private String defaultSongPath = null;

    /**
     * Holds the running decryption job so that a newer request can dispose it first.
     */
    private Disposable decryptLsFileDisposable;
    /**
     * Stays null if the constructor throws in onCreate. The exception that then occurs inside the
     * decrypt consumer reaches the error handler, which reports an empty result.
     */
    private ThunderDecrypt thunderDecrypt;

    /**
     * Copied from the latest start or bind intent. The server reads it lazily through getOttType.
     */
    private boolean useLan;

    /**
     * Fires onAllDevicesMountedOrTimeout. It is stopped and replaced on every startMls and stopped
     * again when that callback runs.
     */
    private DevicesMountChecker devicesAllMountTimer;
    private ExternalDevicePoller devicesAllMountInterval;
    /**
     * Guards against registering a second storage listener when startMls runs more than once.
     */
    private boolean deviceListenerAdded;

    /**
     * Single slot, so a later addListener replaces the earlier callback. Background threads read
     * it, which is why the callers copy it to a local first.
     */
    private IMlsServiceListener listener;

    /**
     * Binder returned from onBind. removeListener empties the slot without comparing the argument
     * with the stored callback.
     */
    private final IMlsService.Stub binder = new IMlsService.Stub() {
        @Override
        public void addListener(IMlsServiceListener callback) {
            MlsService.this.listener = callback;
        }

        @Override
        public void removeListener(IMlsServiceListener callback) {
            MlsService.this.listener = null;
        }
    };

    /**
     * In NAS mode no service is started at all. Otherwise the current config flags travel in the
     * intent so that onStartCommand can decide whether to run the server.
     */
    public static void start(Context context) {
        if (AppConfig.useNas) {
            return;
        }
        Logger2.d("start");
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_USE_NAS, AppConfig.useNas);
        intent.putExtra(EXTRA_USE_LAN, AppConfig.useLan);
        intent.putExtra(EXTRA_IS_LAN_SERVER, AppConfig.isLanServer);
        context.startService(intent);
    }

    /**
     * bindService does not call onStartCommand, so binding alone only returns the binder. The
     * server starts from here only through the restart extra that rebindLocalServer adds. A
     * failure to bind is logged and swallowed.
     */
    public static void bindLocalServer(Context context, ServiceConnection conn) {
        if (AppConfig.useNas) {
            return;
        }
        Logger2.d("bindLocalServer");
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_BIND);
        intent.putExtra(EXTRA_USE_NAS, AppConfig.useNas);
        intent.putExtra(EXTRA_USE_LAN, AppConfig.useLan);
        intent.putExtra(EXTRA_IS_LAN_SERVER, AppConfig.isLanServer);
        try {
            context.bindService(intent, conn, Service.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger2.e("bindLocalServer error");
        }
    }

    /**
     * Same as bindLocalServer, plus EXTRA_RESTART set to true, which makes onBind call startMls.
     */
    public static void rebindLocalServer(Context context, ServiceConnection conn) {
        if (AppConfig.useNas) {
            return;
        }
        Logger2.d("bindLocalServer");
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_BIND);
        intent.putExtra(EXTRA_USE_NAS, AppConfig.useNas);
        intent.putExtra(EXTRA_USE_LAN, AppConfig.useLan);
        intent.putExtra(EXTRA_IS_LAN_SERVER, AppConfig.isLanServer);
        intent.putExtra(EXTRA_RESTART, true);
        try {
            context.bindService(intent, conn, Service.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger2.e("rebindLocalServer error");
        }
    }

    /**
     * Unlike the other helpers, this has no try block, so an exception from unbindService reaches
     * the caller.
     */
    public static void unBindLocalServer(Context context, ServiceConnection conn) {
        if (AppConfig.useNas) {
            return;
        }
        context.unbindService(conn);
    }

    /**
     * The ACTION_STOP intent makes the service kill its own process, which also ends the server
     * thread.
     */
    public static void stop(Context context) {
        if (AppConfig.useNas) {
            return;
        }
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_STOP);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger2.e("stop error");
        }
    }

    /**
     * The path and name are forwarded to the HTTP server only if mlsStarted is already true.
     * Otherwise the event is dropped.
     */
    public static void onDeviceMount(Context context, String path, String name) {
        if (AppConfig.useNas) {
            return;
        }
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_ON_DEVICE_MOUNT);
        intent.putExtra(EXTRA_USB_PATH, path);
        intent.putExtra(EXTRA_USB_NAME, name);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger2.e("onDeviceMount error");
        }
    }

    /**
     * Like onDeviceMount, the unmount is forwarded only once the server has started.
     */
    public static void onDeviceUnMount(Context context, String path) {
        if (AppConfig.useNas) {
            return;
        }
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_ON_DEVICE_UN_MOUNT);
        intent.putExtra(EXTRA_USB_PATH, path);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger2.e("onDeviceUnMount error");
        }
    }

    /**
     * Handled in onStartCommand by calling VideoCacheManager.startCache.
     */
    public static void shutDownVideoCacheClient(Context context) {
        if (AppConfig.useNas) {
            return;
        }
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_SHUTDOWN_VIDEOCACHE_CLIENTS);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger2.e("shutDownVideoCacheClient error");
        }
    }

    /**
     * Asynchronous. The result arrives later through the listener's onSongRatingChanged, and the
     * media type defaults to 1 if the extra is missing.
     */
    public static void getSongRateInfo(Context context, String songId, int songType) {
        if (AppConfig.useNas) {
            return;
        }
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_GET_SONG_RATE_INFO);
        intent.putExtra(EXTRA_SONG_ID, songId);
        intent.putExtra(EXTRA_MEDIA_TYPE, songType);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger2.e("getSongRateInfo error");
        }
    }

    /**
     * Asynchronous. The result arrives later through the listener's onDecryptResult.
     */
    public static void decryptLsFile(Context context, String lsFilePath) {
        if (AppConfig.useNas) {
            return;
        }
        Intent intent = new Intent(context, MlsService.class);
        intent.setAction(ACTION_DECRYPT_LS_FILE);
        intent.putExtra(EXTRA_MEDIA_URL, lsFilePath);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Logger2.e("decryptLsFile error");
        }
    }

    /**
     * Decrypts on the io scheduler. Example: for /a/b/song.ls with result "x,lyr.lrc,l.mp3,r.mp3",
     * the lyric becomes /a/b/song/lyr.lrc, the left audio /a/b/song/l.mp3 and the right audio
     * /a/b/song/r.mp3. The first field is ignored.
     */
    private void decryptLsFile(String lsFilePath) {
        // Only the newest request keeps running. An older job is disposed, so its result is never
        // delivered.
        if (decryptLsFileDisposable != null && !decryptLsFileDisposable.isDisposed()) {
            decryptLsFileDisposable.dispose();
        }
        decryptLsFileDisposable = Observable.just(lsFilePath)
                .subscribeOn(Schedulers.io())
                .subscribe(path -> {
                    long start = System.currentTimeMillis();
                    Logger2.d("parseLiuShuiYing decrypt start: %s", path);
                    File file = new File(path);
                    LsDecryptResult decryptResult = new LsDecryptResult();
                    // A missing file, a null result or fewer than four comma fields each still
                    // deliver an LsDecryptResult, with its paths left unset.
                    if (file.exists()) {
                        String result = thunderDecrypt.decryptLSFile(path);
                        Logger2.i("parseLiuShuiYing decrypt result: %s", result);
                        if (result != null) {
                            // Only the part before the first dot is kept, so "song.v2.ls" gives
                            // the folder name "song".
                            String[] nameParts = file.getName().split("\\.");
                            String name = nameParts[0];
                            String parent = file.getParent();
                            String[] arr = result.split(",");
                            if (arr.length >= 4) {
                                decryptResult.setLyric(parent + "/" + name + "/" + arr[1]);
                                decryptResult.setAudioLeft(parent + "/" + name + "/" + arr[2]);
                                decryptResult.setAudioRight(parent + "/" + name + "/" + arr[3]);
                            }
                        }
                    }
                    Logger2.d("parseLiuShuiYing decrypt end: %s %s", (System.currentTimeMillis() - start), decryptResult.getLyric());
                    // The local copy keeps a concurrent removeListener from nulling the field
                    // between the check and the call.
                    IMlsServiceListener currentListener = listener;
                    if (currentListener != null) {
                        // A RemoteException thrown here goes to the error handler below, which
                        // then sends a second, empty result for the same path.
                        currentListener.onDecryptResult(path, decryptResult);
                    }
                }, throwable -> {
                    Logger2.e(throwable, "parseLiuShuiYing decrypt error");
                    IMlsServiceListener currentListener = listener;
                    if (currentListener != null) {
                        try {
                            // Uses the method argument, because the consumer's path variable is
                            // not in scope here. Exceptions are caught, since throwing from an
                            // error handler has nowhere to go.
                            currentListener.onDecryptResult(lsFilePath, new LsDecryptResult());
                        } catch (Exception e) {
                            Logger2.e(e, "parseLiuShuiYing onDecryptResult error");
                        }
                    }

                });
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate and before initBugly, because initBugly calls
        // deviceRepository.get().
        AndroidInjection.inject(this);
        super.onCreate();
        Logger2.i("启动中：MlsService onCreate timeCount: %d", (System.currentTimeMillis() - App.startTimeMillis));

        // Crash reporting and decrypter setup are each wrapped, so a failure in either still lets
        // the service come up.
        try {
            initBugly();
        } catch (Exception e) {
            Logger2.e(e, "initBugly fail.");
        }

        try {
            thunderDecrypt = new ThunderDecrypt();
        } catch (Exception e) {
            Logger2.e(e, "create decrypter fail.");
        }

        VideoCacheManager.useInternalCache(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i("启动中：MlsService onBind timeCount: %d, intent: %s", (System.currentTimeMillis() - App.startTimeMillis), intent == null ? "null" : intent.toString());

        // Only a rebind, which carries EXTRA_RESTART, starts the server from here. A plain bind
        // just hands out the binder.
        if (intent != null) {
            boolean isRestart = intent.getBooleanExtra(EXTRA_RESTART, false);
            if (isRestart) {
                Logger2.i("MlsService onBind restart");
                startMls();
            }
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.i("启动MLS服务: %s", intent == null ? "START_STICKY" : intent.getAction());
        // A null intent is what the system delivers when it recreates a sticky service after
        // killing it. The server restarts only if it was not already marked started.
        if (intent == null) {
            if (!mlsStarted) {
                startMls();
            }
            return START_STICKY;
        }

        String action = intent.getAction();
        // An intent without an action is ignored, but the service stays sticky.
        if (action == null) return START_STICKY;

        switch (action) {
            case ACTION_ON_DEVICE_MOUNT:
                if (mlsStarted) {
                    Httpserver.onDeviceMount(intent.getStringExtra(EXTRA_USB_PATH), intent.getStringExtra(EXTRA_USB_NAME));
                }
                break;
            case ACTION_ON_DEVICE_UN_MOUNT:
                if (mlsStarted) {
                    Httpserver.onDeviceUnMount(intent.getStringExtra(EXTRA_USB_PATH));
                }
                break;
            case ACTION_SHUTDOWN_VIDEOCACHE_CLIENTS:
                VideoCacheManager.startCache(this);
                break;
            case ACTION_GET_SONG_RATE_INFO:
                getSongRateInfo(intent.getStringExtra(EXTRA_SONG_ID),
                        intent.getIntExtra(EXTRA_MEDIA_TYPE, 1));
                break;
            case ACTION_STOP:
                // Ends the whole process rather than just stopping the service, so everything
                // running in it goes down.
                Process.killProcess(Process.myPid());
                System.exit(1);
                break;
            case ACTION_DECRYPT_LS_FILE:
                decryptLsFile(intent.getStringExtra(EXTRA_MEDIA_URL));
                break;
            case ACTION_START:
            case ACTION_BIND:
            default:
                // Example: useNas false and useLan true with isLanServer false skips startMls.
                // With isLanServer true, it starts.
                boolean useNas = intent.getBooleanExtra(EXTRA_USE_NAS, false);
                useLan = intent.getBooleanExtra(EXTRA_USE_LAN, false);
                boolean isLanServer = intent.getBooleanExtra(EXTRA_IS_LAN_SERVER, false);
                // The local server only runs when no remote source is used or this device serves the LAN
                if ((!useNas && !useLan) || isLanServer) {
                    startMls();
                }
                break;
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.i("MlsService onDestroy");
    }

    /**
     * Can run several times (start intents, a rebind, a sticky restart). It rewrites the config
     * file and rechecks the database each time, but the server thread itself is created only once.
     */
    private void startMls() {
        Logger2.i("startMls");
        LocalServerUtil.deleteConfigFile();
        LocalServerUtil.releaseConfigFile("sdm", "ott", FeatureFlags.isAlwaysOnline());
        // Progress strings from the database check are forwarded to the listener. A
        // RemoteException from a dead client is printed and ignored.
        MuseDbManager.checkMlsDb(this, s ->
        {
            Logger2.i("MlsService releasePrefabFiles onProgress %s", s);
            try {
                IMlsServiceListener currentListener = listener;
                if (currentListener != null) currentListener.onStateChanged(s);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });

        storageDeviceManager.get().init(this, false);
        // The storage listener and the mount checker both lead to onAllDevicesMountedOrTimeout.
        // Whichever fires later finds localThread already set and starts nothing new.
        if (!deviceListenerAdded) storageDeviceManager.get().addListener(new ResultCallback2() {
            @Override
            public void onItems(List<DiskInfo> list) {
                Logger2.i("onAllDevicesMounted");
                MlsService.this.onAllDevicesMountedOrTimeout(list);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(String path) {

            }
        });
        deviceListenerAdded = true;
        // The previous checker and poller are stopped before being replaced, so repeated calls do
        // not leave old ones running.
        if (devicesAllMountTimer != null) {
            devicesAllMountTimer.stop();
        }
        if (devicesAllMountInterval != null) {
            devicesAllMountInterval.stop();
        }
        devicesAllMountTimer = new DevicesMountChecker(storageDeviceManager.get());
        devicesAllMountTimer.start(this::onAllDevicesMountedOrTimeout);
        devicesAllMountInterval = new ExternalDevicePoller(storageDeviceManager.get());
        devicesAllMountInterval.start();
        Logger2.d("startMls findExternalDevice");
        // Subscribed only to trigger device loading and report progress. The list itself is
        // ignored here and reaches this class through the storage listener. Errors are only
        // logged.
        storageDeviceManager.get().loadDevices(true)
                .doOnSubscribe(disposable -> {
                    IMlsServiceListener currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onStateChanged("正在初始化存储设备...");
                    }
                })
                .subscribe(new Observer<List<DiskInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<DiskInfo> deviceList) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.i(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Example: disks usb1 at /mnt/usb1 and sd at /mnt/sd give {"usb1":"/mnt/usb1","sd":"/mnt/sd"}.
     * Null entries are skipped, a repeated name keeps the last path, and an empty list gives "{}".
     */
    private void onAllDevicesMountedOrTimeout(List<DiskInfo> result) {
        Logger2.d("onAllDevicesMountedOrTimeout");
        if (devicesAllMountTimer != null) {
            devicesAllMountTimer.stop();
        }
        if (devicesAllMountInterval != null) {
            devicesAllMountInterval.stop();
        }
        // The value passed as mac is the device id with its first character removed.
        String mac = deviceRepository.get().getDeviceId().substring(1);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < result.size(); i++) {
            DiskInfo diskInfo = result.get(i);
            if (diskInfo != null) {
                map.put(diskInfo.getName(), diskInfo.getPath());
            }
        }
        startLocalServer(mac, false, new Gson().toJson(map));
    }

    private void startLocalServer(String mac, boolean filterByModel, String externalDevicePaths) {
        // The fallback applies only to an empty or null string. The JSON "{}" from an empty device
        // list is not empty, so it passes through unchanged.
        if (TextUtils.isEmpty(externalDevicePaths)) {
            externalDevicePaths += LocalServerUtil.getMlsDirPath();
        }

        // An effectively final copy is needed because the anonymous thread class captures it.
        String paramExternalDevicePaths = externalDevicePaths;
        // Once a thread exists, later calls are ignored, even if they carry a different device
        // map.
        if (localThread == null) {
            localThread = new Thread("mls") {
                @Override
                public void run() {
                    String rootPath = LocalServerUtil.getRootDir();
                    String model = Build.MODEL;
                    Logger2.i("启动中：mls server start with:\nmac: %s\nmodel: %s\nrootPath: %s\nexternalDevicePaths: %s\nfilterByModel: %b\nmodel: %s",
                            mac, model, rootPath, paramExternalDevicePaths, filterByModel, model);
                    // Set before the server call rather than after, so mount and unmount intents
                    // are forwarded as soon as startup begins.
                    mlsStarted = true;

                    // The server pulls its settings through these callbacks. mac, rootPath, model,
                    // filterByModel and the device paths are fixed when the thread starts, while
                    // the others are read on each call.
                    Httpserver.initConfigAndStartHttpServer(new TerminalInvoker() {
                        final String externalDevicePaths = paramExternalDevicePaths;

                        @Override
                        public String getMac() {
                            return mac;
                        }

                        @Override
                        public String getModel() {
                            return Build.MODEL;
                        }

                        @Override
                        public String getLanguage() {
                            return AppConfig.getBaseLanguage();
                        }

                        @Override
                        public String getChip() {
                            // The only caller passes false, so the chip is currently always the
                            // empty string.
                            return filterByModel ? model : "";
                        }

                        @Override
                        public String getChannel() {
                            return "sdm";
                        }

                        @Override
                        public String getRootPath() {
                            return rootPath;
                        }

                        @Override
                        public String getDiskPathString() {
                            return externalDevicePaths;
                        }

                        @Override
                        public String getDbBackupPath() {
                            // Delegates to the outer method, which computes the path once and then
                            // filters it on every call.
                            return MlsService.this.getDbBackupPath();
                        }

                        @Override
                        public long getOttType() {
                            // Reads the field at call time, so a later start intent with a
                            // different LAN flag changes the value the server sees.
                            return useLan ? 1L : 0L;
                        }

                        @Override
                        public long getRatingVer() {
                            return ScoreManager.getScoreVersion();
                        }

                        @Override
                        public double getDefaultMinFreeSpace() {
                            return MlsService.this.getDefaultMinFreeSpace();
                        }

                        @Override
                        public String getDefaultPubPlayPath() {
                            return MlsService.getDefaultPubPlayPath();
                        }

                        @Override
                        public long getMadVc() {
                            return 21658;
                        }

                        @Override
                        public boolean isSupportUdiskFormatConvert() {
                            // True on either of the two player models. isSupportAvi below accepts
                            // only the Android 7 model and gates the copy fallback.
                            return PlayerManager.isSdmA40KitKatModel() || PlayerManager.isSdmA40Android7Model();
                        }

                        @Override
                        public String getSkyOriginalDataPath() {
                            return "";
                        }

                        @Override
                        public boolean formatConvert(String suffix, String srcFile, String destFile) {
                            // Only ".mkv" is handled. Any other suffix returns false without
                            // touching either file.
                            boolean convertMkvSuccess = false;
                            if (".mkv".equals(suffix)) {
                                Logger2.i("formatConvert start: %s to %s", srcFile, destFile);

                                // The arguments regenerate timestamps and copy the video streams
                                // and the audio streams without re-encoding. The "?" makes audio
                                // optional, so a file with no audio does not fail.
                                String[] command = new String[]{
                                        "-fflags", "+genpts",
                                        "-i", srcFile,
                                        "-map", "0:v", "-vcodec", "copy",
                                        "-map", "0:a:?",
                                        "-acodec", "copy",
                                        destFile
                                };
                                int convertResult = FFmpeg.execute(command);

                                Logger2.i("formatConvert end %s", convertResult);

                                // Fall back to a plain copy when remuxing fails on players that can handle the source
                                if (convertResult != 0 && isSupportAvi()) {
                                    Logger2.i("formatConvert fail, copy start: %s to %s", srcFile, destFile);
                                    convertResult = FileUtil2.copyFile(srcFile, destFile) ? 0 : -1;
                                    Logger2.i("formatConvert fail, copy end %s", convertResult);
                                }

                                convertMkvSuccess = convertResult == 0;
                            }
                            return convertMkvSuccess;
                        }

                        @Override
                        public String convertZhF2J(String text) {
                            // Passes the text through ChineseConverter and returns its output.
                            return ChineseConverter.convert(text);
                        }

                        @Override
                        public String getDefaultSongPath() {
                            try {
                                // Calling the outer method fills the cached field before the field
                                // is returned. A missing file, or any exception, yields the empty
                                // string.
                                if (FileUtil2.fileExists(MlsService.this.getDefaultSongPath())) {
                                    return defaultSongPath;
                                }
                            } catch (Exception e) {

                            }
                            return "";
                        }
                    });
                }
            };
            Logger2.i("启动中：启动mls服务线程");
            localThread.start();
        }
    }

    /**
     * Tags crash reports with the fixed channel and the device id, and marks the device as not a
     * development device.
     */
    private void initBugly() {
        String userId = deviceRepository.get().getDeviceId();
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        String channel = "sdm";
        userStrategy.setAppChannel(channel);
        userStrategy.setDeviceID(userId);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, userStrategy);
        CrashReport.setIsDevelopmentDevice(this, false);
        CrashReport.setUserId(userId);
    }

    private String getDbBackupPath() {
        // The base path is chosen only once. The filter below, however, runs on every call and its
        // output replaces the cached value, so later calls filter an already filtered path.
        if (dbBackUpPath == null) {
            if (FeatureFlags.isPlaybackAllowed()) {
                dbBackUpPath = "/system/etc/";
            } else {
                dbBackUpPath = RomUtil.getBackupDbPath();
            }
        }
        Logger2.d("dbBackUpPath %s", dbBackUpPath = MuseDbManager.filterInSystemDbPath(dbBackUpPath));
        return dbBackUpPath;
    }

    private double getDefaultMinFreeSpace() {
        double defaultSpace = 0;
        try {
            // A missing or unparsable value leaves the free space at 0.
            defaultSpace = Double.parseDouble(RomUtil.getMinFreeSpace());
        } catch (Exception ignored) {
        }
        Logger2.d("getDefaultMinFreeSpace %s", defaultSpace);
        return defaultSpace;
    }

    public static String getDefaultPubPlayPath() {
        // Static cache shared by the server callback and any other caller. Unlike the database
        // path, it is not passed through a filter.
        if (DEFAULT_PUB_PLAY_PATH == null) {
            if (FeatureFlags.isPlaybackAllowed()) {
                DEFAULT_PUB_PLAY_PATH = "/system/media/";
            } else {
                DEFAULT_PUB_PLAY_PATH = RomUtil.getPubPlayDir();
            }
        }
        Logger2.d("defaultPubPlayPath %s", DEFAULT_PUB_PLAY_PATH);
        return DEFAULT_PUB_PLAY_PATH;
    }

    private String getDefaultSongPath() {
        // If RomUtil returns null, the cache stays null and RomUtil is asked again on the next
        // call.
        if (defaultSongPath == null) {
            defaultSongPath = RomUtil.getDefaultSong();
        }
        Logger2.d("defaultSongPath %s", defaultSongPath);
        return defaultSongPath;
    }

    private void getSongRateInfo(String songId, int songType) {
        // Each request gets its own thread, so simultaneous requests can deliver their results in
        // any order.
        new Thread(() -> {
            try {
                Rating rating = Httpserver.getRating(songId, songType);
                SongRatingInfo ratingInfo;
                // Even without a rating, the listener receives an object carrying just the song
                // id, so the caller always gets an answer.
                if (rating == null) {
                    Logger2.e("MlsService SongScore getSongRateInfo null Rating");
                    ratingInfo = new SongRatingInfo();
                    ratingInfo.setSongId(songId);
                } else {
                    // The best score is narrowed to int when the info object is built.
                    ratingInfo = new SongRatingInfo(songId, rating.getBestSingUnionid(),
                            rating.getBestSingNickname(), rating.getBestSingHeadimgurl(),
                            (int) rating.getBestSingScore(), rating.getBuff());
                    Logger2.i("MlsService SongScore getSongRateInfo dataLen: %s", ratingInfo.getSongRatingDataLength());
                }
                if (listener != null) {
                    listener.onSongRatingChanged(ratingInfo);
                }
            } catch (Exception e){
                Logger2.e(e, "MLS SongScore getSongRateInfo error");
            }
        }).start();
    }

    /**
     * Only the Android 7 player model qualifies. This gates the plain-copy fallback in
     * formatConvert.
     */
    private boolean isSupportAvi() {
        return PlayerManager.isSdmA40Android7Model();
    }
}
