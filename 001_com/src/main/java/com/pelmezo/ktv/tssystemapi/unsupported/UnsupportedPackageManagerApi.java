/*
 * Fallback IPackageManagerApi that leaves launcher settings untouched: each call logs a warning,
 * the setter ignores its package and activity names, clearing does nothing, and the getter returns
 * null.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.IPackageManagerApi;

public class UnsupportedPackageManagerApi implements IPackageManagerApi {
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public void clearDefaultLauncher() {
        android.util.Log.w(tag, "clearDefaultLauncher: unsupported");
    }

    @Override
    public String getDefaultLauncher() {
        android.util.Log.w(tag, "getDefaultLauncher: unsupported");
        return null;
    }

    @Override
    public void setDefaultLauncher(String packageName, String actvityName) {
        android.util.Log.w(tag, "setDefaultLauncher: unsupported");
    }
}
