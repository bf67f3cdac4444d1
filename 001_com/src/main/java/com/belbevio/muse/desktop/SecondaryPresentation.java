/*
 * Hosts a shared video page on a secondary display as a Presentation. DisplayController drives it
 * through DesktopCallback: onPause and onResume show the window, onDestroy hides it and onReady
 * dismisses it. The video layout is added into root_view on bind and removed again on stop or
 * display removal. With suppressStart set, the Dialog's own onStart step is skipped.
 */
package com.belbevio.muse.desktop;

import android.app.Presentation;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.ui.video.VideoPageView;
import com.huiaichang.sdm.desktop.R;

public class SecondaryPresentation extends Presentation implements DesktopCallback {

    private final boolean suppressStart;
    private final DisplayRemovalListener listener;
    private VideoPageView videoLayout;
    private FrameLayout rootView;

    public SecondaryPresentation(Context outerContext, Display display, boolean suppressStart, DisplayRemovalListener displayRemovalListener) {
        super(outerContext, display);
        this.suppressStart = suppressStart;
        listener = displayRemovalListener;
    }

    /**
     * show() can throw, for example if the display has gone; the error is logged and the window
     * stays hidden.
     */
    private void showSafely() {
        try {
            show();
        } catch (Exception e) {
            Logger2.error(e, "showThis");
        }
    }

    @Override
    public void onReady() {
        Logger2.debug("dismissPresentation");
        dismiss();
    }

    @Override
    public void bindVideo(VideoPageView view) {
        videoLayout = view;
        // Added only when the layout has no parent, so binding twice adds nothing. rootView exists
        // only after onCreate, which runs on the first show.
        if (view.getLayout().getParent() == null) {
            rootView.addView(view.getLayout(), new ViewGroup.LayoutParams(-1, -1));
            view.resetScroll();
        }
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void onPause() {
        Logger2.debug("showPresentation");
        showSafely();
    }

    @Override
    public void onResume() {
        Logger2.debug("onMainFragmentEntered");
        // Shows only when the main-activity flag is off; with it on, DisplayController.start shows
        // the window instead.
        if (!FeatureFlags.songConfig.player.showPresentationInMainActivity) {
            showSafely();
        }
    }

    @Override
    public void onDestroy() {
        Logger2.debug("hidePresentation");
        hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            getWindow().setFormat(PixelFormat.TRANSPARENT);
        }
        setContentView(R.layout.ott_tv_presentation);
        setCancelable(false);
        rootView = (FrameLayout) findViewById(R.id.root_view);
    }

    @Override
    public void onDisplayRemoved() {
        Logger2.info("onDisplayRemoved");
        // The video is detached before the listener is told.
        if (videoLayout != null)
            rootView.removeView(videoLayout.getLayout());
        if (listener != null) listener.onDisplayRemoved();

    }

    @Override
    protected void onStart() {
        if (suppressStart) {
            return;
        } else {
            super.onStart();
        }
    }

    @Override
    protected void onStop() {
        // Detaching on stop leaves the layout parentless, so the next bindVideo adds it again.
        super.onStop();
        Logger2.info("onStop");
        if (videoLayout != null)
            rootView.removeView(videoLayout.getLayout());
    }
}
