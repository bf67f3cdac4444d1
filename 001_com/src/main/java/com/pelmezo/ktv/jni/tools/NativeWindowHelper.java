/*
 * Asks native code for a Surface's width and height and returns them as a Rect at the origin. It
 * falls back to Rect(0,0,0,0) for a null surface or a result that is not two elements.
 */
package com.pelmezo.ktv.jni.tools;

import android.graphics.Rect;
import android.view.Surface;

public class NativeWindowHelper {
    /**
     * 获取surface的宽高
     * @param surface
     * @return 默认0，0，0，0
     */
    public static Rect getSurfaceRect(Surface surface){
        Rect ret = new Rect(0, 0, 0, 0);
        if (surface == null) {
            return ret;
        }

        int[] widthHeight = GetSurfaceWidthHeight(surface);

        if (widthHeight != null) {
            if (widthHeight.length == 2) {
                // A native result of {1920, 1080} gives Rect(0, 0, 1920, 1080).
                ret.right = widthHeight[0];
                ret.bottom = widthHeight[1];
            }
        }
        return ret;
    }

    private static native int[] GetSurfaceWidthHeight(Surface surface);
}
