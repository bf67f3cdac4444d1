/*
 * Decides whether the app may still run. When the expiry check flag is on, the last dot-separated
 * segment of a fixed version string is read as a yyMMddHHmm build time and ten days are added.
 * That deadline is stored in FeatureFlags.startTimestamp and compared with the caller's clock.
 */
package com.belbevio.muse.desktop;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppExpiryChecker {

    private static long parseBuildTime() {
        String[] arr = "3.22.71.2412051308".split("\\.");
        if (arr.length == 0) {
            return 0;
        }
        String timeStr = arr[arr.length - 1];
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm", Locale.getDefault());
        try {
            return sdf.parse(timeStr).getTime();
        } catch (Exception e) {
            // A parse failure yields 0, so the deadline becomes ten days after the epoch and any
            // current clock value is refused.
            return 0;
        }
    }

    public static boolean isAllowed(long systemTime) {
        if (FeatureFlags.songConfig.auth.checkExpires) {
            // Ten days is 1000 * 60 * 60 * 24 * 10 = 864,000,000 ms; the long literal keeps the
            // product out of int range.
            long expiryTimestamp = parseBuildTime() + (1000L * 60 * 60 * 24 * 10); // 10天后过期
            FeatureFlags.startTimestamp = expiryTimestamp;
            return systemTime < expiryTimestamp;
        }
        return true;
    }

}
