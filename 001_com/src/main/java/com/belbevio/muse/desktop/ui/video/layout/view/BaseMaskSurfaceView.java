/*
 * Base for a layout that pairs a video surface with a mask view over it. The constructor inflates
 * the layout named by getLayout() into this frame, then calls initViews() so the subclass can look
 * up its children. Subclasses supply the surface, its holder, size and scale handling, and mask
 * control; onFullScreenChanged maps full-screen state onto the mask calls.
 */
package com.belbevio.muse.desktop.ui.video.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public abstract class BaseMaskSurfaceView extends FrameLayout {

    public BaseMaskSurfaceView(final Context context) {
        this(context, null);
    }

    public BaseMaskSurfaceView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMaskSurfaceView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayout and initViews run from this constructor before the subclass constructor body,
        // so they cannot depend on state that constructor sets.
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        initViews();
    }

    public abstract void initViews();

    public abstract void setSurfaceSize(int w, int h);

    public abstract void hideMask();

    public abstract void minimize();

    public abstract void showMask();

    public abstract SurfaceHolder getHolder();

    public abstract int getLayout();

    public abstract SurfaceView getSurfaceView();

    public abstract void setScreenScale(int mode);

    /** The mask covers the mirrored picture while the player is not full screen. */
    public void onFullScreenChanged(boolean isFullScreen) {
        if (isFullScreen) {
            hideMask();
        } else {
            showMask();
        }
    }
}
