/*
 * Holds per-proxy switches for caching, range use, encryption and buffering, plus the relay
 * threshold.
 */
package com.belbevio.muse.desktop;

public class CacheOptions {
    public boolean partialAllowed = false;
    public boolean forceFullRead = false;
    public boolean useCache = true;
    public boolean useRange = true;
    public boolean encrypted;
    public int bufferMode;

    // 当请求剩余范围不超过该值时，直接从源服务器拿数据
    public long maxRelayBytes = 500000;

}
