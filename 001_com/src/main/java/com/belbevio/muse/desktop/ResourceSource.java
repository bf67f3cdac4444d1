package com.belbevio.muse.desktop;

/**
 * The resource a cached media request stands for, read from its URL.
 */
public class ResourceSource extends HttpSource {

    public ResourceSource(String url) {
        super(url, 0);
    }

    public String getEncodedUrl() {
        return CryptoUtils.encodeUrl(getUrl());
    }
}
