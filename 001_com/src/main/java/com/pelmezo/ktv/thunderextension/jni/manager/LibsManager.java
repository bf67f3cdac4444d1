/*
 * Loads the app's native libraries once per process. getCurrentLibrarysInfo picks a library table
 * by Android API level and caches it; loadLibs runs each entry through loadLibrary and records
 * success in isLoaded, and loadNativeLibrarys turns failure into a ThunderException. Libname
 * entries go through System.loadLibrary, while filename entries are loaded by absolute path under
 * the directory that copyAssetsToCache fills from the assets, so that copy must run first when
 * such entries are used.
 */
package com.pelmezo.ktv.thunderextension.jni.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.pelmezo.miaimedia.utils.AssetsUtil;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.miaimedia.jni.ThunderException;

public class LibsManager {
    private static final String strDirV4 = "7000";
    private static final String strDirV7 = "8000";
    private static boolean isLoaded = false;
    /**
     * Chosen on first lookup and reused afterwards.
     */
    private static LibraryInfo[] curLibsInfo;

    public static final String TAG = LibsManager.class.getSimpleName();
    public static final String LIBRARY_INFOTYPE_FILENAME = "filename";
    public static final String LIBRARY_INFOTYPE_LIBNAME = "libname";

    /**
     * Both tables list only drawjni, loaded by library name, so neither needs copyAssetsToCache.
     */
    public static final LibraryInfo[] LIBS_INFO_V4 = {
            new LibraryInfo("drawjni", LIBRARY_INFOTYPE_LIBNAME),
    };

    public static final LibraryInfo[] LIBS_INFO_V7 = {
            new LibraryInfo("drawjni", LIBRARY_INFOTYPE_LIBNAME),
    };

    /**
     * Set by copyAssetsToCache; base path for filename-type entries.
     */
    private static String libDir = null;

    public static class LibraryInfo {
        private String dir;
        private String name;
        private String type;

        public LibraryInfo(String name, String type) {
            this(null, name, type);
        }

        public LibraryInfo(String dir, String name, String type) {
            super();
            this.dir = dir;
            this.name = name;
            this.type = type;
        }

        public String getDir() {
            return dir;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    public static void copyAssetsToCache(Context context) {
        if (context == null) {
            Logger.error(TAG, "copyAssetsToCache Error! context is null!");
            return;
        }

        // The copied tree sits under the app cache directory as libs, and libDir is set only after
        // the copy call returns.
        String destDir = context.getCacheDir().getPath() + "/libs";

        AssetsUtil.copyAssetContent(context, "libs", destDir);

        libDir = destDir;
    }

    public static LibraryInfo[] getCurrentLibrarysInfo() {
        if (curLibsInfo == null) {
            // 19 is KitKat
            if (Build.VERSION.SDK_INT != 19) {
                curLibsInfo = LIBS_INFO_V7;
            } else {
                curLibsInfo = LIBS_INFO_V4;
            }
        }
        return curLibsInfo;
    }

    // Returns true when loading failed
    private static boolean loadLibrary(LibraryInfo libInfo) {
        // A null entry counts as loaded.
        if (libInfo == null)
            return false;

        boolean ret = false;
        String fileName = libInfo.getName();
        try {
            switch (libInfo.getType()) {
            case LibsManager.LIBRARY_INFOTYPE_LIBNAME:
                System.loadLibrary(fileName);
                break;
            case LibsManager.LIBRARY_INFOTYPE_FILENAME:
                // E.g. dir x and name libfoo.so give libDir/x/libfoo.so; without a dir the file
                // sits directly in libDir.
                if (libInfo.getDir() != null)
                    fileName = libDir + "/" + libInfo.getDir() + "/" + fileName;
                else
                    fileName = libDir + "/" + fileName;
                System.load(fileName);
                break;
            default:
                // Thrown inside the try so an unknown type is caught below and reported as a
                // failed load.
                throw new UnsatisfiedLinkError("load lib: " + libInfo.getName() + " error - libtype:" + libInfo.getType());
            }

            Log.i(TAG, "load " + fileName + " success!");
            ret = false;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Couldn't load lib: " + libInfo.getName() + " - " + e.getMessage());
            ret = true;
        }
        return ret;
    }

    private static boolean loadLibs() {
        boolean error = false;
        // Once loaded, later calls return at once without loading again.
        if (isLoaded)
            return true;

        LibraryInfo[] libsInfo = getCurrentLibrarysInfo();

        for (int i = 0; i < libsInfo.length; ++i) {
            error = loadLibrary(libsInfo[i]);
        }

        // isLoaded stays false on failure, so the next call tries the whole table again.
        if (!error)
            isLoaded = true;

        return isLoaded;
    }

    public static void loadNativeLibrarys() throws ThunderException {
        // -1 is the error code carried by the exception.
        if (!loadLibs())
            throw new ThunderException(-1, "Couldn't load native libs");
    }
}
