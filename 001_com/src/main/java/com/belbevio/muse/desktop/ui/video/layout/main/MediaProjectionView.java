/*
 * Shows a mirrored screen inside a focusable TV video tile: a SurfaceView whose surface is handed
 * to a DisplayController, with a lyric overlay and a TvControlLayout of playback buttons on top. A
 * LayoutVideoController created in initLayout tracks whether the tile is fullscreen and reports
 * layout changes back through the VideoStateListener callbacks, which reset focus, highlight and
 * scale. Focus normally stays on this view with descendants blocked; only while the control bar is
 * shown may children take focus, and hiding the bar hands focus back. Delayed RxJava timers add
 * and remove short-lived tip views.
 */
package com.belbevio.muse.desktop.ui.video.layout.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.LayoutVideoController;
import com.belbevio.muse.desktop.LyricInfo;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.PlaybackListener2;
import com.belbevio.muse.desktop.VideoStateListener;
import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.NullVideoLayout;
import com.belbevio.muse.desktop.ui.video.TvControlLayout;
import com.belbevio.muse.desktop.ui.video.layout.main.view.RemoteCtrlFullscreenTipView;
import com.belbevio.muse.desktop.ui.video.layout.view.BaseMaskSurfaceView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class MediaProjectionView extends NullVideoLayout implements VideoStateListener {
    private BaseMaskSurfaceView    surfaceView;
    private MuseLyricView          lyricView;
    private TvControlLayout        controlLayout;
    private ConstraintLayout       controlBg;
    /**
     * Created in initLayout; the focus, click, back and playback callbacks all read it, so
     * initLayout must run before any of those events arrive.
     */
    private LayoutVideoController  presenter;
    /**
     * Set by attachLayout and may still be null, which onVideoMainLayout checks before asking for
     * fullscreen.
     */
    private PlayControlListener     listener;
    /**
     * Cleared the first time showRemoteCtrlTip shows its tip, so that tip appears at most once per
     * view instance.
     */
    private boolean remoteTipPending = true;

    public MediaProjectionView(Context context) {
        this(context, null);
    }

    public MediaProjectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaProjectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the attached parent lets initViews find the children by id.
        LayoutInflater.from(getContext()).inflate(R.layout.ott_video_main_media_projection_layout, this, true);
        setFocusable(true);
        // Blocking descendants keeps D-pad focus on the whole tile rather than on the control
        // buttons inside it.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        initViews();
        // Starts invisible; showView, onVideoChildLayout or onVideoZoomedOut make it visible.
        setVisibility(INVISIBLE);
    }

    /**
     * The selection background shows only when focused outside fullscreen, and any focus change in
     * fullscreen hides it; scaling up on focus and resetting on blur apply only outside
     * fullscreen.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus && !presenter.isFullScreen()) {
            showControlBg();
        } else {
            hideControlBg();
        }
        if (presenter.isFullScreen()) {
            return;
        }
        if (hasFocus) {
            ViewAnimations.scaleUpMinimal(this);
        } else {
            ViewAnimations.resetScale(this);
        }
    }

    /**
     * In fullscreen a click toggles the control bar; otherwise it calls resumeVideo, which asks
     * the presenter to show the video.
     */
    private void onViewClicked(View v) {
        if (presenter.isFullScreen()) {
            toggleControls();
        } else {
            resumeVideo();
        }
    }

    private void resetFocus() {
        controlLayout.hide();
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        requestFocus();
    }

    private void initViews() {
        setupFocusListener();
        controlBg = findViewById(R.id.layout_bg_selected);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.hideMask();
        lyricView = findViewById(R.id.muse_lyric_view);
        controlLayout = findViewById(R.id.layout_play_ctrl);
        controlLayout.setVisibleChangeListener(new TvControlLayout.VisibleChangeListener() {
            @Override
            public void onShow() { }

            @Override
            public void onHide() {
                setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
                requestFocus();
            }
        });
        setOnClickListener(view -> onViewClicked(view));
        // Scheduled during construction, so the fullscreen tip's delay counts from when the view
        // is created.
        scheduleFullscreenTip();
    }

    /**
     * Pins a wrap-content tip to the parent's start, 16% of the way down between top and bottom,
     * and removes it after 8 seconds or on a timer error.
     */
    private void showFullscreenTip() {
        RemoteCtrlFullscreenTipView tipView = new RemoteCtrlFullscreenTipView(getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        ConstraintLayout.LayoutParams px40 = new ConstraintLayout.LayoutParams(-2, -2);
        px40.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        px40.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        px40.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        px40.verticalBias = 0.16f;
        addView(tipView, px40);
        // Remove the tip after 8 seconds
        Observable.timer(8L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onTimeout(Long l) {
                removeView(tipView);
            }

            @Override
            public void onComplete() { }

            @Override
            public void onError(Throwable e) { removeView(tipView); }

            @Override
            public void onNext(Object o) { onTimeout((Long) o); }

            @Override
            public void onSubscribe(Disposable d) { }
        });
    }

    /**
     * Only with the showRemoteCtrlTip flag: after 6 seconds the fullscreen tip appears for 8, so
     * it is on screen from about 6 to 14 seconds after construction; a timer error still shows it.
     */
    private void scheduleFullscreenTip() {
        if (FeatureFlags.songConfig.focus.showRemoteCtrlFullscreenTip) {
            Observable.timer(6L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                public void onTimeout(Long l) {
                    showFullscreenTip();
                }

                @Override
                public void onComplete() { }

                @Override
                public void onError(Throwable e) { showFullscreenTip(); }

                @Override
                public void onNext(Object o) { onTimeout((Long) o); }

                @Override
                public void onSubscribe(Disposable d) { }
            });
        }
    }

    /**
     * Only with the remoteCtrl flag: shows the control bar with focus moved into it, then overlays
     * a text tip three quarters of the way down for 4 seconds.
     */
    private void showRemoteCtrlTip() {
        if (remoteTipPending && FeatureFlags.songConfig.focus.remoteCtrl) {
            remoteTipPending = false;
            hideControls2();
            TextView tipView = new TextView(getContext());
            // 17 is Gravity.CENTER.
            tipView.setGravity(17);
            int padding = DensityUtils.dpToPx(getContext(), 10.0f);
            // Horizontal padding is twice the vertical, e.g. 10 dp becomes 20 dp left and right
            // and 10 dp top and bottom, in pixels.
            tipView.setPadding(2 * padding, padding, 2 * padding, padding);
            tipView.setText(R.string.play_ctrl_key_tip);
            tipView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_3));
            tipView.setTextSize(16.0f);
            tipView.setBackgroundResource(R.drawable.ott_bg_play_ctrl_tip);
            ConstraintLayout.LayoutParams px40 = new ConstraintLayout.LayoutParams(-2, -2);
            px40.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            px40.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            px40.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // Constraining both start and end centers this tip horizontally, unlike the fullscreen
            // tip, which is pinned to start only.
            px40.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            px40.verticalBias = 0.75f;
            addView(tipView, px40);
            // Remove the tip after 4 seconds
            Observable.timer(4L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                public void onTimeout(Long l) {
                    removeView(tipView);
                }

                @Override
                public void onComplete() { }

                @Override
                public void onError(Throwable e) { removeView(tipView); }

                @Override
                public void onNext(Object o) { onTimeout((Long) o); }

                @Override
                public void onSubscribe(Disposable d) { }
            });
        }
    }

    private void setupFocusListener() {
        setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(view, hasFocus));
    }

    private void hideControlBg() {
        if (controlBg.getVisibility() == VISIBLE) {
            controlBg.setVisibility(GONE);
        }
    }

    private void showControlBg() {
        if (controlBg.getVisibility() == GONE) {
            controlBg.setVisibility(VISIBLE);
        }
    }

    /**
     * A visible bar is hidden through resetFocus; a hidden one is shown through hideControls2,
     * which also moves focus into it.
     */
    private void toggleControls() {
        if (controlLayout.getVisibility() == VISIBLE) {
            resetFocus();
        } else {
            hideControls2();
        }
    }

    /**
     * Refocusing and the one-time remote tip happen only when AppConfig.requestFocusOnFullscreen
     * is set.
     */
    private void restoreFocus() {
        if (AppConfig.requestFocusOnFullscreen) {
            requestFocus();
            showRemoteCtrlTip();
        }
    }

    /**
     * Descendants are unblocked before requestBackFocus because a parent that blocks descendants
     * keeps focus from reaching any child.
     */
    private void hideControls2() {
        controlLayout.show();
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        controlLayout.requestBackFocus();
    }

    @Override
    public void initLayout(FrameLayout container, VolumeManager2 volumeManager, DisplayController display, DesktopDataStore dataStore, boolean autoPlay, int delay) {
        presenter = new LayoutVideoController(container, this, delay);
        presenter.setVideoStateListener(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger2.log("auxiliary surfaceChanged format: %d, width: %d, height: %d", format, width, height);
                // Resizes the virtual display to each new surface size; skipped below API level
                // 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    display.resizeVirtualDisplay(width, height);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger2.log("auxiliary surfaceCreated");
                if (Build.VERSION.SDK_INT >= 21) {
                    // Runs once the surface exists, since before surfaceCreated there is nothing
                    // to render into.
                    display.createVirtualDisplay(surfaceView.getSurfaceView());
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger2.log("auxiliary surfaceDestroyed");
            }
        });
    }

    @Override
    public void showPanel(LyricInfo lyricInfo) {
        lyricView.showLyric(lyricInfo);
    }

    @Override
    public void playMedia(Media media) {
    }

    @Override
    public void playMediaWithAutoStart(Media media, boolean play) {
    }

    @Override
    public void onControlEvent(ControlSource source) {
        presenter.onControlEvent(source);
    }

    @Override
    public void attachLayout(PlayControlListener layoutListener, PlaybackListener2 playbackListener) {
        listener = layoutListener;
        controlLayout.setListener(layoutListener);
    }

    @Override
    public void setAccompVisible(boolean visible) {
        controlLayout.showAccompButton();
    }

    @Override
    public void hideVolumeButton() {
        controlLayout.hideVolumeButton();
    }

    @Override
    public void updateTime(long position) {
        lyricView.updateTime(position);
    }

    @Override
    public void removeMedia(Media media) {
    }

    @Override
    public void setOriginVisible(boolean visible) {
        controlLayout.showOriginButton();
    }

    @Override
    public void addMedia(Media media) {
        controlLayout.showPauseButton();
    }

    @Override
    public void hideLyric() {
        lyricView.hideLyric();
    }

    @Override
    public void resumeVideo() {
        presenter.show();
    }

    @Override
    public void pauseVideo() {
        presenter.hide();
    }

    @Override
    public void dismissVideo() {
        presenter.hide();
    }

    @Override
    public boolean onBackPressed() {
        // In fullscreen back is always consumed: a visible control bar is hidden first, otherwise
        // the presenter hides; outside fullscreen false lets the caller handle back.
        if (presenter.isFullScreen()) {
            if (controlLayout.getVisibility() == VISIBLE) {
                toggleControls();
                return true;
            } else {
                presenter.hide();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setQRCodeVisibility(boolean visible) {
    }

    @Override
    public void showPlayButton() {
        controlLayout.showPlayButton();
    }

    @Override
    public void showSecondary() {
    }

    @Override
    public void showView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void enterChildLayout() {
        presenter.onChildPageShow();
    }

    @Override
    public void exitChildLayout() {
        presenter.onHomePageVisible();
    }

    @Override
    public void onVideoMainLayout() {
        // Clearing and then requesting focus makes the focus listener run again under the new
        // layout state; resetFocus then hides the controls before the listener is asked for
        // fullscreen.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        clearFocus();
        requestFocus();
        resetFocus();
        if (listener != null) {
            listener.onFullscreenRequested();
        }
    }

    @Override
    public void onVideoFullScreen() {
        // onFocusChanged skips scaling once fullscreen, so the tile's focus scale and highlight
        // are undone here; restoreFocus may then show the one-time remote tip.
        ViewAnimations.resetScale(this);
        hideControlBg();
        restoreFocus();
    }

    @Override
    public void onVideoChildLayout() {
        setVisibility(VISIBLE);
        controlLayout.hide();
    }

    @Override
    public void onVideoZoomedOut() {
        setVisibility(VISIBLE);
        controlLayout.hide();
    }

    @Override
    public MuseLyricView getLyricView() {
        return lyricView;
    }

    @Override
    public void setFullscreenDelay(int delay) {
        presenter.setTimeoutSeconds(delay);
    }

    @Override
    public View getLayout() {
        return this;
    }
}
