/*
 * Uploads files through the Qiniu UploadManager to a storage region chosen by name and forwards
 * progress and completion to a RegionStreamListener. setRegion maps the name to a fixed zone and
 * builds a new manager. uploadFile passes its three strings to UploadManager.put in order and
 * wraps the listener so a null one is ignored.
 */
package com.belbevio.muse.desktop;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * setRegion must be called before uploadFile, because client is null until then.
 */
public class RegionStreamClient {
    public interface RegionStreamListener {
        public void onVolume(String name, double value);

        public void onResult(String name, ResponseInfo code, JSONObject resp);
    }

    private static void dispatchVolume(
            RegionStreamListener listener, String name, double value) {
        if (listener != null) {
            listener.onVolume(name, value);
        }
    }

    private static void dispatchResult(
            RegionStreamListener listener,
            String name,
            ResponseInfo code,
            JSONObject resp) {
        if (listener != null) {
            listener.onResult(name, code, resp);
        }
    }

    /**
     * Region names accepted by setRegion; an unknown name makes get return null, which is passed
     * to the builder as is.
     */
    private Map<String, Zone> regionMap = new HashMap<>();
    private UploadManager client;

    public RegionStreamClient() {
        regionMap.put("huadong", FixedZone.zone0);
        regionMap.put("huabei", FixedZone.zone1);
        regionMap.put("huanan", FixedZone.zone2);
        regionMap.put("beimei", FixedZone.zoneNa0);
        regionMap.put("xinjiapo", FixedZone.zoneAs0);
    }

    public void setRegion(String region) {
        // Sizes are in bytes: 256 KiB chunks, and files over 512 KiB use chunked upload. The
        // timeouts are in seconds: 10 to connect and 60 for a response.
        Configuration config = new Configuration.Builder()
                .chunkSize(1024 * 256)
                .putThreshhold(1024 * 512)
                .connectTimeout(10)
                .useHttps(true)
                .zone(regionMap.get(region))
                .responseTimeout(60)
                .build();
        // Each call replaces the manager; uploads already started keep the manager they were
        // given.
        client = new UploadManager(config);
    }

    public void uploadFile(
            String name,
            String regionCode,
            String userId,
            RegionStreamListener listener) {

        client.put(
                name,
                regionCode,
                userId,
                (name1, code, resp) -> dispatchResult(listener, name1, code, resp),
                new UploadOptions(null, null, false,
                        (name1, value) -> dispatchVolume(listener, name1, value),
                        null));
    }
}
