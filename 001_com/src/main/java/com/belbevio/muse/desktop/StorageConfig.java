package com.belbevio.muse.desktop;

import java.io.File;

/**
 * Where the media proxy keeps a source's bytes, and whether it keeps them at all.
 */
public class StorageConfig {
    public final File cacheFile;
    private final boolean cacheEnabled;

    public StorageConfig(File cacheFile, boolean cacheEnabled) {
        this.cacheFile = cacheFile;
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * The bytes cached so far.
     */
    public long getCacheSize() {
        return cacheFile.length();
    }
}
