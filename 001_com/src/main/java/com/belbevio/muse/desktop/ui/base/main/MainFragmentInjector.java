/*
 * Static setters, one per dependency, that each store their argument straight into one
 * package-private field of MainFragment. The twenty methods write twenty distinct fields, so the
 * order of calls does not matter. No argument is checked: a null leaves the field null, and a
 * second call to the same setter replaces the earlier value.
 */
package com.belbevio.muse.desktop.ui.base.main;

import dagger.Lazy;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.FireAlarmPlayer;
import com.belbevio.muse.desktop.DeviceServiceManager;
import com.belbevio.muse.desktop.EftVolumeManager;
import com.belbevio.muse.desktop.HardwareMuteController;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.LightCtrl;
import com.belbevio.muse.desktop.ManagerServiceClient;
import com.belbevio.muse.desktop.MonitorUploader;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.RoomController;
import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.ScreenshotHelper;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.SysConfigManager;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.ui.video.VideoController;

/**
 * Final, with only static methods; it keeps no state of its own.
 */
public final class MainFragmentInjector {
    /**
     * injectEffectorSetting() takes the same EftVolumeManager type but writes the separate
     * effectorSetting field; the two fields hold one shared instance or two, depending on what the
     * caller passes.
     */
    public static void injectEffectorHandler(MainFragment fragment, EftVolumeManager effectorHandler) {
        fragment.effectorHandler = effectorHandler;
    }

    public static void injectPanelCtrl(MainFragment fragment, HardwareMuteController panelCtrl) {
        fragment.panelCtrl = panelCtrl;
    }

    public static void injectOverlayCtrl(MainFragment fragment, FireAlarmPlayer overlayCtrl) {
        fragment.overlayCtrl = overlayCtrl;
    }

    /**
     * The value goes into licenseModel; the parameter and method names do not match that field.
     */
    public static void injectOrderSongHelper(MainFragment fragment, LicenseViewModel orderSongHelper) {
        fragment.licenseModel = orderSongHelper;
    }

    public static void injectStatusCodes(MainFragment fragment, LightCtrl statusCodes) {
        fragment.statusCodes = statusCodes;
    }

    /**
     * Writes effectorSetting, separate from the effectorHandler field set by
     * injectEffectorHandler() even though both take EftVolumeManager.
     */
    public static void injectEffectorSetting(MainFragment fragment, EftVolumeManager effectorSetting) {
        fragment.effectorSetting = effectorSetting;
    }

    public static void injectEffectorSender(MainFragment fragment, DeviceServiceManager effectorSender) {
        fragment.effectorSender = effectorSender;
    }

    public static void injectHomeCtrl(MainFragment fragment, ManagerServiceClient homeCtrl) {
        fragment.homeCtrl = homeCtrl;
    }

    public static void injectTvShotReporter(MainFragment fragment, ScreenshotHelper tvShotReporter) {
        fragment.tvShotReporter = tvShotReporter;
    }

    public static void injectFileReporter(MainFragment fragment, MonitorUploader fileReporter) {
        fragment.fileReporter = fileReporter;
    }

    public static void injectSongRecordUploader(MainFragment fragment, SongRecordManager songRecordUploader) {
        fragment.songRecordUploader = songRecordUploader;
    }

    public static void injectSessionState(MainFragment fragment, RoomStateController sessionState) {
        fragment.sessionState = sessionState;
    }

    public static void injectPlayerState(MainFragment fragment, VodStateController playerState) {
        fragment.playerState = playerState;
    }

    public static void injectAudioState(MainFragment fragment, VolumeManager2 audioState) {
        fragment.audioState = audioState;
    }

    public static void injectPlayControl(MainFragment fragment, PlayerManager2 playControl) {
        fragment.playControl = playControl;
    }

    public static void injectCallService(MainFragment fragment, RoomController callService) {
        fragment.callService = callService;
    }

    public static void injectRoomTicket(MainFragment fragment, SysConfigManager roomTicket) {
        fragment.roomTicket = roomTicket;
    }

    /**
     * A dagger Lazy is stored, not an ErrorMessages, so the instance is made on the first get()
     * and that same instance is returned on later calls.
     */
    public static void injectCodeMessageBuilder(MainFragment fragment, Lazy<ErrorMessages> codeMessageBuilder) {
        fragment.codeMessageBuilder = codeMessageBuilder;
    }

    public static void injectSystemCtrl(MainFragment fragment, SystemCtrlManager systemCtrl) {
        fragment.systemCtrl = systemCtrl;
    }

    public static void injectScreenCtrl(MainFragment fragment, VideoController screenCtrl) {
        fragment.screenCtrl = screenCtrl;
    }
}
