/*
 * Display control that forwards to the remote system service copied from the owning
 * RemoteSystemApi at construction. Bounds, mode and color go over binder calls, while rotation is
 * kept in the "persist.sys.screenorientation" property through the system API. Color is never read
 * back from the service: a local copy starts at 50 for each channel, is updated only after a
 * successful setDisplayColor, and is what getDisplayColor returns. Failed or empty reads fall back
 * to the parent's bounds or the converter's default mode.
 */
package com.pelmezo.ktv.tssystemapi.impl;

import android.os.RemoteException;
import android.util.Log;

import com.belbevio.muse.desktop.SystemServiceApi;
import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDisplayApi;
import com.pelmezo.ktv.tssystemapi.disp.DisplayBounds;
import com.pelmezo.ktv.tssystemapi.disp.DisplayColor;
import com.pelmezo.ktv.tssystemapi.disp.DisplayMode;
import com.pelmezo.ktv.tssystemapi.disp.DisplayModeConverter;
import com.pelmezo.ktv.tssystemapi.disp.DisplayRotation;

import java.util.HashMap;
import java.util.Map;

/**显示api的远程实现类
 *
 */
public class RemoteDisplayApi extends UnsupportedDisplayApi {

    protected final String tag2 = RemoteDisplayApi.class.getSimpleName();
    private RemoteSystemApi systemApi;
    private SystemServiceApi remote = null;
    
    private Map<Integer, Integer> modeValues = new HashMap();

    /**
     * getDisplayColor returns this same instance each time, so callers see later updates and can
     * also change it directly.
     */
    private DisplayColor color = new DisplayColor(50, 50, 50, 50);
    
    public RemoteDisplayApi(RemoteSystemApi systemApi){
        this.systemApi = systemApi;
        remote = systemApi.remote;
    }

    @Override
    public DisplayBounds getDisplayBounds(){
        Log.d(tag2, "getDisplayBounds: ");
        try {
            com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds bounds = remote.getDisplayBounds();
            // A null answer from the service is handled like a failure and falls back to the
            // parent.
            if(bounds != null){
                return new DisplayBounds(bounds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return super.getDisplayBounds();
    }

    @Override
    public DisplayColor getDisplayColor() {
        return color;
    }

    @Override
    public DisplayMode getDisplayMode() {
        Log.d(tag2, "getDisplayMode: ");
        try {
            int fmt = remote.getDisplayMode();
            Log.d("HisiTVDisplayApi", "displayMode:" + fmt);
            // The service's integer format is mapped to a DisplayMode, and a RemoteException gives
            // the converter's default.
            return DisplayModeConverter.fromFormat(fmt);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return DisplayModeConverter.getDefaultMode();
    }

    @Override
    public DisplayRotation getDisplayRotation() {
        return DisplayRotation.getRotation(systemApi.getProp("persist.sys.screenorientation"));
    }

    @Override
    public DisplayMode[] getSupportMode() {
        // A new three-mode array is built on each call, so callers may change it freely.
        return new DisplayMode[]{DisplayMode.HDMI480P(), DisplayMode.HDMI720P(), DisplayMode.HDMI1080P()};
    }

    @Override
    public int setDisplayBounds(DisplayBounds bounds){
        Log.d(tag2, "setDisplayBounds: bounds:" + bounds);
        if(bounds != null){
            com.pelmezo.ktv.tssystemservice_pangolin.DisplayBounds tmp = bounds.getBounds();
            try {
                return remote.setDisplayBounds(tmp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public int setDisplayColor(DisplayColor cfg) {
        try {
            // The | operator does not short-circuit, so all four calls are always made, left to
            // right. The results are ORed, so 0|0|0|-1 gives -1 and any nonzero result makes the
            // return nonzero. cfg must be non-null.
            int ret = remote.getDeviceState(cfg.getBright()) |
                      remote.getStatusCode(cfg.getContrast()) |
                      remote.getLevel(cfg.getHue()) |
                      remote.getModeValue(cfg.getSatu());
            // Reached only when no call threw, so a remote failure leaves the cached color
            // unchanged.
            color.setBright(cfg.getBright());
            color.setHue(cfg.getHue());
            color.setContrast(cfg.getContrast());
            color.setSatu(cfg.getSatu());
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setDisplayMode(DisplayMode mode) {
        Log.i(tag2, "setDisplayMode: mode=" + mode);
        if(mode != null){
            // The converter turns the mode into the service's integer format before the call. A
            // null mode or a remote failure returns -1.
            int tmp = DisplayModeConverter.toFormat(mode);
            Log.i("HisiTVDisplayApi", "fmt:" + tmp);
            try {
                return remote.getOptionValue(tmp);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int setDisplayRotation(DisplayRotation rotation) {
        // rotation must be non-null. Its string form is stored here and read back by
        // getDisplayRotation through DisplayRotation.getRotation.
        return systemApi.setProp("persist.sys.screenorientation", rotation.toString());
    }
}
