/*
 * Reads display sizes and system bar heights, and writes the system brightness setting. Sizes come
 * from the default display of the WindowManager or from the system Resources. Bar heights come
 * from framework dimension resources, and the navigation bar is measured only when
 * hasNavigationBar sees the usable size differ from the real size.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        // Real metrics cover the whole display, including areas taken by system bars.
        display.getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static void setScreenBrightness(Context context, int value) {
        try {
            // The value is written unchanged; any exception, such as lacking permission to change
            // system settings, is logged and the call returns normally.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            Logger2.logError(e, "modifySettingsScreenBrightness error");
        }
    }

    /*
    * 判断是否为超宽屏
    * */
    public static boolean isUltraWide(){
        // Uses the system resources' metrics, not a context's. Example: 2560x1080 gives about 2.37
        // and is not ultra-wide, while 3840x1080 gives about 3.56 and is.
        return (Resources.getSystem().getDisplayMetrics().widthPixels * 1.0f / Resources.getSystem().getDisplayMetrics().heightPixels) > 2.5f;
    }

    /*
    * 导航栏高度
    * */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
        );

        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        final String dimenClassName = "dimen";
        final String statusBarHeightResName = "status_bar_height";
        int result = 0;
        int resourceId = context.getResources().getIdentifier(statusBarHeightResName, dimenClassName, "android");
        // If the framework defines no such dimension, the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断是否有导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Display d = getWindowManager(context).getDefaultDisplay();

        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);

        // Any difference between the real size and the size apps can use, in either dimension, is
        // taken as a navigation bar.
        return realDisplaySize.x != displaySize.x || realDisplaySize.y != displaySize.y;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
