/*
 * Display support that reads and writes the scaler value through the inherited AIDL interface and
 * reports a fixed list of four HDMI modes. A failed remote call returns null or -1.
 */
package com.pelmezo.ktv.tssystemapi.aidl.pangolin.local;

import android.os.RemoteException;

import com.pelmezo.ktv.tssystemapi.aidl.impl.PangolinDisplayApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayScaler;

/**显示实现方案
 *
 */
public class LocalDisplayApi extends PangolinDisplayApi {

    /**
     * One array is shared by every instance and returned as is, so a caller that changes an
     * element changes it for all callers.
     */
    private static final DisplayMode[] supportedModes = {DisplayMode.HDMI480P(), DisplayMode.HDMI720P(), DisplayMode.HDMI1080I(), DisplayMode.HDMI1080P()};

    public LocalDisplayApi(TSSystemApiImpl apiImpl) {
        super(apiImpl);
    }

    @Override
    public DisplayScaler getDisplayScaler() {
        try {
            int tmp = aidl.getDisplayScaler();
            return new DisplayScaler(tmp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DisplayMode[] getSupportMode() {
        return supportedModes;
    }

    @Override
    public int setDisplayScaler(DisplayScaler displayScaler) {
        try {
            // displayScaler must be non-null. Its raw scaler value is passed through and the
            // remote result is returned unchanged.
            return aidl.setDisplayScaler(displayScaler.getScaler());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
