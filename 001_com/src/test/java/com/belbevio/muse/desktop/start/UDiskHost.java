package com.belbevio.muse.desktop.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;

import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

/** The host's U-disk: as Android does on a mount, a folder becomes a mounted removable volume and ACTION_MEDIA_MOUNTED announces its path. */
public final class UDiskHost {
    private UDiskHost() {
    }

    public static void mount(Context context, String folder) {
        File dir = new File(folder).getAbsoluteFile();
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "usb:" + dir.getName(), dir, dir.getName(), android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dir)));
    }
}
