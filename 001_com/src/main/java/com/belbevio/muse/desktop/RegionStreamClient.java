package com.belbevio.muse.desktop;

import com.qiniu.android.http.ResponseInfo;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * setRegion must be called before requestRegionStream, because client is null until then.
 */
public class RegionStreamClient {
    public interface RegionStreamListener {
        public void onVolume(String name, double value);

        public void onResult(String name, ResponseInfo code, JSONObject resp);
    }

    /**
     * The listener may be null. Both dispatch helpers then drop the callback.
     */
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
     * These keys are the only region names that resolve. Any other name passes null from the map
     * into the config.
     */
    private Map<String, bsi> regionMap = new HashMap<>();
    private bua client;

    public RegionStreamClient() {
        regionMap.put("huadong", bsh.O000000o);
        regionMap.put("huabei", bsh.O00000Oo);
        regionMap.put("huanan", bsh.O00000o0);
        regionMap.put("beimei", bsh.O00000o);
        regionMap.put("xinjiapo", bsh.O00000oO);
    }

    /**
     * Each call builds a fresh client that replaces the previous one. The two sizes are 1024 × 256
     * = 262144 and 1024 × 512 = 524288.
     */
    public void setRegion(String region) {
        btq config = new btq.a()
                .O000000o(1024 * 256)
                .O00000Oo(1024 * 512)
                .O00000o0(10)
                .O000000o(true)
                .O000000o(regionMap.get(region))
                .O00000o(60)
                .O000000o();
        client = new bua(config);
    }

    public void requestRegionStream(
            String name,
            String regionCode,
            String userId,
            RegionStreamListener listener) {

        // The same listener gets both result and volume callbacks, each with its name.
        client.O000000o(
                name,
                regionCode,
                userId,
                (name1, code, resp) -> dispatchResult(listener, name1, code, resp),
                new bub(null, null, false,
                        (name1, value) -> dispatchVolume(listener, name1, value),
                        null));
    }
}
