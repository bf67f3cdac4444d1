/*
 * Dependency-injection factory for RegionStreamClient: getInstance returns one shared provider,
 * and each get or newInstance call builds a new client with no region set.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;

public final class RegionStreamClientProvider implements Factory<RegionStreamClient> {
    private static final RegionStreamClientProvider INSTANCE = new RegionStreamClientProvider();

    public RegionStreamClient get() {
        return newInstance();
    }


    public static RegionStreamClientProvider getInstance() {
        return INSTANCE;
    }

    public static RegionStreamClient newInstance() {
        return new RegionStreamClient();
    }
}
