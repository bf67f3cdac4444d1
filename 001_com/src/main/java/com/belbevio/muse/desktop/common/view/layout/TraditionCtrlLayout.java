/*
 * Builds a control bar from one of two layouts, chosen by trial mode, and binds its buttons in the
 * constructor before any setter can run. setListener wires each button through
 * ViewAnimations.bounceClick to a private notify helper. Each helper checks for a null listener
 * and then calls the matching CtrlListener method. Most helpers also send a named "click_button"
 * event to OpReporter. The show and set methods change the icons, labels, visibility and volume
 * display of the bound views. Volume is shown on a linear ProgressBar or a ring indicator, and the
 * same flag test picks the widget in initViews and in setSoundProgress.
 */
package com.belbevio.muse.desktop.common.view.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.OpReporter;
import io.reactivex.disposables.CompositeDisposable;
import com.belbevio.muse.desktop.common.view.CtrlButton;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatImageView;

public class TraditionCtrlLayout extends BaseCtrlLayout {

    private View orderListView, volumeMinusView, volumePlusView;
    private TextView orderCountText;
    private SkinCompatImageView soundImage;
    private CircularProgressIndicator soundProgressIndicator;
    private ProgressBar soundProgressBar;

    private CtrlButton musicAccompButton, switchSongButton, pauseButton, replayButton, toneButton, atmosphereButton, aiHelpButton, scoreButton;
    /**
     * Holds the analytics name of the last tracked click. It stays null until trackButtonClick
     * first runs.
     */
    private String lastClickName;

    private final CompositeDisposable stateHolder = new CompositeDisposable();

    public TraditionCtrlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TraditionCtrlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    /**
     * Runs on the UI thread, through post in setOrderCount.
     */
    private void setOrderCountText(int count) {
        orderCountText.setText(String.valueOf(count));
    }

    /**
     * Score, AI help and atmosphere clicks reach the listener but are not recorded by
     * trackButtonClick.
     */
    private static void notifyScoreClick(CtrlListener listener) {
        if (listener != null) listener.onScoreClick();
    }

    private void initViews(AttributeSet attrs) {
        // The trial layout and the standard layout must both provide every id looked up below,
        // since the fields are used without null checks elsewhere.
        int resId = FeatureFlags.isTrialMode() ? R.layout.tabs_tradition_ctrl_layout : R.layout.tradition_ctrl_layout;
        LayoutInflater.from(getContext()).inflate(resId, this, true);
        orderListView = findViewById(R.id.ctrl_orderlist);
        orderCountText = findViewById(R.id.order_list_count);
        musicAccompButton = findViewById(R.id.ctrl_music_accomp);
        switchSongButton = findViewById(R.id.ctrl_switch_song);
        pauseButton = findViewById(R.id.ctrl_pause);
        replayButton = findViewById(R.id.ctrl_replay);
        volumeMinusView = findViewById(R.id.ctrl_volume_minus);
        soundImage = findViewById(R.id.ctrl_sound);
        volumePlusView = findViewById(R.id.ctrl_volume_plus);
        // The same view id is bound to a different widget type depending on the flags, and only
        // one of the two fields is set. setSoundProgress repeats this exact condition so it never
        // touches the null field.
        if (FeatureFlags.isTrialMode() || FeatureFlags.isChorusSupported()) {
            soundProgressBar = findViewById(R.id.progress_sound);
        } else {
            soundProgressIndicator = findViewById(R.id.progress_sound);
            // The volume figure fits inside the 40 dp ring (its 24 sp default is drawn over the ring).
            soundProgressIndicator.setTextSizeSp(12);
        }
        toneButton = findViewById(R.id.ctrl_tone);
        // The tone button shows when either full-tone control or pitch is supported.
        // updateToneVisibility repeats this check so the button can follow config changes made
        // after construction.
        boolean toneAvailable = FeatureFlags.songConfig.player.fullToneCtrl || FeatureFlags.songConfig.player.supportPitch;
        toneButton.setVisibility(toneAvailable ? VISIBLE : GONE);

        atmosphereButton = findViewById(R.id.ctrl_light);
        aiHelpButton = findViewById(R.id.ctrl_ai_help);
        scoreButton = findViewById(R.id.ctrl_score);
    }

