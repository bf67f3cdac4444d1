package com.pelmezo.android.stb.util.download;

import com.pelmezo.android.stb.util.model.DownloadBean;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stop flags of downloads, by bean id. The download loop polls needStop between reads and clears the id
 * when it ends.
 */
public class DownloadController implements IDownloadController {
    private static final Set<Long> stopped = ConcurrentHashMap.newKeySet();
    private final long id;

    public DownloadController(DownloadBean bean) {
        this.id = bean.id;
    }

    @Override
    public void stop() {
        stopped.add(id);
    }

    public static boolean needStop(long id) {
        return stopped.contains(id);
    }

    public static void clearById(long id) {
        stopped.remove(id);
    }
}
