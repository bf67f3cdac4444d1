package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Pkg;

import java.io.File;

/**
 * Tells whether a package kept for the box still has to be installed: its apk is on disk and the
 * device has no copy of at least its version.
 */
public class AppUpdateHelper {

    public boolean needsInstall(Context context, Pkg app) {
        if (app == null || app.isEmpty() || TextUtils.isEmpty(app.getPath()) || !new File(app.getPath()).isFile()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(app.getPkg(), 0);
            return info.versionCode < app.getVc();
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
