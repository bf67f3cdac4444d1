/*
 * Links a USB-disk playback manager to the player and the video view's QR code. startQrLogin
 * installs a listener that restarts the song on each start and stop event. On start it hides the
 * QR code; on stop it shows the code again only if the stored setting allows. The fields are
 * package-private and the constructor leaves them unset, so they must be assigned before any
 * method here is called.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.VideoController;

import java.util.List;

public class QrCodeViewModel extends ViewModel {
    PlayerManager2 playerController;
    UDiskPlayManager qrLoginManager;
    VideoController videoView;

    DesktopDataStore localDb;

    StorageDeviceManager playlistSource;

    public QrCodeViewModel() {
    }

    public void startQrLogin() {
        // Replaces whatever listener the manager held before with this one.
        qrLoginManager.setListener(new UDiskPlayManager.UDiskPlayListener() {
            @Override
            public void onStartPlay() {
                playerController.restartSong();
                // The shared flag and the view are changed together so that code reading the flag
                // sees the same state as the screen.
                FeatureFlags.songConfig.qrCode.show = false;
                videoView.setQrcodeVisible(false);
            }

            @Override
            public void onStopPlay() {
                playerController.restartSong();
                // After playback the code is shown again only when the stored QR code setting is on;
                // otherwise it stays hidden.
                if (localDb.isShowMobileQrcode()) {
                    FeatureFlags.songConfig.qrCode.show = true;
                    videoView.setQrcodeVisible(true);
                }
            }
        });
    }

    public void setPlaylist(List<Song> list) {
        qrLoginManager.startPlay(list);
    }

    public String getFirstItemName() {
        // Takes the name of the first entry in the device list from playlistSource.
        return playlistSource.getUsbDevices().get(0).getName();
    }

    public boolean isQrLoginStarted() {
        return qrLoginManager.isPlaying();
    }

    /**
     * Exposes the device list LiveData of StorageDeviceManager directly, not a copy.
     */
    public LiveData<List<DiskInfo>> getPlaylistLiveData() {
        return playlistSource.getUsbDevicesLiveData();
    }

    public void stopQrLogin() {
        qrLoginManager.stop();
    }
}
