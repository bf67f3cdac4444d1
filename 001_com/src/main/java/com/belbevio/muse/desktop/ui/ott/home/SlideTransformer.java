/*
 * Page transformer for the banner pager that HomeBannerController uses on Oppo devices.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import android.view.View;

import com.youth.banner.transformer.ABaseTransformer;

public class SlideTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        // Pages at a negative position are not moved; a page at a positive position moves left by
        // width times position over 100, e.g. width 400 at position 0.5 gives translationX -200.
        view.animate().setDuration(100).translationX(position<0 ? 0 : -view.getWidth()*position);
    }
}
