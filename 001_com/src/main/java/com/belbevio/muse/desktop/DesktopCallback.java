/*
 * Declares the calls a desktop host receives: readiness, binding a VideoPageView, loading a URL,
 * and pause, resume and destroy.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.video.VideoPageView;

/**
 * 桌面代码控制
 */
public interface DesktopCallback {
    void onReady();

    void bindVideo(VideoPageView videoView);
    void loadUrl(String url);

    void onPause();
    void onResume();
    void onDestroy();
}
