/*
 * Pairs a SlaveGlSurfaceView with a mask view from its own layout, exposing the GL view and its
 * holder as the surface. The size, scale, minimize and base mask hooks are empty, so
 * onFullScreenChanged has no effect here. In this class the mask changes only through setMask,
 * which also logs each change.
 */
package com.belbevio.muse.desktop.ui.video.layout.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;
import com.player.sc.mulitwindow.widget.SlaveGlSurfaceView;

public class SlaveMaskSurfaceView extends BaseMaskSurfaceView {

    private SlaveGlSurfaceView slaveSurfaceView;
    private View maskView;

    /**
     * Only a single-argument constructor exists, so this view is built in code rather than
     * inflated from XML attributes.
     */
    public SlaveMaskSurfaceView(final Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        slaveSurfaceView = findViewById(R.id.slave_surface_view);
        maskView = findViewById(R.id.mask);
    }

    @Override
    public void setSurfaceSize(int w, int h) {

    }

    @Override
    public void hideMask() {
    }

    @Override
    public void minimize() {

    }

    @Override
    public void showMask() {

    }

    @Override
    public SurfaceHolder getHolder() {
        return slaveSurfaceView.getHolder();
    }

    @Override
    public int getLayout() {
        return R.layout.ott_sdm_slave_mask_surface_view;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return slaveSurfaceView;
    }

    /**
     * GONE also removes the mask from layout, not just from view.
     */
    public void setMask(boolean mask) {
        Logger2.log("sdm slave setMask: %s", mask);
        maskView.setVisibility(mask ? VISIBLE : GONE);
    }

    @Override
    public void setScreenScale(int mode) {

    }
}
