package com.belbevio.muse.desktop;

/**
 * Names the cache file of a URL.
 */
public interface FileNameGenerator {
    String generateFileName(String url);
}
