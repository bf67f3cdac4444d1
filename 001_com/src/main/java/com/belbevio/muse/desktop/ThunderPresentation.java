/*
 * Plays the same role as SecondaryPresentation for the other model branch: a Presentation that
 * hosts the video page in content_layout with a transparent window background, shown and hidden
 * through the DesktopCallback methods. It has no start suppression and leaves the video layout in
 * place on stop, so only display removal detaches it.
 */
package com.belbevio.muse.desktop;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.ui.video.VideoPageView;
import com.huiaichang.sdm.desktop.R;

public class ThunderPresentation extends Presentation implements DesktopCallback {

    private final DisplayRemovalListener listener;
    private VideoPageView videoLayout;
    private FrameLayout rootLayout;

    public ThunderPresentation(Context context, Display display, DisplayRemovalListener displayRemovalListener) {
        super(context, display);
        listener = displayRemovalListener;
    }

    /**
     * show() failures are logged and leave the window hidden.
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
        dismiss();
    }

    @Override
    public void bindVideo(VideoPageView view) {
        videoLayout = view;
        // Adds the layout only if it has no parent. rootLayout is set in onCreate, so the window
        // must have been created first.
        if (view.getLayout().getParent() == null) {
            rootLayout.addView(view.getLayout(), new ViewGroup.LayoutParams(-1, -1));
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
        // Shows only when the main-activity flag is off.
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
        Window window = getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setContentView(R.layout.ott_thunder_tv_presentation);
        setCancelable(false);
        rootLayout = findViewById(R.id.content_layout);
    }

    @Override
    public void onDisplayRemoved() {
        Logger2.info("onDisplayRemoved");
        // Detaches the video before notifying the listener, whose DisplayController callback
        // reports onHide.
        if (videoLayout != null)
            rootLayout.removeView(videoLayout.getLayout());
        if (listener != null) listener.onDisplayRemoved();

    }

    /**
     * Only logs. Unlike SecondaryPresentation, the video layout stays attached after stop, so a
     * later bindVideo finds it parented and adds nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Logger2.info("onStop");
    }
}
