// Stand-in for AutoSize (me.jessyan.autosize): sets a Resources' density so that the screen is as many dp
// wide (or high) as the design says.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /** Adapts to the design size and side set in AutoSizeConfig. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.isBaseOnWidth()) {
            autoConvertDensity(resources, config.getDesignWidthInDp(), true);
        } else {
            autoConvertDensity(resources, config.getDesignHeightInDp(), false);
        }
    }

    /** E.g. a 1920 px wide screen adapted to 960 dp by width gets density 2. */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (sizeInDp <= 0) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics device = AutoSizeConfig.device();
        float density = (isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight()) / sizeInDp;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        // Keeps the user's font scale.
        metrics.scaledDensity = density * (device.scaledDensity / device.density);
        if (config.isLog()) {
            Log.d("AutoSize", "density " + density + " for " + sizeInDp + (isBaseOnWidth ? " dp wide" : " dp high"));
        }
    }
}
