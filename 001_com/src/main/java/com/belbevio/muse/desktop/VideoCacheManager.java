/*
 * Manages one static LocalServiceClient built over a cache directory. Each initCache first empties
 * the default cache directory. If under 400 MB is then free and HD is supported, it switches to a
 * folder on the removable volume with the most free space. It then builds the client with options
 * taken from feature flags and device checks. getCache and startCache create the client lazily,
 * while useInternalCache and useExternalCache rebuild it with a different forceFullRead option.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

public class VideoCacheManager {
    private static LocalServiceClient cacheInstance;
    private static boolean usingExternalStorage;

    /**
     * Returns free bytes from StatFs. For example, 100000 free blocks of 4096 bytes give
     * 409600000, which is just under the 419430400-byte threshold. A missing path or any error
     * returns the 400 MB default, which passes hasEnoughSpace.
     */
    private static long getAvailableStorage(String path) {
        long ret = 1024 * 1024 * 400L;
        try {
            if (FileUtil2.fileExists(path)) {
                StatFs stat = new StatFs(path);
                ret = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            }
        } catch (Exception e) {

        }
        return ret;
    }

    public static void useInternalCache(Context context) {
        context = context.getApplicationContext();
        usingExternalStorage = false;
        initCache(context);
    }

    public static void useExternalCache(Context context) {
        context = context.getApplicationContext();
        usingExternalStorage = true;
        initCache(context);
    }

    /**
     * Empties the active client's directory and reports whether 400 MB are free afterwards; a
     * client must already exist, because cacheInstance is used without a null check.
     */
    public static boolean clearCacheAndCheck(Context context) {
        File dir = cacheInstance.getCacheDir();
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }

        return hasEnoughSpace(context);
    }

    public static LocalServiceClient getCache(Context context) {
        if (cacheInstance == null) {
            initCache(context);
        }

        return cacheInstance;
    }

    public static void startCache(Context context) {
        if (cacheInstance == null) {
            initCache(context);
        }

        cacheInstance.start();
    }

    /**
     * Checks the client's directory when a client exists, otherwise the default cache directory;
     * any exception counts as enough space.
     */
    public static boolean hasEnoughSpace(Context context) {
        try {
            String rootPath = cacheInstance != null ? cacheInstance.getCacheDir().getPath() : CacheDirHelper.getCacheDir(context).getPath();
            long available = getAvailableStorage(rootPath);

            return available >= (1024 * 1024 * 400L); // 400MB
        } catch (Exception e) {
            return true;
        }
    }

    private static void initCache(Context context) {

        File directory = CacheDirHelper.getCacheDir(context);
        // Another volume is used only when clearing the default directory still leaves under 400
        // MB, and the default directory does not already lie inside the folder that was found.
        if (!clearOldFilesAndCheck(context)) {
            if (FeatureFlags.isHdSupported()) {
                File path = findCacheDirOnDisk(context);
                if (path != null && !directory.getPath().startsWith(path.getPath())) {
                    directory = path;
                }
            }
        }

        CacheOptions options = new CacheOptions();
        options.bufferMode = FeatureFlags.serverPort;
        options.partialAllowed = PlayerManager.unusedFlag;
        options.forceFullRead = usingExternalStorage;
        options.useCache = true;
        options.useRange = !FeatureFlags.isAutoPlayEnabled();
        options.encrypted = PlayerManager.isSdmA40KitKatModel();

        // maxRelayBytes is 500000 on this model, 250000 with audio sync, and otherwise keeps the
        // CacheOptions default.
        if (PlayerManager.isSdmBsl3568Model()) {
            options.maxRelayBytes = 500000L;
        } else if (FeatureFlags.songConfig.player.audioSync) {
            options.maxRelayBytes = 250000L;
        }

        cacheInstance = new LocalServiceClient.Builder(context)
                .setFileNameGenerator(new CacheFileNameGenerator())
                .setNamespace("sdm")
                .setTag("ott")
                .setOptions(options)
                .setDirectory(directory)
                .build();
    }

    private static boolean clearOldFilesAndCheck(Context context) {
        File dir = CacheDirHelper.getCacheDir(context);
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }

        return hasEnoughSpace(context);
    }

    private static File findCacheDirOnDisk(Context context) {
        File ret = null;
        DiskInfo found = null;

        // Skips volumes that report no free space or free space not below the total. It keeps the
        // removable volume with the most free space, and on a tie the first one seen stays.
        for (DiskInfo item : StorageUtils.listStorageVolumes(context, true, true)) {
            long totalSpace = item.getTotalSpace();
            long freeSpace = item.getFreeSpace();

            if (freeSpace <= 0 || freeSpace >= totalSpace) {
                continue;
            }

            if (item.isRemovable() && (found == null || (freeSpace > found.getFreeSpace()))) {
                found = item;
            }
        }

        if (found != null) {
            ret = new File(found.getName() + "/muse-cache/video-cache");
        }

        return ret;
    }
}
