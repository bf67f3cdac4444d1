/*
 * Reads screen and action bar traits from a Context's resources and configuration. Each method
 * looks its value up afresh, so its result follows the current configuration. No method caches a
 * value or changes state.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.ViewConfiguration;

public class DisplayHelper {

    private Context context;

    private DisplayHelper(Context context) {
        this.context = context;
    }

    public static DisplayHelper create(Context context) {
        return new DisplayHelper(context);
    }


    /**
     * Sorts the screen by dp size into 5, 4, 3 or 2, testing from largest down. For example, a
     * 411x731 dp phone fails the first two tests and gets 3, since its width is at least 360.
     */
    public int getScreenSizeBucket() {
        Configuration config = this.context.getResources().getConfiguration();

        int width = config.screenWidthDp;
        int height = config.screenHeightDp;

        int screenCategory;

        // Any width above 720 is already above 600, so this bucket comes down to a smallest width
        // or a width over 600 dp.
        if (config.smallestScreenWidthDp > 600 || width > 600 || ((width > 960) && height > 720)
                || ((width > 720) && height > 960)) {
            screenCategory = 0x00000005;
        } else if ((width >= 500) || ((width > 640) && (height > 480))
                || ((width > 480) && (height > 640))) {
            // Reached with a width of 500 or more, or a width of 481 to 499 with a height over
            // 640; a 490x700 screen lands here while 480x800 does not.
            screenCategory = 0x00000004;
        } else if (width >= 360) {
            screenCategory = 0x00000003;
        } else {
            screenCategory = 0x00000002;
        }

        return screenCategory;
    }


    public boolean shouldShowOverflowMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat 及以上始终显示
            return true;
        } else {
            // Below API 19, a device with a hardware menu key gets no overflow menu.
            ViewConfiguration config = ViewConfiguration.get(this.context);
            return !config.hasPermanentMenuKey();
        }
    }


    public boolean shouldEmbedTabs() {
        return this.context.getResources().getBoolean(androidx.appcompat.R.bool.abc_action_bar_embed_tabs);
    }


    /**
     * Integer division drops the odd pixel: 1081 px wide gives 540.
     */
    public int getHalfScreenWidth() {
        return this.context.getResources().getDisplayMetrics().widthPixels / 2;
    }


    public int getActionBarHeight() {
        int actionBarHeight;

        TypedArray actionBarAttr =
                this.context.obtainStyledAttributes(null, androidx.appcompat.R.styleable.ActionBar, androidx.appcompat.R.attr.actionBarStyle, 0);
        // getLayoutDimension can also return the negative match_parent or wrap_content constants,
        // and returns 0 when the style sets no height.
        actionBarHeight = actionBarAttr.getLayoutDimension(androidx.appcompat.R.styleable.ActionBar_height, 0);

        Resources res = this.context.getResources();
        if (!shouldEmbedTabs()) {
            // 如果不嵌入标签,堆栈操作栏的高度是有限制的
            actionBarHeight =
                    Math.min(actionBarHeight, res.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_stacked_max_height));
        }

        // The TypedArray is recycled only after its value is read; it must not be read after
        // recycle.
        actionBarAttr.recycle();

        return actionBarHeight;
    }


    public boolean targetsPreIcs() {
        // True when the app targets an SDK below API 14.
        return this.context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public int getStackedTabMaxWidth() {
        return this.context.getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_stacked_tab_max_width);
    }
}
