package com.belbevio.muse.desktop;

/**
 * Each call builds a new ShareManager with a client and an uploader taken from their providers at
 * that moment. Nothing is cached between calls.
 */
public final class ShareManagerFactory implements bva {
    public static ShareManager newShareManager(ccb<MuseHttpClient> apiProvider, ccb<RegionStreamClient> uploaderProvider) {
        return new ShareManager(apiProvider.O00000Oo(), uploaderProvider.O00000Oo());
    }

    public static ShareManagerFactory provide(ccb<MuseHttpClient> apiProvider, ccb<RegionStreamClient> uploaderProvider) {
        return new ShareManagerFactory(apiProvider, uploaderProvider);
    }

    private final ccb<MuseHttpClient> apiProvider;

    private final ccb<RegionStreamClient> uploaderProvider;

    public ShareManagerFactory(ccb<MuseHttpClient> apiProvider, ccb<RegionStreamClient> uploaderProvider) {
        this.apiProvider = apiProvider;
        this.uploaderProvider = uploaderProvider;
    }

    public ShareManager createShareManager() {
        return newShareManager(this.apiProvider, this.uploaderProvider);
    }

    @Override
    public Object O00000Oo() {
        return createShareManager();
    }
}
