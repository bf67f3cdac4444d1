/*
 * Looks up the "HiDisplay" system service once, at construction, and forwards display-mode reads
 * and writes to it, turning any exception into -1.
 */
package com.belbevio.muse.desktop;

import android.os.IBinder;
import android.os.ServiceManager;

public class HiDisplayClient {
    private static String TAG = "DisplayManagerClient";
    private HiDisplayManager service;

    public HiDisplayClient() {
        IBinder binder = ServiceManager.getService("HiDisplay");
        service = HiDisplayManager.HiDisplayManagerStub.asInterface(binder);
    }

    public int getMode() {
        try {
            return service.getDisplayMode();
        } catch (Exception e) {
            // To the caller, a failed call and a service that itself returns -1 look the same.
            return -1;
        }
    }

    public int setMode(int mode) {
        try {
            return service.setDisplayMode(mode);
        } catch (Exception e) {
            return -1;
        }
    }
}
