/*
 * Turns a StoreSource whose path names a download location into one pointing at a local file.
 * StoreCache picks the target file and the shared HttpDownloadHelper downloads into it. The
 * mapping step then refreshes the cache timestamp for the returned key and rewrites source.path.
 */
package com.pelmezo.ktv;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import com.pelmezo.android.stb.util.http.HttpDownloadHelper;
import com.pelmezo.android.stb.util.model.KeyValuePair;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

import java.io.File;

public class StoreSourceDownloader implements Downloader {
    private StoreCache storeFileResolver;
    private static HttpDownloadHelper downloadHelper = new HttpDownloadHelper("http://www.baidu.com", 10);

    public StoreSourceDownloader(StoreCache storeFileResolver) {
        this.storeFileResolver = storeFileResolver;
    }

    @Override
    public Observable<StoreSource> createSource(final StoreSource source) {
        final String path = source.path;
        final File file = storeFileResolver.resolveFile(path);
        return downloadHelper.downloadFile(file, path)
                .map(new Function() {
                    // The same source object is changed and emitted, so the caller's instance also
                    // receives the local path.
                    public StoreSource toStoreSource(KeyValuePair<String, String> keyValuePair) {
                        final String url = keyValuePair.getKey();
                        final String filepath = keyValuePair.getValue();
                        storeFileResolver.refreshTimestamp(url);
                        source.path = filepath;
                        return source;
                    }

                    @Override
                    public Object apply(Object o) {
                        // apply receives the raw item and casts it to the key-value pair of URL
                        // and file path.
                        return toStoreSource((KeyValuePair) o);
                    }
                });
    }
}
