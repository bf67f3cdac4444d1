/*
 * Shows a PresentationWindow on one of the system displays: the second display when secondary is
 * true, otherwise the first. The window is created once, in the constructor, with a layer fixed at
 * 0,0 and 1280x720. show and dismiss run the window call on the UI thread and update showing
 * there. The dismiss listener also clears showing when the window closes by any route. If no
 * suitable display exists, presentation stays null, and show and dismiss only log an error.
 */
package com.pelmezo.ktv;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.pelmezo.android.stb.util.api.ThreadUtil;
import com.pelmezo.android.stb.util.log.Logger;

import java.util.ArrayList;

/**
 * 第二显示屏
 */
public class SecondaryDisplay {

    private static final String TAG = "b7";
    private Context context;
    private PresentationWindow presentation;//屏幕
    private boolean showing;



    public SecondaryDisplay(Context context, int layerType, boolean secondary) {
        this.context = context;
        //获得系统所有的屏幕
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        if (displays.length == 0) {
            Logger.error("Error! displays number is 0");
            return;
        }
        // With secondary true and a single display, no window is created.
        if (secondary) {
            //双屏通过显示屏数量(>=2)判断
            if (1 < displays.length) {
                //所有显示屏中 第0个显示屏为第一屏（显示屏） 第1个显示屏为第二屏
                showOnDisplay(displays[1], layerType);
            } else {
                Logger.error("display#1 does not exist");
            }
        } else {
            showOnDisplay(displays[0], layerType);
        }
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            //包括自己调用dismiss
            showing = false;
            Log.e(TAG, "onDismiss");
        }
    };

    /**
     * The null check inside a synchronized method means at most one window is ever created, and
     * later calls do nothing. The layer size is fixed and does not depend on the display's own
     * size.
     */
    private synchronized void showOnDisplay(Display display, int layerType) {
        if (null != presentation) {
            return;
        }
        presentation = new PresentationWindow(context,display);
        presentation.setOnDismissListener(dismissListener);
        presentation.setupLayer(layerType,0,0,1280,720);
    }

    public void updateViews(ArrayList<View> views){
        presentation.setViews(views);
    }

    public void dismiss() {
        if (presentation == null) {
            Logger.error("display is null");
            return;
        }

        // dismiss runs later on the UI thread, so showing is still true when this method returns,
        // and the log below comes first.
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                presentation.dismiss();
                showing = false;
                Logger.debug("dismiss");
            }
        });
        Logger.debug("dismiss display ");
    }

    public void show() {
        if (presentation == null) {
            Logger.error("display is null");
            return;
        }
        // As with dismiss, showing becomes true only once the posted task runs.
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                presentation.show();
                showing = true;
            }
        });
        Logger.debug("show display ");
    }
}
