/*
 * Tracks the system displays and keeps a presentation window on the second one when it is usable,
 * picking ThunderPresentation or SecondaryPresentation by model. The application and config fields
 * are filled in after construction, and start (or init) then registers for display events and
 * takes the first snapshot. A display addition triggers a rebuild 500 ms later; changes only
 * refresh the snapshot, and removals also cancel a pending rebuild. Screen capture runs in the
 * order requestProjection, onProjectionResult, createVirtualDisplay, resizeVirtualDisplay, and the
 * capture display it creates is kept out of the snapshot by its name.
 */
package com.belbevio.muse.desktop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.ui.video.VideoPageView;

public class DisplayController implements DisplayManager.DisplayListener {
    Application application;
    PlayerManager config;
    private DisplayManager displayManager;
    private PageActionListener callback;
    private DesktopCallback presentation;
    /**
     * Snapshot from refreshDisplays; it is empty until start, so hasExternalDisplay is false
     * before then.
     */
    private Display[] displays = new Display[0];
    private final Handler handler;
    private final Runnable refreshTask;
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;
    private DisplayMetrics displayMetrics;

    /**
     * The parameter is used only to get the projection service, which stays null below Lollipop;
     * the application field is left for injection, and start needs it.
     */
    public DisplayController(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) application.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        handler = new Handler();
        // One Runnable instance, so removeCallbacks in the display callbacks cancels the same
        // pending rebuild that postDelayed queued.
        refreshTask = this::handleDisplayChange;
    }

    /**
     * When isSdmA40KitKatModel() is true, a display whose real size is exactly 720x576 is
     * rejected, while 1920x1080 or 720x480 pass. On other models every display passes.
     */
    private boolean isUsableDisplay(Display d) {
        if (PlayerManager.isSdmA40KitKatModel()) {
            DisplayMetrics dm = new DisplayMetrics();
            d.getRealMetrics(dm);
            return dm.widthPixels != 720 || dm.heightPixels != 576;
        }
        return true;
    }

    private void refreshDisplays() {
        // The snapshot is replaced on every display event. Index 0 is the default display, and
        // index 1 is used as the external one. The capture display is left out.
        List<Display> usable = new ArrayList<>();
        for (Display display : displayManager.getDisplays()) {
            Logger2.debug("display %s", display.toString());
            if (!"VirtualDisplay".equals(display.getName())) usable.add(display);
        }
        displays = usable.toArray(new Display[0]);
    }

    private void dismissPresentation() {
        // Dismisses through onReady and drops the reference, so setVideoLayout and the other
        // forwarders do nothing until a new presentation is built.
        if (presentation != null) {
            presentation.onReady();
            presentation = null;
        }
    }

    /**
     * Reads displays[1], so callers check for a second display first. It only builds the window;
     * showing is left to the caller.
     */
    private void createPresentation() {
        if (config.isOgModel()) {
            presentation = new ThunderPresentation(application, displays[1], this::onPresentationDismissed);
        } else {
            presentation = new SecondaryPresentation(application, displays[1], isCastSupported(), this::onVirtualPresentationDismissed);
        }
        if (config.isYmlA40Model()) {
            SystemHelper.setHdmiAlwaysOn(application, true);
        }
    }

    private boolean isCastSupported() {
        return PlayerManager.isSdmA40KitKatModel();
    }

    /**
     * Both dismissal callbacks reach callback.onHide, which needs start to have set callback.
     */
    private void onPresentationDismissed() {
        callback.onHide();
    }

    private void onVirtualPresentationDismissed() {
        callback.onHide();
    }

    private void handleDisplayChange() {
        // The old window is always dismissed first. A new one is built, shown and reported with
        // onShow only if a usable second display is still there; otherwise nothing is shown.
        dismissPresentation();
        if (displays.length > 1 && isUsableDisplay(displays[1])) {
            createPresentation();
            showPresentation();
            callback.onShow();
        }
    }

    public void resizeVirtualDisplay(int width, int height) {
        // Needs createVirtualDisplay to have run, and reuses the density captured by
        // requestProjection.
        virtualDisplay.resize(width, height, displayMetrics.densityDpi);
    }

    public void onProjectionResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; resultCode and data from the 1002 capture request are passed
        // on as received.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
    }

    public void requestProjection(Activity activity) {
        // Default-display metrics are saved here for their densityDpi, which is used when creating
        // and resizing the capture display.
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1002);
    }

    public void createVirtualDisplay(SurfaceView surfaceView) {
        // Needs mediaProjection from onProjectionResult. The display is sized to the SurfaceView
        // and renders into its surface, and the name "VirtualDisplay" is what refreshDisplays and
        // onDisplayAdded match to leave it out.
        virtualDisplay = mediaProjection.createVirtualDisplay("VirtualDisplay", surfaceView.getWidth(), surfaceView.getHeight(), displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, surfaceView.getHolder().getSurface(), null, null);
    }

    /** Started by the main screen: displays are watched from here on. */
    public void init(Context context) {
        // The context argument is not used, and the listener given here ignores show and hide
        // events.
        start(new PageActionListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }
        });
    }

    public void start(PageActionListener listener) {
        callback = listener;
        displayManager = (DisplayManager) application.getSystemService(Context.DISPLAY_SERVICE);
        // A null handler makes DisplayManager deliver events on the calling thread's looper.
        displayManager.registerDisplayListener(this, null);
        refreshDisplays();

        // Unlike handleDisplayChange, the window is shown here only when one of the two flags is
        // set, and callback.onShow is not called.
        if (displays.length > 1 && isUsableDisplay(displays[1])) {
            createPresentation();
            if (FeatureFlags.isExperimentalModeOn() || FeatureFlags.songConfig.player.showPresentationInMainActivity) showPresentation();
        }
    }

    public void setVideoLayout(VideoPageView videoLayout) {
        if (presentation != null) presentation.bindVideo(videoLayout);
    }

    public void setSubtitle(String url) {
        if (presentation != null) presentation.loadUrl(url);
    }

    public boolean hasExternalDisplay() {
        return displays.length > 1;
    }

    /**
     * Visibility goes through the DesktopCallback methods: onResume shows unless the main-activity
     * flag is set, onPause shows, and onDestroy hides.
     */
    public void onMainFragmentEntered() {
        if (presentation != null) presentation.onResume();
    }

    public void showPresentation() {
        if (presentation != null) presentation.onPause();
    }

    public void hidePresentation() {
        if (presentation != null) presentation.onDestroy();
    }

    @Override
    public void onDisplayAdded(int displayId) {
        Logger2.debug("onDisplayAdded: %d", displayId);
        refreshDisplays();
        // Ignore the display this controller created for screen capture
        Display added = displayManager.getDisplay(displayId);
        // Adding the capture display rebuilds nothing.
        if (added != null && "VirtualDisplay".equals(added.getName())) {
            return;
        }

        // Debounced: a pending rebuild is removed before posting, so two additions within 500 ms
        // cause one rebuild.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 500);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        Logger2.debug("onDisplayChanged: %d", displayId);
        // Refreshes the snapshot only; the current window stays as it is.
        refreshDisplays();
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        Logger2.debug("onDisplayRemoved: %d", displayId);
        refreshDisplays();
        // Cancels a rebuild still pending from an addition; the current presentation is not
        // dismissed here.
        handler.removeCallbacks(refreshTask);
    }
}
