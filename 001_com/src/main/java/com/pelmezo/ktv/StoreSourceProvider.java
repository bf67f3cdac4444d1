package com.pelmezo.ktv;

import com.belbevio.muse.desktop.Observable2;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

public class StoreSourceProvider implements Downloader {
    private final StoreCache storeSourceRepository;

    public StoreSourceProvider(StoreCache storeSourceRepository) {
        this.storeSourceRepository = storeSourceRepository;
    }

    @Override
    public Observable2<StoreSource> queryStoreSource(StoreSource storeSource) {
        return storeSourceRepository.loadStoreSource(storeSource);
    }
}
