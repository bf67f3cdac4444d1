/*
 * Adapts a StoreCache to the Downloader interface: createSource hands each StoreSource straight to
 * loadStoreSource and returns that Observable unchanged, adding no caching, threading or error
 * handling of its own.
 */
package com.pelmezo.ktv;

import io.reactivex.Observable;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

public class StoreSourceProvider implements Downloader {
    private final StoreCache storeSourceRepository;

    public StoreSourceProvider(StoreCache storeSourceRepository) {
        this.storeSourceRepository = storeSourceRepository;
    }

    @Override
    public Observable<StoreSource> createSource(StoreSource storeSource) {
        return storeSourceRepository.loadStoreSource(storeSource);
    }
}
