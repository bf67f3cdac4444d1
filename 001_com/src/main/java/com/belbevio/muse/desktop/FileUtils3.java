/*
 * Copies an asset out of the APK to a file path and deletes files or directory trees. copyAsset
 * replaces any existing destination, creating missing parent directories otherwise, then streams
 * the asset across and reports success as a boolean. deleteRecursively walks a directory
 * depth-first so that each directory is emptied before it is removed.
 */
package com.belbevio.muse.desktop;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils3 {
    public static boolean copyAsset(AssetManager assetManager, String assetPath, String desPath) {
        boolean result = false;
        if (assetManager == null || TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(desPath))
            return false;

        File fileAbsDir = new File(desPath);
        // An existing destination is deleted so the copy always starts from a new file; otherwise
        // the parent directories are created first.
        if (fileAbsDir.exists()) {
            fileAbsDir.delete();
        } else {
            File parentDir = fileAbsDir.getParentFile();
            parentDir.mkdirs();
        }

        InputStream inputStream = null;
        DataInputStream dis = null;
        FileOutputStream fos = null;
        DataOutputStream dataos = null;
        try {
            inputStream = assetManager.open(assetPath, AssetManager.ACCESS_RANDOM);
            dis = new DataInputStream(inputStream);
            fileAbsDir.createNewFile();
            fos = new FileOutputStream(fileAbsDir);
            dataos = new DataOutputStream(fos);

            int c;
            byte buf[] = new byte[1024];
            // Copies in chunks of up to 1024 bytes, flushing after each write.
            while ((c = dis.read(buf, 0, buf.length)) != -1) {
                dataos.write(buf, 0, c);
                dataos.flush();
            }
            // Reached only when the stream ends without an IOException; any failure is logged and
            // false is returned.
            result = true;
        } catch (IOException e) {
            Logger2.e(e, "hwTest");
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (dataos != null) {
                    dataos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Children are deleted before their directory, because File.delete cannot remove a directory
     * that still has entries; the boolean results of every delete are ignored.
     */
    public static void deleteRecursively(File file) {
        if (!file.exists())
            return;

        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File value : files) {
                    deleteRecursively(value);
                }

                file.delete();
                return;
            }

            file.delete();
        }
    }
}
