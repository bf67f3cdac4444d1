package com.pelmezo.miaimedia.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the plugin's assets (a file or a folder) out to the file system. */
public class AssetsUtil {
    private static final String TAG = "AssetsUtil";

    /** Copies asset (a file, or a folder with all it holds) to dest; false when it fails. */
    public static boolean copyAssetContent(Context context, String asset, String dest) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(asset);
            if (names != null && names.length > 0) {
                new File(dest).mkdirs();
                boolean ok = true;
                for (String name : names) {
                    ok &= copyAssetContent(context, asset + "/" + name, dest + "/" + name);
                }
                return ok;
            }
            File target = new File(dest);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            L.e(TAG, "copyAssetContent " + asset + " failed: " + e.getMessage());
            return false;
        }
    }
}
