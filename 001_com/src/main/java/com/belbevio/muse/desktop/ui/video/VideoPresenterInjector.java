/*
 * Static helpers that write each dependency straight into a field of VideoController. The factory
 * calls them one after another on a freshly created controller. Because they assign the fields
 * directly, those fields must stay visible to this package. The field names differ from the
 * injected types, for example PlayerManager goes into deviceInfo and MediaManager into
 * playbackController, so look up the field name here before renaming a field or a type.
 */
package com.belbevio.muse.desktop.ui.video;

import dagger.Lazy;
import android.app.Application;

import com.belbevio.muse.desktop.DeviceServiceManager;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.QrcodeViewModel;
import com.belbevio.muse.desktop.VideoBroadcastManager;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;

public final class VideoPresenterInjector {
    public static void injectApplication(VideoController instance, Application app) {
        instance.app = app;
    }

    /**
     * The PlayerManager is stored in the field deviceInfo.
     */
    public static void injectPlayerManager(VideoController instance, PlayerManager deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectDeviceServiceManager(VideoController instance, DeviceServiceManager settingsFlow) {
        instance.settingsFlow = settingsFlow;
    }

    public static void injectMediaManager(VideoController instance, MediaManager playbackController) {
        instance.playbackController = playbackController;
    }

    public static void injectVodStateController(VideoController instance, VodStateController playlistManager) {
        instance.playlistManager = playlistManager;
    }

    public static void injectVideoBroadcastManager(VideoController instance, VideoBroadcastManager sessionState) {
        instance.sessionState = sessionState;
    }

    /**
     * The VolumeManager2 is stored in the field playerHost.
     */
    public static void injectVolumeManager(VideoController instance, VolumeManager2 playerHost) {
        instance.playerHost = playerHost;
    }

    public static void injectPlayerManager2(VideoController instance, PlayerManager2 auxiliaryController) {
        instance.auxiliaryController = auxiliaryController;
    }

    public static void injectPlayer(VideoController instance, DisplayController doubleScreenManager) {
        instance.doubleScreenManager = doubleScreenManager;
    }

    /**
     * The only helper that stores a Lazy rather than an instance. Code reading userSession must
     * call get on it to obtain the QrcodeViewModel.
     */
    public static void injectQrcodeViewModel(VideoController instance, Lazy<QrcodeViewModel> userSession) {
        instance.userSession = userSession;
    }

    public static void injectDatabase(VideoController instance, DesktopDataStore appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectSystemHelper(VideoController instance, SystemCtrlManager screenCastController) {
        instance.screenCastController = screenCastController;
    }
}
