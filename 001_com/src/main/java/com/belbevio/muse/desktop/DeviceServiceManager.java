/*
 * Sends device commands to a bound Android service. Each public setter builds a DeviceCmd, turns
 * it into JSON with Gson and passes it to IDeviceService.send. Nothing is sent until init() sets
 * initialized and starts binding. While the service is missing, a call starts a bind instead of
 * sending, and that command is dropped rather than queued. Binding is tried only when
 * FeatureFlags.songConfig.needMade is set, and while no service is connected a 20-second RxJava
 * timer keeps rebinding. On the first connection the manager registers any stored command listener
 * and calls startMad once.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.DeviceCmd;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.device.aidl.IDeviceCmdListener;
import com.belbevio.muse.device.aidl.IDeviceService;

import java.util.concurrent.TimeUnit;

public class DeviceServiceManager {
    /**
     * Set only by init(). Until then sendCmd, startMad and stopMad return without binding or
     * sending.
     */
    private boolean initialized = false;

    private Gson gson;
    private Context context;
    /**
     * Set to true on the first connection and never reset, so startMad runs automatically after
     * the first bind only, not after later reconnects.
     */
    private boolean connected = false;
    private IDeviceService deviceService;
    /**
     * Kept so the listener can be added again on each new connection, because setCmdListener may
     * be called before the service is bound.
     */
    private IDeviceCmdListener cmdListener;
    /**
     * The pending rebind timer. scheduleRetry disposes any live one before replacing it, so at
     * most one timer is pending.
     */
    private Disposable retryTimer;

    public DeviceServiceManager(Application app) {
        Logger2.d("MadeManager create");
        this.context = app;
        this.gson = new Gson();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger2.d("MadeManager onServiceConnected");
            // A successful connection ends the retry loop by disposing the pending timer.
            if (retryTimer != null && !retryTimer.isDisposed()) {
                retryTimer.dispose();
            }
            deviceService = IDeviceService.Stub.asInterface(iBinder);
            // The listener is added on every connection, so a reconnect after
            // onServiceDisconnected restores it.
            registerCmdListener();
            if (!connected) {
                connected = true;
                startMad();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.d("MadeManager onServiceDisconnected");
            // Clearing the reference makes scheduleRetryIfDisconnected arm a retry, and it makes
            // later commands rebind instead of sending.
            deviceService = null;
            scheduleRetryIfDisconnected();
        }
    };

    /**
     * Every command setter ends here. Before init() it does nothing. Without a bound service it
     * starts a bind and the command is lost. Otherwise the JSON is sent, and any remote error is
     * logged and swallowed.
     */
    private void sendCmd(DeviceCmd cmd) {
        if(!initialized) {
            return;
        }
        if (deviceService == null) {
            Logger2.d("MadeManager not init!");
            bindDeviceService();
            return;
        }
        try {
            deviceService.send(gson.toJson(cmd));
        } catch (Exception e) {
            Logger2.e("MadeManager device cmd error. %s", e.getLocalizedMessage());
        }
    }

    /**
     * Timer callback on the main thread. It binds again and, if the service is still null, arms
     * the next 20-second timer, so retries repeat until a connection arrives.
     */
    private void onRetryBind(Long tick) {
        Logger2.d("MadeManager retry bind");
        bindDeviceService();
        scheduleRetryIfDisconnected();
    };

    private void registerCmdListener() {
        // Both values must be present. With no listener there is nothing to add. With no service,
        // the add happens later, when onServiceConnected calls this again.
        if (cmdListener != null && deviceService != null) {
            try {
                deviceService.addCmdListener(cmdListener);
            } catch (Exception e) {
                Logger2.e("MadeManager addMadeCmdListener error: %s", e.getLocalizedMessage());
            }
        }
    }

    private void bindDeviceService() {
        // With the flag off nothing is bound and no retry is armed, so every command is dropped.
        if(!FeatureFlags.songConfig.needMade) return;

        Intent intent = new Intent();
        Pkg pkg = PackageResolver.selectPkg(3);
        intent.setPackage(pkg.getPkg());
        intent.setAction(PackageResolver.getDeviceServiceName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Logger2.d("MadeManager bindService");
        // bindService answers asynchronously, so a retry is armed right after each bind request.
        // onServiceConnected disposes it if the connection arrives first.
        scheduleRetryIfDisconnected();
    }

    private void scheduleRetryIfDisconnected() {
        if (deviceService != null) {
            return;
        }
        scheduleRetry();
    }

    private void scheduleRetry() {
        if (retryTimer != null && !retryTimer.isDisposed()) {
            retryTimer.dispose();
        }
        // The timer fires once, after 20 seconds. The callback is delivered on the main thread,
        // and a timer error is only logged.
        retryTimer = Observable.timer(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryBind, Logger2::d);
    }

    /** 初始化 */
    public void init() {
        Logger2.d("MadeManager init");
        // Must run before any command, because it allows sending and starts the first bind.
        initialized = true;
        bindDeviceService();
    }

    /** 设置伴奏音量 */
    public void setMusicVolume(int percent) {
        Logger2.d("MadeManager setMusicVolume cmd percent: %s", percent);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SET_MUSIC_VOLUME.toString());
        // Type 0 goes with the percent value here, while setMusicVolumeAbs sends type 1 with an
        // absolute value.
        cmd.setType(0);
        cmd.setVolume(percent);
        sendCmd(cmd);
    }

    /** 设置伴奏绝对音量 */
    public void setMusicVolumeAbs(int volume) {
        Logger2.d("MadeManager setMusicVolume cmd volume: %s", volume);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SET_MUSIC_VOLUME.toString());
        cmd.setType(1);
        cmd.setVolume(volume);
        sendCmd(cmd);
    }

    /** 开关灯光 */
    public void switchLight(String uri) {
        Logger2.d("MadeManager switchLight cmd id: %s", uri);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SWITCH_LIGHT.toString());
        cmd.setId(uri);
        sendCmd(cmd);
    }

    /** 开关音效 */
    public void switchSound(String uri, int musicVolume, int micVolume) {
        Logger2.d("MadeManager switchSound cmd id: %s music: %s, mic: %s", uri, musicVolume, micVolume);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SWITCH_SOUND.toString());
        cmd.setId(uri);
        cmd.setMusicVolume(musicVolume);
        cmd.setMicVolume(micVolume);
        sendCmd(cmd);
    }

    /** 开关门灯 */
    public void switchDoorLight(String code) {
        Logger2.d("MadeManager switchDoorLight code: %s", code);
        // A null or empty code sends nothing and does not start a bind.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SWITCH_DOOR_LIGHT.toString());
        cmd.setCode(code);
        sendCmd(cmd);
    }

    /** 开始音效 */
    public void startMad() {
        // Uses the same gates as sendCmd but calls onMadStart directly instead of sending JSON. It
        // also runs automatically on the first connection.
        if(!initialized) {
            return;
        }
        if (deviceService == null) {
            Logger2.d("MadeManager not init!");
            bindDeviceService();
            return;
        }
        try {
            deviceService.onMadStart();
        } catch (Exception e) {
            Logger2.e("MadeManager onMadStart error. %s", e.getLocalizedMessage());
        }
    }

    /** 设置混合音量 */
    public void setMixedVolume(int percent) {
        Logger2.d("MadeManager setMixedVolume cmd volume: %s", percent);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SET_MIXED_VOLUME.toString());
        // Unlike setMixedVolumeAbs, no type is set here, so the command keeps DeviceCmd's default
        // type.
        cmd.setVolume(percent);
        sendCmd(cmd);
    }

    /** 设置混合音量绝对值 */
    public void setMixedVolumeAbs(int volume) {
        Logger2.d("MadeManager setMixedVolumeAbs volume: %s", volume);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SET_MIXED_VOLUME.toString());
        cmd.setType(1);
        cmd.setVolume(volume);
        sendCmd(cmd);
    }

    /** 关闭音效 */
    public void stopMad() {
        if(!initialized) {
            return;
        }
        if (deviceService == null) {
            Logger2.d("MadeManager not init!");
            bindDeviceService();
            return;
        }
        try {
            deviceService.onMadStop();
        } catch (Exception e) {
            Logger2.e("MadeManager onMadStop error. %s", e.getLocalizedMessage());
        }
    }

    /** 设置话筒绝对音量 */
    public void setMicVolumeAbs(int volume) {
        Logger2.d("MadeManager setMicVolumeAbs volume: %s", volume);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SET_MIC_VOLUME.toString());
        cmd.setType(1);
        cmd.setVolume(volume);
        sendCmd(cmd);
    }

    /** 设置话筒音量 */
    public void setMicVolume(int percent) {
        Logger2.d("MadeManager setMicVolume cmd volume: %s", percent);
        DeviceCmd cmd = new DeviceCmd();
        cmd.setCmd(SocketCommand.SET_MIC_VOLUME.toString());
        // No type is set here either, unlike setMicVolumeAbs with its type 1.
        cmd.setVolume(percent);
        sendCmd(cmd);
    }

    /** 执行设备命令 */
    public void sendDeviceCmd(String cmd) {
        Logger2.d("MadeManager device cmd: %s", cmd);
        DeviceCmd deviceCmd = new DeviceCmd();
        // Only the command name is filled in, and any string is passed through unchecked.
        deviceCmd.setCmd(cmd);
        sendCmd(deviceCmd);
    }

    /** 设置设备命令监听 */
    public void setCmdListener(IDeviceCmdListener listener) {
        Logger2.d("MadeManager setDeviceCmdListener");
        // Stored before registering, so a later connection can still add it if the service is not
        // bound yet.
        this.cmdListener = listener;
        registerCmdListener();
    }

    /** The command name of a panel or phone action (a SocketCommand value). */
    public void sendCommand(String cmd) {
        // Each of the following four public methods only forwards to the matching method above.
        sendDeviceCmd(cmd);
    }

    /** The sound effect the phone chose, with the volumes to apply. */
    public void sendEffector(String uri, int musicVolume, int micVolume) {
        switchSound(uri, musicVolume, micVolume);
    }

    /** The room's state is shown on the door light: the code is its light code. */
    public void sendRoomState(String code) {
        switchDoorLight(code);
    }

    public void setDeviceCmdListener(IDeviceCmdListener listener) {
        setCmdListener(listener);
    }
}
