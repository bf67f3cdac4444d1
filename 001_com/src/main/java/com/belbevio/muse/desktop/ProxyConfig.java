package com.belbevio.muse.desktop;

/**
 * The media proxy's settings: the key and IV that encrypted cache files are made with, and the
 * cache options.
 */
public class ProxyConfig {
    public String cryptoKey;
    public String cryptoIv;
    public CacheOptions cacheOptions = new CacheOptions();
}
