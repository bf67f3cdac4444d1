/*
 * A Presentation on a secondary display whose content is a RelativeLayout of SurfaceViews, each
 * placed from a VideoWindow2 frame whose left and top become margins and whose width and height
 * become the view size. It keeps one primary and one secondary frame built by setupSurfaces and
 * can add more frames on top; callers change a frame's numbers and updateSurface applies them
 * again as layout params. The synchronized methods run their view work through
 * ThreadUtil.runOnUIThreadSync, so they return only after the UI thread has done it. The container
 * is created lazily by ensureContainer and becomes the content in onCreate.
 */
package com.pelmezo.ktv;

import android.app.Presentation;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelmezo.android.stb.util.api.ThreadUtil;
import com.pelmezo.android.stb.util.arch.ArchHelper;
import com.pelmezo.android.stb.util.log.Logger;

import java.util.List;

public class TvDisplayPresentation extends Presentation {
    private SurfaceView surfaceView;
    private Context context;
    private VideoWindow2 primaryFrame = null;
    private VideoWindow2 secondaryFrame = null;
    RelativeLayout container;

    /**
     * The window type is changed only when ArchHelper.isRK3568() is false: overlay type on API 26
     * and later, toast type before.
     */
    public TvDisplayPresentation(Context context, Display display) {
        super(context, display);
        this.context = context;
        surfaceView = new SurfaceView(this.context);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT); // 设置为透明格式
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!ArchHelper.isRK3568()) {
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        }
        getWindow().getWindowManager();
    }

    /**
     * The params must be RelativeLayout ones for the margins to place the view; a frame (100, 50,
     * 640, 360) gives leftMargin 100, topMargin 50 and a 640x360 size.
     */
    private void applyFrame(RelativeLayout.LayoutParams lp, VideoWindow2 frame) {
        lp.leftMargin = frame.left;
        lp.topMargin = frame.top;
        lp.width = frame.width;
        lp.height = frame.height;
    }

    /**
     * Must run on the UI thread; the new view is stored in the frame so updateSurface and
     * hideSurfaces can find it later.
     */
    private void addChildSurface(VideoWindow2 frame) {
        ensureContainer();
        SurfaceView sv1 = new SurfaceView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(frame.width, frame.height);
        applyFrame(lp, frame);
        container.addView(sv1, lp);
        frame.surfaceView = sv1;
        Log.d("TVDisplay", "child count:" + container.getChildCount());
    }

    private void ensureContainer() {
        if (container != null) return;
        container = new RelativeLayout(context);
    }

    /**
     * Synchronized on the class; the frame has no view, so updateSurface returns early for it
     * until one is attached.
     */
    static synchronized VideoWindow2 createFrame(int left, int top, int width, int height) {
        return new VideoWindow2(left, top, width, height);
    }

    /**
     * Requires setupSurfaces to have run, since primaryFrame is null before that.
     */
    public VideoWindow2 updatePrimaryFrame(int left, int top, int width, int height) {
        synchronized (this) {
            primaryFrame.left = left;
            primaryFrame.top = top;
            primaryFrame.width = width;
            primaryFrame.height = height;
            updateSurface(primaryFrame);
        }
        return primaryFrame;
    }


    /**
     * The first call creates the primary frame (0,0,1280,720) and a 4x4 secondary frame. Later
     * calls detach the old views and attach new ones to the same frame objects, so callers holding
     * those frames see the new views. The container must already exist, which onCreate ensures
     * once the presentation is shown. It runs on the UI thread and takes no lock, because the
     * synchronized methods hold the lock while they wait for the UI thread.
     */
    public void setupSurfaces() {
        if (primaryFrame == null) {
            primaryFrame = new VideoWindow2(0, 0, 1280, 720);
            secondaryFrame = new VideoWindow2(0, 0, 4, 4);
        } else {
            removeSurfaceView(primaryFrame);
            removeSurfaceView(secondaryFrame);
        }
        SurfaceView surfaceView1 = new SurfaceView(context);
        SurfaceView surfaceView2 = new SurfaceView(context);
        primaryFrame.surfaceView = surfaceView1;
        secondaryFrame.surfaceView = surfaceView2;
        surfaceView2.setZOrderOnTop(true);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(primaryFrame.width, primaryFrame.height);
        applyFrame(lp, primaryFrame);
        container.addView(surfaceView1, lp);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(secondaryFrame.width, secondaryFrame.height);
        applyFrame(lp2, secondaryFrame);
        container.addView(surfaceView2, lp2);
    }

    /**
     * Frames without a view get a new one added; frames that have one keep it, get new params and
     * are made visible again, which undoes hideSurfaces.
     */
    synchronized void addSurfacesOnTop(List<VideoWindow2> frames) {
        if (frames == null || frames.size() <= 0) return;
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                ensureContainer();
                for (VideoWindow2 frame : frames) {
                    Log.d("TVDisplay", "addSurfaceViewCacheOnTop : " + frame.surfaceView);
                    SurfaceView current = frame.surfaceView;
                    boolean added = current == null;
                    if (added) {
                        current = new SurfaceView(context);
                    }
                    current.setZOrderOnTop(true);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(frame.width, frame.height);
                    applyFrame(lp, frame);
                    current.setVisibility(View.VISIBLE);
                    if (added) {
                        container.addView(current, lp);
                        frame.surfaceView = current;
                    } else {
                        current.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    /**
     * Same as updatePrimaryFrame but for the 4x4 secondary frame; setupSurfaces must have run
     * first.
     */
    public VideoWindow2 updateSecondaryFrame(int left, int top, int width, int height) {
        synchronized (this) {
            secondaryFrame.left = left;
            secondaryFrame.top = top;
            secondaryFrame.width = width;
            secondaryFrame.height = height;
            updateSurface(secondaryFrame);
        }
        return secondaryFrame;
    }


    /**
     * Not synchronized; it detaches and hides the view, and the frame keeps referring to it until
     * setupSurfaces assigns a new one.
     */
    void removeSurfaceView(VideoWindow2 window) {
        final SurfaceView view = window.surfaceView;
        if (view == null) return;
        Logger.debug("TVDisplay", "removeSurfaceView----");
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Views are made invisible, not removed, so addSurfacesOnTop can show them again; every frame
     * in the list must already have a view.
     */
    synchronized void hideSurfaces(List<VideoWindow2> frames) {
        if (frames == null || frames.size() == 0) return;
        Log.d("TVDisplay", "run: resetSurfaceView- before--" + frames.size());
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                ensureContainer();
                for (VideoWindow2 frame : frames) {
                    frame.surfaceView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Each call makes a new frame and returns it only after its view is attached on the UI thread.
     */
    synchronized VideoWindow2 addSurface(int left, int top, int width, int height) {
        final VideoWindow2 frame = new VideoWindow2(left, top, width, height);
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                addChildSurface(frame);
            }
        });
        return frame;
    }

    /**
     * The view's current params are changed in place and set back, which makes the layout apply
     * the new position and size.
     */
    synchronized void updateSurface(VideoWindow2 frame) {
        final SurfaceView view = frame.surfaceView;
        if (view == null) return;
        ThreadUtil.runOnUIThreadSync(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                applyFrame(lp, frame);
                view.setLayoutParams(lp);
            }
        });
    }

    /**
     * Only logs and does not call super, so calls to dismiss leave the presentation open;
     * stopDisplay uses hide instead.
     */
    @Override
    public void dismiss() {
        Logger.d("TVDisplay----dismiss: 弹框消失-----");
    }

    /**
     * setupSurfaces relies on this having run, since it adds views to the container without
     * creating it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ensureContainer();
        setContentView(container);
    }
}
