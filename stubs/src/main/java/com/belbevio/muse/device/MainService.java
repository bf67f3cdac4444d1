package com.belbevio.muse.device;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.belbevio.muse.device.aidl.IDeviceCmdListener;
import com.belbevio.muse.device.aidl.IDeviceService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the venue's companion device app (package com.belbevio.muse.device, its MainService): the
 * box binds it for IDeviceService. It keeps the listeners the box adds and the JSON commands the box sends,
 * and its panel keys (incrMusicVolume ...) go to the listeners as the device's do. No hardware here.
 */
public class MainService extends Service {
    private final List<IDeviceCmdListener> listeners = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private boolean madStarted;

    private final IDeviceService.Stub binder = new IDeviceService.Stub() {
        @Override
        public void addCmdListener(IDeviceCmdListener listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** No hardware here: no status to report. */
        @Override
        public String getDeviceStatus() {
            return "";
        }

        @Override
        public void getMicBattery() {
        }

        @Override
        public void onMadStart() {
            madStarted = true;
        }

        @Override
        public void onMadStop() {
            madStarted = false;
        }

        @Override
        public void send(String json) {
            synchronized (sent) {
                sent.add(json);
            }
        }

        @Override
        public void sendTestCmd(String json) {
            send(json);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The panel's music-volume-up key. */
    public void incrMusicVolume() throws RemoteException {
        for (IDeviceCmdListener listener : listeners()) {
            listener.onIncrMusicVolume();
        }
    }

    /** The panel's music-volume-down key. */
    public void decrMusicVolume() throws RemoteException {
        for (IDeviceCmdListener listener : listeners()) {
            listener.onDecrMusicVolume();
        }
    }

    /** The panel's call-service key, then its cancel key. */
    public void callService(boolean call) throws RemoteException {
        for (IDeviceCmdListener listener : listeners()) {
            if (call) {
                listener.onCallService();
            } else {
                listener.onCancelService();
            }
        }
    }

    public boolean isMadStarted() {
        return madStarted;
    }

    /** The JSON commands the box sent, oldest first. */
    public List<String> sentCommands() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    private List<IDeviceCmdListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
