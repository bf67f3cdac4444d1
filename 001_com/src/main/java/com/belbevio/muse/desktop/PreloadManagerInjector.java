/*
 * Static setters that write the given services into PreloadManager's package-private dataSource
 * and resourceSource fields.
 */
package com.belbevio.muse.desktop;

public final class PreloadManagerInjector {
    public static void injectResourceSource(PreloadManager instance, PlaylistService resourceSource) {
        instance.resourceSource = resourceSource;
    }

    public static void injectDataSource(PreloadManager instance, SingerRepository dataSource) {
        instance.dataSource = dataSource;
    }
}
