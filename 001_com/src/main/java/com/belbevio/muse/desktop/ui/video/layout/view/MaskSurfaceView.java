/*
 * Wraps a ResizeSurfaceView and a mask view inflated from ott_mask_surface_view. Size and scale
 * requests are forwarded to the surface view, and the mask is toggled by visibility. minimize()
 * shrinks the whole view to one pixel by one pixel, which requires the parent to be a
 * ConstraintLayout.
 */
package com.belbevio.muse.desktop.ui.video.layout.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.ui.video.videoview.widget.ResizeSurfaceView;
import com.huiaichang.sdm.desktop.R;

public class MaskSurfaceView extends BaseMaskSurfaceView{

    private ResizeSurfaceView surfaceView;
    private View maskView;

    public MaskSurfaceView(final Context context) {
        super(context);
    }

    public MaskSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Runs from the base constructor; the surface is placed in front of the window and uses
        // the 16-bit RGB_565 pixel format.
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.RGB_565);
        // The mask is kept in a field so hideMask and showMask can toggle it.
        maskView = findViewById(R.id.mask);
    }

    @Override
    public void setSurfaceSize(final int w, final int h) {
        surfaceView.setVideoSize(w, h);
    }

    @Override
    public void hideMask() {
        maskView.setVisibility(GONE);
    }

    @Override
    public void minimize() {
        // Throws ClassCastException if the parent is not a ConstraintLayout. Width and height are
        // in pixels, so the view stays attached with a non-zero size.
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        setLayoutParams(layoutParams);
    }

    @Override
    public void showMask() {
        maskView.setVisibility(VISIBLE);
    }

    @Override
    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public int getLayout() {
        return R.layout.ott_mask_surface_view;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void setScreenScale(final int screenScale) {
        surfaceView.setScreenScale(screenScale);
    }
}
