/*
 * Returns a media file's duration in milliseconds through MediaMetadataRetriever. It maps URLs
 * from the local server back to file paths and returns 0 on any failure.
 */
package com.belbevio.muse.desktop;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class MediaDurationHelper {

    public static long getMediaDuration(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        // decode twice, the url may have been encoded twice
        if (url.startsWith("http")) {
            try {
                url = URLDecoder.decode(url, StandardCharsets.UTF_8.toString());
                url = URLDecoder.decode(url, StandardCharsets.UTF_8.toString());
            } catch (Exception e) {
                Logger2.error("getMediaDuration decode error: %s", url);
            }

            String baseUrl = "http://localhost:" + FeatureFlags.serverPort;
            if (url.startsWith(baseUrl)) {
                url = url.replace(baseUrl, "");
            }
        }

        // Only existing local paths reach the retriever.
        if (!new File(url).exists()) {
            Logger2.error("getMediaDuration file not exists: %s", url);
            return 0;
        }

        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(url);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // A missing duration makes parseLong throw, which lands in the catch and gives 0;
            // negative values are clamped to 0.
            return Math.max(0, Long.parseLong(duration));
        } catch (Exception e) {
            Logger2.error(e.getLocalizedMessage(), "getMediaDuration");
        } finally {
            // Release runs in finally, so the retriever is freed after success and after failure;
            // errors during release are only logged.
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception e) {
                    Logger2.error(e.getLocalizedMessage(), "getMediaDuration");
                }
            }
        }

        return 0;
    }
}