    /**
     * Maps the clicked view's id to an event name and records it. Each view passed in by the
     * notify helpers has a case here.
     */
    private void trackButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ctrl_music_accomp:
                lastClickName = "button_origin_accomp";
                break;
            case R.id.ctrl_orderlist:
                lastClickName = "button_order_list";
                break;
            case R.id.ctrl_pause:
                lastClickName = "button_pause_start";
                break;
            case R.id.ctrl_replay:
                lastClickName = "button_replay";
                break;
            case R.id.ctrl_sound:
                lastClickName = "button_volume_mute";
                break;
            case R.id.ctrl_switch_song:
                lastClickName = "button_next_song";
                break;
            case R.id.ctrl_tone:
                lastClickName = "button_volume";
                break;
            case R.id.ctrl_volume_minus:
                lastClickName = "button_volume_minus";
                break;
            case R.id.ctrl_volume_plus:
                lastClickName = "button_volume_plus";
                break;
        }
        OpReporter.getInstance().record("click_button", lastClickName);
    }

    private static void notifyAiHelpClick(CtrlListener listener) {
        if (listener != null) listener.onAiHelpClick();
    }

    /**
     * Unlike the other helpers, this one records the click before calling the listener. Full-tone
     * control takes precedence, so when both fullToneCtrl and supportPitch are true, only
     * onFullToneClick is called.
     */
    private void notifyToneClick(CtrlListener listener) {
        if (listener != null) {
            trackButtonClick(toneButton);
            if (FeatureFlags.songConfig.player.fullToneCtrl) {
                listener.onFullToneClick();
            } else {
                listener.onPitchClick();
            }
        }
    }

    private static void notifyAtmosphereClick(CtrlListener listener) {
        if (listener != null) listener.onAtmosphereClick();
    }

    /**
     * The listener is called first and the analytics event is recorded second. The volume minus,
     * sound, replay, switch song, pause, accompaniment and order list helpers below keep the same
     * order.
     */
    private void notifyVolumePlusClick(CtrlListener listener) {
        if (listener != null) {
            listener.onVolumePlusClick();
            trackButtonClick(volumePlusView);
        }
    }

    private void notifySoundClick(CtrlListener listener) {
        if (listener != null) {
            listener.onSoundClick();
            trackButtonClick(soundImage);
        }
    }

    private void notifyVolumeMinusClick(CtrlListener listener) {
        if (listener != null) {
            listener.onVolumeMinusClick();
            trackButtonClick(volumeMinusView);
        }
    }

    private void notifyReplayClick(CtrlListener listener) {
        if (listener != null) {
            listener.onReplayClick();
            trackButtonClick(replayButton);
        }
    }

    private void notifySwitchSongClick(CtrlListener listener) {
        if (listener != null) {
            listener.onSwitchSongClick();
            trackButtonClick(switchSongButton);
        }
    }

    private void notifyPauseClick(CtrlListener listener) {
        if (listener != null) {
            listener.onPauseClick();
            trackButtonClick(pauseButton);
        }
    }

    private void notifyMusicAccompClick(CtrlListener listener) {
        if (listener != null) {
            listener.onMusicAccompClick();
            trackButtonClick(musicAccompButton);
        }
    }

    private void notifyOrderListClick(CtrlListener listener) {
        if (listener != null) {
            listener.onOrderListClick();
            trackButtonClick(orderListView);
        }
    }

    /**
     * Uses the order list button's area on screen. By the Android contract, the result is false
     * when that view is fully clipped or off screen.
     */
    @Override
    public boolean getVisibleRect(Rect rect) {
        return orderListView.getGlobalVisibleRect(rect, null);
    }

    @Override
    public void showPlay() {
        pauseButton.setImage(R.drawable.ott_ic_ctrl_play);
        pauseButton.setText(R.string.ctrl_button_play);
    }

    @Override
    public void showMusicAccomp() {
        musicAccompButton.setImage(R.drawable.ott_ic_ctrl_music_accomp);
        musicAccompButton.setText(R.string.ctrl_button_music_accomp);
    }

    @Override
    public void showPause() {
        pauseButton.setImage(R.drawable.ott_ic_ctrl_pause);
        pauseButton.setText(R.string.ctrl_button_pause);
    }

    @Override
    public void showMusicOrigin() {
        musicAccompButton.setImage(R.drawable.ott_ic_ctrl_music_origin);
        musicAccompButton.setText(R.string.ctrl_button_music_origin);
    }

    /**
     * Each button is null-checked, so this is harmless even if a layout lacks one of them. The
     * order list view is cleared only when it is a CtrlButton, because it is otherwise typed as a
     * plain View.
     */
    @Override
    public void resetButtons() {
        if (musicAccompButton != null) {
            musicAccompButton.clearText();
        }
        if (switchSongButton != null) {
            switchSongButton.clearText();
        }
        if (pauseButton != null) {
            pauseButton.clearText();
        }
        if (replayButton != null) {
            replayButton.clearText();
        }
        if (aiHelpButton != null) {
            aiHelpButton.clearText();
        }
        if (atmosphereButton != null) {
            atmosphereButton.clearText();
        }
        if (toneButton != null) {
            toneButton.clearText();
        }
        if (scoreButton != null) {
            scoreButton.clearText();
        }
        View orderView = orderListView;
        if (orderView != null && orderView instanceof CtrlButton) {
            ((CtrlButton) orderView).clearText();
        }
    }

    /**
     * Removes the explicit right-focus target from replay, so D-pad focus does not jump to the
     * sound control once it is hidden. Focus then falls back to Android's default search.
     */
    @Override
    public void hideVolumeControls() {
        replayButton.setNextFocusRightId(NO_ID);
        soundImage.setVisibility(GONE);
        volumeMinusView.setVisibility(GONE);
        volumePlusView.setVisibility(GONE);
    }

    /**
     * Reads the current song config, so it should be called after that config changes.
     */
    @Override
    public void updateToneVisibility() {
        boolean toneAvailable = FeatureFlags.songConfig.player.fullToneCtrl || FeatureFlags.songConfig.player.supportPitch;
        toneButton.setVisibility(toneAvailable ? VISIBLE : GONE);
    }

    /**
     * Null-checked because not every layout is assumed to contain the atmosphere button.
     */
    @Override
    public void setAtmosphereVisible(boolean visible) {
        if (atmosphereButton != null) {
            atmosphereButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The listener is captured in every lambda. A null listener leaves the buttons animating but
     * makes the notify helpers do nothing. Calling this again registers new click actions through
     * bounceClick with the new listener.
     */
    @Override
    public void setListener(final CtrlListener listener) {
        ViewAnimations.bounceClick(orderListView, () -> notifyOrderListClick(listener));
        ViewAnimations.bounceClick(musicAccompButton, () -> notifyMusicAccompClick(listener));
        ViewAnimations.bounceClick(switchSongButton, () -> notifySwitchSongClick(listener));
        ViewAnimations.bounceClick(pauseButton, () -> notifyPauseClick(listener));
        ViewAnimations.bounceClick(replayButton, () -> notifyReplayClick(listener));
        ViewAnimations.bounceClick(volumeMinusView, () -> notifyVolumeMinusClick(listener));
        ViewAnimations.bounceClick(soundImage, () -> notifySoundClick(listener));
        ViewAnimations.bounceClick(volumePlusView, () -> notifyVolumePlusClick(listener));
        ViewAnimations.bounceClick(toneButton, () -> notifyToneClick(listener));
        ViewAnimations.bounceClick(atmosphereButton, () -> notifyAtmosphereClick(listener));
        ViewAnimations.bounceClick(aiHelpButton, () -> notifyAiHelpClick(listener));
        ViewAnimations.bounceClick(scoreButton, () -> notifyScoreClick(listener));
    }

    /**
     * post queues the text update on the view's UI thread. This lets callers on other threads
     * report the count; the text changes after messages already in the queue.
     */
    @Override
    public void setOrderCount(final int count) {
        post(() -> setOrderCountText(count));
    }

    @Override
    public void setScoreVisible(boolean visible) {
        if (scoreButton != null) {
            scoreButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Only swaps the icon; the mute state itself is kept by the caller.
     */
    @Override
    public void setShowMute(boolean showMute) {
        if (showMute) {
            soundImage.setImageResource(R.drawable.ott_ic_mute);
        } else {
            soundImage.setImageResource(R.drawable.ott_ic_sound);
        }
    }

    /**
     * The ring is given a fixed maximum of 100, so progress is treated as a percentage; for
     * example, 35 fills 35 of 100. The linear bar uses whatever maximum the layout defines.
     */
    @Override
    public void setSoundProgress(int progress) {
        if (FeatureFlags.isTrialMode() || FeatureFlags.isChorusSupported()) {
            soundProgressBar.setProgress(progress);
        } else {
            soundProgressIndicator.setProgress(progress, 100.0);
        }
    }
}
