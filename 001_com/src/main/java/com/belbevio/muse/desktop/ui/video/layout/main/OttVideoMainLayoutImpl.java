/*
 * Connects the OTT main video layout to a WindowVideoController. initLayout creates that
 * controller from the root's context and auxiliaryType and registers the layout as its video-state
 * listener. It also hands the volume provider to the video view and routes status-view clicks to
 * the inherited listener. After that, onLayoutShown and onVideoStop show the controller, while
 * hideVideoOverlay and onVideoStart hide it.
 */
package com.belbevio.muse.desktop.ui.video.layout.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.WindowVideoController;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.view.StatusView;

public class OttVideoMainLayoutImpl extends OttVideoMainLayout {
    /**
     * Chains to the three-argument constructor with null attributes and a default style of 0.
     */
    public OttVideoMainLayoutImpl(Context context) {
        this(context, null);
    }

    public OttVideoMainLayoutImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttVideoMainLayoutImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout(FrameLayout root, VolumeManager2 volumeProvider, DisplayController player, DesktopDataStore db, boolean withAuxiliary, int auxiliaryType) {
        // A new controller is created on every initLayout call and replaces any earlier one.
        presenter = new WindowVideoController(root.getContext(), this, auxiliaryType);
        presenter.setVideoStateListener(this);

        videoView.setVolumeManager(volumeProvider);
        statusView.setStatusViewListener(new StatusView.StatusViewListener() {
            @Override
            public void onMuteClick() {
                listener.onMute();
            }

            @Override
            public void onPauseClick() {
                listener.onPrevious();
            }
        });

        // The system volume is cast to int before being passed, next to the mixed volume, to the
        // status view.
        statusView.setVolumeLevels((int) volumeProvider.getSystemVolume(), volumeProvider.getMixedVolume());
    }

    @Override
    public void hideVideoOverlay() {
        if (presenter != null) {
            presenter.hide();
        }
    }

    @Override
    public void onLayoutShown() {
        if (presenter != null) {
            presenter.show();
        }
    }

    @Override
    public void onVideoStart() {
        // The check is on videoView, not presenter, so this relies on initLayout having already
        // run.
        if (videoView != null) {
            presenter.hide();
        }
    }

    @Override
    public void onVideoStop() {
        if (videoView != null) {
            presenter.show();
        }
    }
}
