package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where cached videos are kept by default: muse-cache/video-cache on the shared storage, or in the
 * app's cache directory when the shared storage is not mounted.
 */
public class CacheDirHelper {

    public static File getCacheDir(Context context) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        File dir = new File(root, "muse-cache/video-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
