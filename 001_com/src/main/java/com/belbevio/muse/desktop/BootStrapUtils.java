/*
 * Detects the two Taiwan-edition device models that need a first-run setup app, reports whether
 * that setup is still pending according to the ROM state, and launches the app.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public class BootStrapUtils {

    public static boolean isBootStrapModel() {
        return FeatureFlags.isTaiwanEdition() && (TextUtils.equals(Build.MODEL, "ORIGJOY_S100") || TextUtils.equals(Build.MODEL, "S200_TW"));
    }

    public static boolean launchBootStrap(Context context) {
        boolean show = false;
        // Any exception from resolving or starting the launch intent is logged and reported as
        // false.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.pelmezo.ktv.init");
            context.startActivity(intent);
            show = true;
        } catch (Exception e) {
            Logger2.e(e, "showBootStrap");
        }
        return show;
    }

    public static boolean needsBootStrap() {
        return isBootStrapModel() && !RomUtil.getThunderBootstrapState().equals("true");
    }
}
