package com.pelmezo.ktv;

import io.reactivex.Observable;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

/** Makes a stored picture available locally; the source's path is then a local file. */
public interface Downloader {
    Observable<StoreSource> createSource(StoreSource source);
}
