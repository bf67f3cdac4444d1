/*
 * Copies bundled app assets to the file system and reads one text config from them. copyAssetDir
 * creates the target folder and hands the asset listing to copyAssetEntries, which walks it
 * depth-first. Any entry whose own listing is empty is treated as a file and passed to
 * copyAssetFile for a chunked stream copy. Failures are logged per entry, so one bad file does not
 * stop the rest of the walk.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    /**
     * Reads cfg<sex>/aiui_phone.cfg from assets as a String; for example, sex "1" opens
     * "cfg1/aiui_phone.cfg". Returns "" when the asset can't be opened or read.
     */
    public static String readPhoneConfig(Context context, String sex) {
        AssetManager assetManager = context.getResources().getAssets();

        String resultStr = "";
        try (InputStream inputStream = assetManager.open("cfg" + sex + "/aiui_phone.cfg")) {
            // The buffer is sized from available() and filled by a single read call, and the bytes
            // decode with the platform default charset.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            resultStr = new String(bytes);
        } catch (IOException e) {
            Logger2.debugError(e);
        }

        return resultStr;
    }

    public static void copyAssetDir(Context context, String dirPath, String targetPath) {
        String[] entries;
        // The target folder is created before listing, so it exists even when the asset path lists
        // nothing.
        File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        AssetManager assetManager = context.getResources().getAssets();
        try {
            entries = assetManager.list(dirPath);
            if (entries == null) {
                return;
            }
            copyAssetEntries(entries, assetManager, dirPath, targetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** An asset entry may be a file or a subfolder.
     * If `list` returns null or an empty array, copy the file, otherwise
     * recursively process the subfolder. */
    private static void copyAssetEntries(String[] entries, AssetManager assetManager, String dirPath, String targetPath) {
        for (String entry : entries) {
            try {
                // Example: dirPath "ivw1" and entry "res.bin" give asset path "ivw1/res.bin" and
                // target "<targetPath>/res.bin".
                String assetPath = dirPath + File.separator + entry;
                String targetChild = targetPath + File.separator + entry;
                String[] children = assetManager.list(assetPath);
                // AssetManager.list returns an empty array for a plain file, so an entry with no
                // children is copied as a file.
                if (children == null || children.length == 0) {
                    copyAssetFile(assetManager, assetPath, targetChild);
                } else {
                    File targetChildDir = new File(targetChild);
                    if (!targetChildDir.exists()) {
                        targetChildDir.mkdirs();
                    }
                    // Recursion keeps the asset and target paths in step by extending both with
                    // the same entry name.
                    copyAssetEntries(children, assetManager, assetPath, targetChild);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyAssetFile(AssetManager amgr, String filePath, String targetPath) {
        // Returns false without touching disk when the manager is null or either path is empty.
        if (amgr != null && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(targetPath)) {
            File file = new File(targetPath);
            // An existing target is deleted and recreated, so the copy never appends to stale
            // content; a missing target gets its parent folders made first.
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }

            DataInputStream dataIn = null;
            DataOutputStream dataOut = null;
            InputStream assetIn = null;
            FileOutputStream fileOut = null;

            try {
                assetIn = amgr.open(filePath, AssetManager.ACCESS_RANDOM);
                dataIn = new DataInputStream(assetIn);
                file.createNewFile();
                fileOut = new FileOutputStream(file);
                dataOut = new DataOutputStream(fileOut);
                byte[] buffer = new byte[1024];
                int nRead = 0;
                // Copies in 1024-byte chunks until read returns -1, writing exactly nRead bytes
                // each time because the last chunk is usually short.
                while (-1 != (nRead = dataIn.read(buffer, 0, buffer.length))) {
                    dataOut.write(buffer, 0, nRead);
                    dataOut.flush();
                }
            } catch (IOException e) {
                Logger2.error(e, "hwTest");
                return false;
            } finally {
                // Wrappers are closed before the streams they wrap. A failure while closing is
                // only printed and does not change the return value.
                try {
                    if (dataIn != null)
                        dataIn.close();
                    if (assetIn != null)
                        assetIn.close();
                    if (dataOut != null)
                        dataOut.close();
                    if (fileOut != null)
                        fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
}
