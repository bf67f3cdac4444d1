/*
 * Reads the running app's display label and integer version code from the package manager.
 */
package com.pelmezo.android.stb.util.phone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The running app's name and version, as the package manager has them. */
public final class ApkInfoUtil {
    private ApkInfoUtil() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, so -1 only marks a lookup that failed.
            return -1;
        }
    }
}
