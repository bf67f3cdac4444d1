package com.pelmezo.ktv;

import io.reactivex.Observable;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

import java.io.File;

/** The local store of downloaded pictures, keyed by their url. */
public interface StoreCache {
    File resolveFile(String url);

    void refreshTimestamp(String url);

    Observable<StoreSource> loadStoreSource(StoreSource source);
}
