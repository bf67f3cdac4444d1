/*
 * Fallback ISataApi returned by the hardware fallback's getSata; it reads no disk, and its methods
 * log their names and return null, empty arrays or -1.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.ISataApi;
import com.pelmezo.ktv.tssystemapi.disk.DiskPart;

import java.util.function.Consumer;

public class UnsupportedSataApi implements ISataApi {
    protected final String tag = this.getClass().getSimpleName();

    @Override
    public void addOnStateChangedListener(Consumer<String> cb) {
        // The listener is discarded, so no state-change strings are ever delivered.
        android.util.Log.w(tag, "addOnStateChangedListener: unsupported");
    }

    @Override
    public int executeRepair(String devPath) {
        android.util.Log.w(tag, "executeRepair: unsupported");
        // Returns -1, unlike the 0 returned by int methods in the other fallback classes.
        return -1;
    }

    @Override
    public String getDiskRootPath(String label) {
        android.util.Log.d(tag, "getDiskRootPath: unsupported");
        return null;
    }

    @Override
    public DiskPart getPart(String partPath) {
        android.util.Log.w(tag, "getPart: unsupported");
        return null;
    }

    @Override
    public String[] getPartLabels() {
        android.util.Log.w(tag, "getPartLabels: unsupported");
        return new String[0];
    }

    @Override
    public String getPartPath(String partLabel) {
        android.util.Log.w(tag, "getPath: unsupported");
        return null;
    }

    @Override
    public DiskPart[] getParts(String[] strings) {
        android.util.Log.w(tag, "getParts: unsupported");
        // Empty array regardless of the labels passed, even null.
        return new DiskPart[0];
    }
}
