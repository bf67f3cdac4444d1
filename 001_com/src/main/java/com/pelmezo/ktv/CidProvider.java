/*
 * Returns a device identifier that survives restarts. The first successful call, which must be off
 * the main thread, reads it from a hidden file on external storage, or builds one from the Android
 * ID or a random UUID with a prefix and writes it back. Later calls return the static cache.
 */
package com.pelmezo.ktv;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.pelmezo.android.stb.util.file.FileUtil;
import com.pelmezo.ktv.player.utils.DeviceUtils;

import java.io.File;
import java.io.IOException;

public class CidProvider{
    /**
     * Process-wide cache; once it is non-empty, both the thread check and the file access are
     * skipped.
     */
    private static String cachedCid;

    private static final String cidFilePath = Environment.getExternalStorageDirectory() + File.separator + ".player" + File.separator + ".cid";

    public static String getCid(Context context) throws Exception {

        if (TextUtils.isEmpty(cachedCid)) {
            // The check runs only while the cache is empty, so later calls on the main thread
            // succeed from the cache.
            if (Looper.getMainLooper()== Looper.myLooper()) {
                throw new Exception("getCid Cannot be executed on the main thread");
            }

            File cidFile = new File(cidFilePath);
            File path = cidFile.getParentFile();
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!cidFile.exists()) {
                try {
                    cidFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                cachedCid = FileUtil.readFile(cidFile);
            }
            // A file that is empty or was just created falls through to a new value: Android ID
            // "abc" is stored as "A_abc", and without an Android ID a UUID gets the "U_" prefix.
            if (TextUtils.isEmpty(cachedCid)) {
                cachedCid = DeviceUtils.getAndroidId(context);
                if (TextUtils.isEmpty(cachedCid)) {
                    cachedCid = DeviceUtils.getUUId();
                    cachedCid = "U_" + cachedCid;
                } else {
                    cachedCid = "A_" + cachedCid;
                }
                FileUtil.writeFile(cidFile, cachedCid);
            }
        }

        return cachedCid;
    }
}
