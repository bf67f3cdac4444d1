package com.belbevio.muse.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the box's manager app (package com.belbevio.muse.manager, its MainService), which a
 * multi-app box binds for IManagerService. It keeps the listeners the box adds and records each
 * package file it is asked to install silently in {@link #installs}; installing is the system's
 * package manager's work, which the host plays (nothing is installed here). Each upgrade it is asked
 * for is recorded in {@link #upgrades} (whether to publish it); language, remote type and
 * screenshots are the manager app's own screens: taken and dropped.
 */
public class MainService extends Service {
    public final List<ManagerListener> listeners = new CopyOnWriteArrayList<>();
    public final List<String> installs = new CopyOnWriteArrayList<>();
    public final List<Boolean> upgrades = new CopyOnWriteArrayList<>();

    private final IManagerService.Stub binder = new IManagerService.Stub() {
        @Override
        public void addListener(ManagerListener listener) {
            listeners.add(listener);
        }

        @Override
        public void setFloatCtrlType(int type) {
        }

        @Override
        public void onSetLanguage(String json) {
        }

        @Override
        public void onTvShot(String shot) {
        }

        @Override
        public void onUpgrade(boolean isPublish, String info) {
            upgrades.add(isPublish);
        }

        @Override
        public void delayStartMad() {
        }

        @Override
        public void onSilentInstall(String path) {
            installs.add(path);
        }

        /** No other apps of the box are managed here: an empty list. */
        @Override
        public String getMuseAppInfo() {
            return "[]";
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
