package com.belbevio.muse.desktop;

/**
 * There is one shared provider, but each get() returns a new client, so region settings are not
 * shared between callers.
 */
public final class RegionStreamClientProvider implements bva {
    private static final RegionStreamClientProvider INSTANCE = new RegionStreamClientProvider();

    public RegionStreamClient get() {
        return newInstance();
    }

    @Override
    public Object get() {
        return get();
    }

    public static RegionStreamClientProvider getInstance() {
        return INSTANCE;
    }

    public static RegionStreamClient newInstance() {
        return new RegionStreamClient();
    }
}
