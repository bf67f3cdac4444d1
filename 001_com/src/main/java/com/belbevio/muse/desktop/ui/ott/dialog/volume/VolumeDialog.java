/*
 * A full-screen dialog of volume, mute, pitch, microphone, mix and effect-music buttons that turns
 * throttled clicks into calls on one Listener and closes itself after ten seconds without
 * interaction. onCreate inflates the layout and runs one bind method per control. Each bind method
 * reads feature and app config flags to choose visibility, caption text and small-screen
 * background, then subscribes to that button's click stream. Every click, every key press and each
 * show restart one shared timer, and dismissal cancels it. Setters called before creation only
 * store their value, which the bind methods read once the views exist.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.volume;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FullScreenDialog;
import com.belbevio.muse.desktop.DisplayViewUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ClickEvent;
import com.belbevio.muse.desktop.common.view.button.OttTextImageButton;
import com.belbevio.muse.desktop.Logger2;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import skin.support.constraint.SkinCompatConstraintLayout;

/**
 * Dialog.onCreate runs on the first show or create call, so every view field below stays null
 * until then; the public setters cope with that by checking either the view for null or the
 * created flag.
 */
public class VolumeDialog extends FullScreenDialog {
    private OttTextImageButton volumePlusButton;
    private OttTextImageButton volumeMinusButton;
    private OttTextImageButton muteButton;
    private OttTextImageButton pitchUpButton;
    private OttTextImageButton pitchDownButton;
    private OttTextImageButton pitchResetButton;
    private OttTextImageButton pitchMaleButton;
    private OttTextImageButton pitchFemaleButton;

    private MuseTextView volumeText;
    private MuseTextView pitchText;
    private MuseTextView advanceSettingView;

    /**
     * Single receiver of all button actions; while it is null, clicks still restart the auto-hide
     * timer but trigger nothing else.
     */
    private Listener listener;

    /**
     * Set only as the last step of onCreate, after every view field is bound, so setPitchVisible
     * and refreshLabels, which dereference several view fields at once, can test this one flag
     * instead of each field.
     */
    private boolean created;

    private SkinCompatConstraintLayout contentLayout;

    /**
     * Kept so that a value set before onCreate is applied when the content layout is first bound.
     */
    private boolean transparentBackground;

    /**
     * Starts true, so the mute button shows the mute icon and label until a caller passes the real
     * state through setMuted.
     */
    private boolean muted = true;
    /**
     * Hidden by default; only setAdvanceSettingVisible changes it, and bindAdvanceSetting reads it
     * when the view is bound.
     */
    private boolean advanceSettingVisible = false;

    /**
     * The initial value comes from the player config and setPitchVisible overwrites it; every
     * pitch bind method and bindVolumeText read it, so the volume caption and the pitch controls
     * appear or disappear together.
     */
    private boolean pitchSupported = FeatureFlags.songConfig.player.supportPitch;

    /**
     * Holds the one pending auto-hide timer; it is null before the first restart, and
     * restartAutoHide disposes the previous timer before replacing it, so at most one countdown is
     * live.
     */
    private Disposable autoHideDisposable;

    public VolumeDialog(Context context) {
        super(context);
    }

    /**
     * Registered as the dismiss listener; cancelling here keeps a pending tick from firing after
     * the dialog has already closed by the back key, a background tap or the timer itself.
     */
    private void handleDismiss(DialogInterface dialog) {
        cancelAutoHide();
    }

    /**
     * Wired to the full-screen background layer in onCreate, so a tap outside the content panel
     * closes the dialog.
     */
    private void onBackgroundClick(View view) {
        dismiss();
    }

    /**
     * The timer emits once after ten seconds; the isShowing check skips dismiss when the dialog
     * was already hidden by another path before the tick reached the main thread.
     */
    private void onAutoHideTick(Long aLong) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Every key press, including remote navigation between buttons, pushes the ten-second deadline
     * back. Returning false leaves the event unconsumed, so the dialog's normal key handling
     * (focus moves, back to dismiss, button presses) still runs.
     */
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        restartAutoHide();
        return false;
    }

    private void bindVolumeText() {
        volumeText = findViewById(R.id.text_volume);
        // The volume caption is tied to pitch support, so when pitch is off the caption is hidden
        // as well.
        volumeText.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Registered as the show listener, so this runs on every show and not only the first; it puts
     * initial focus on the plus button when the app config asks for it, and the countdown starts
     * as soon as the dialog appears.
     */
    private void handleShow(DialogInterface dialog) {
        if (AppConfig.requestFocusOnShow) {
            volumePlusButton.requestFocus();
        }
        restartAutoHide();
    }

    private void bindVolumeMinus() {
        volumeMinusButton = findViewById(R.id.button_volume_minus);

        // In mixer volume mode the plain volume step buttons are hidden and get no click stream;
        // the mic and mixed buttons below are shown instead.
        if (AppConfig.mixerVolumeMode) {
            volumeMinusButton.setVisibility(View.GONE);
            return;
        }

        // With captions turned off, the button keeps only its image.
        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            volumeMinusButton.setText("");
        }

        // Small screens swap in a dedicated button background; the content padding for the same
        // case is set in onCreate.
        if (FeatureFlags.isSmallScreen()) {
            volumeMinusButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        // throttleFirst passes the first click and drops any others within the next 100 ms; for
        // clicks at 0, 60 and 130 ms, only those at 0 and 130 reach the listener. Volume steps use
        // this short window so that repeated presses still step the volume quickly.
        DisplayViewUtils.clicks(volumeMinusButton)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    // The timer is restarted before the listener is notified, so the dialog does
                    // not close while the user is still adjusting.
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onVolumeDown();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives untyped items, so each one is cast to
                        // ClickEvent before it is handled; the stream from DisplayViewUtils.clicks
                        // is expected to emit only ClickEvent values.
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Same steps as bindVolumeMinus, but it notifies onVolumeUp; this button is also the focus
     * target in handleShow.
     */
    private void bindVolumePlus() {
        volumePlusButton = findViewById(R.id.button_volume_plus);
        if (AppConfig.mixerVolumeMode) {
            volumePlusButton.setVisibility(View.GONE);
            return;
        }

        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            volumePlusButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            volumePlusButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        DisplayViewUtils.clicks(volumePlusButton)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onVolumeUp();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * The mute button is made visible in every mode, including mixer volume mode where the volume
     * step buttons are hidden. Its icon and label follow the muted field, and setMuted repeats the
     * same mapping for later changes.
     */
    private void bindMuteButton() {
        muteButton = findViewById(R.id.button_volume_mute);
        muteButton.setVisibility(View.VISIBLE);
        // muted true gives the mute icon, false gives the sound icon.
        muteButton.setImage(muted ? R.drawable.ott_ic_mute : R.drawable.ott_ic_sound);

        if (FeatureFlags.songConfig.ui.showVolumeDialogText) {
            muteButton.setText(muted ? R.string.volume_mute : R.string.volume_unmute);
        } else {
            muteButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            muteButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        // A 300 ms window, longer than the one for volume steps, so a quick double press does not
        // toggle mute twice: clicks at 0 and 200 ms yield one callback, clicks at 0 and 350 ms
        // yield two.
        DisplayViewUtils.clicks(muteButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onMuteClick();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Bound before the pitch buttons, so pitchText exists when setPitchVisible later toggles it
     * together with them.
     */
    private void bindPitchText() {
        pitchText = findViewById(R.id.text_pitch);
        pitchText.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Each pitch bind method follows the same order: look up the button, strip its text when
     * captions are off, apply the small-screen background, subscribe with a 300 ms throttle, and
     * finally set visibility from pitchSupported. The click stream is attached even when the
     * button ends up hidden, so a later setPitchVisible(true) only has to change visibility.
     */
    private void bindPitchDown() {
        pitchDownButton = findViewById(R.id.button_pitch_down);

        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            pitchDownButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            pitchDownButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        DisplayViewUtils.clicks(pitchDownButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onPitchDown();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        // Visibility is applied last, after the subscription, so a hidden button is still fully
        // wired.
        pitchDownButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Same steps as bindPitchDown, but it notifies onPitchUp.
     */
    private void bindPitchUp() {
        pitchUpButton = findViewById(R.id.button_pitch_up);
        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            pitchUpButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            pitchUpButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        DisplayViewUtils.clicks(pitchUpButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onPitchUp();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        pitchUpButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Same steps as bindPitchDown, but it notifies onPitchMale.
     */
    private void bindPitchMale() {
        pitchMaleButton = findViewById(R.id.button_pitch_male);
        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            pitchMaleButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            pitchMaleButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        DisplayViewUtils.clicks(pitchMaleButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onPitchMale();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        pitchMaleButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Same steps as bindPitchDown, but it notifies onPitchReset.
     */
    private void bindPitchReset() {
        pitchResetButton = findViewById(R.id.button_pitch_reset);
        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            pitchResetButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            pitchResetButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        DisplayViewUtils.clicks(pitchResetButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onPitchReset();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        pitchResetButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Same steps as bindPitchDown, but it notifies onPitchFemale.
     */
    private void bindPitchFemale() {
        pitchFemaleButton = findViewById(R.id.button_pitch_female);
        if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
            pitchFemaleButton.setText("");
        }

        if (FeatureFlags.isSmallScreen()) {
            pitchFemaleButton.setBackgroundResource(R.drawable.ott_bg_dialog_button);
        }

        DisplayViewUtils.clicks(pitchFemaleButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onPitchFemale();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        pitchFemaleButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Optional control: the lookup yields null when the inflated layout has no view with this id,
     * and the method then returns without touching anything.
     */
    private void bindMicDown() {
        OttTextImageButton button = findViewById(R.id.button_mic_down);
        if (button == null) {
            return;
        }

        // Shown when either paid singing or mixer volume mode is on and hidden only when both are
        // off. The click stream is attached only on the visible path, and this button never gets
        // the small-screen background.
        if (!FeatureFlags.songConfig.paySing && !AppConfig.mixerVolumeMode) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);

            if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
                button.setText("");
            }

            DisplayViewUtils.clicks(button)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer() {
                        public void handleClick(ClickEvent value) {
                            restartAutoHide();
                            if (listener != null) {
                                listener.onMicDown();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleClick((ClickEvent) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * Unlike the mic and mixed buttons, the effect-music buttons depend on paySing alone; mixer
     * volume mode on its own leaves them hidden.
     */
    private void bindEftMusicUp() {
        OttTextImageButton button = findViewById(R.id.button_eft_music_up);
        if (button == null) {
            return;
        }

        if (FeatureFlags.songConfig.paySing) {
            button.setVisibility(View.VISIBLE);
            if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
                button.setText("");
            }

            DisplayViewUtils.clicks(button)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer() {
                        public void handleClick(ClickEvent value) {
                            restartAutoHide();
                            if (listener != null) {
                                listener.onEftMusicUp();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleClick((ClickEvent) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Same null check and visibility rule as bindMicDown, but it notifies onMixedDown.
     */
    private void bindMixedDown() {
        OttTextImageButton button = findViewById(R.id.button_mixed_down);
        if (button == null) {
            return;
        }

        if (!FeatureFlags.songConfig.paySing && !AppConfig.mixerVolumeMode) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
                button.setText("");
            }

            DisplayViewUtils.clicks(button)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer() {
                        public void handleClick(ClickEvent value) {
                            restartAutoHide();
                            if (listener != null) {
                                listener.onMixedDown();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleClick((ClickEvent) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * Same null check and visibility rule as bindMicDown, but it notifies onMicUp.
     */
    private void bindMicUp() {
        OttTextImageButton button = findViewById(R.id.button_mic_up);
        if (button == null) {
            return;
        }

        if (!FeatureFlags.songConfig.paySing && !AppConfig.mixerVolumeMode) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
                button.setText("");
            }

            DisplayViewUtils.clicks(button)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer() {
                        public void handleClick(ClickEvent value) {
                            restartAutoHide();
                            if (listener != null) {
                                listener.onMicUp();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleClick((ClickEvent) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * Same null check and visibility rule as bindMicDown, but it notifies onMixedUp.
     */
    private void bindMixedUp() {
        OttTextImageButton button = findViewById(R.id.button_mixed_up);
        if (button == null) {
            return;
        }

        if (!FeatureFlags.songConfig.paySing && !AppConfig.mixerVolumeMode) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
                button.setText("");
            }

            DisplayViewUtils.clicks(button)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer() {
                        public void handleClick(ClickEvent value) {
                            restartAutoHide();
                            if (listener != null) {
                                listener.onMixedUp();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleClick((ClickEvent) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * Same paySing-only rule as bindEftMusicUp, but it notifies onEftMusicDown.
     */
    private void bindEftMusicDown() {
        OttTextImageButton button = findViewById(R.id.button_eft_music_down);
        if (button == null) {
            return;
        }

        if (FeatureFlags.songConfig.paySing) {
            button.setVisibility(View.VISIBLE);
            if (!FeatureFlags.songConfig.ui.showVolumeDialogText) {
                button.setText("");
            }

            DisplayViewUtils.clicks(button)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer() {
                        public void handleClick(ClickEvent value) {
                            restartAutoHide();
                            if (listener != null) {
                                listener.onEftMusicDown();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleClick((ClickEvent) o);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    // Dismisses the dialog after 10 seconds without interaction.
    private void restartAutoHide() {
        // Disposing the previous timer first is what makes this a restart. Without it, each
        // interaction would add another countdown, and the oldest one would still close the dialog
        // ten seconds after the first interaction.
        cancelAutoHide();

        // Observable.timer emits on a background scheduler, so observeOn moves the tick to the
        // main thread, where dismiss may touch views; errors are passed to Logger2 instead of
        // being thrown.
        autoHideDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( l -> onAutoHideTick(l)
                        , Logger2::error);
    }

    /**
     * Visibility comes from the stored advanceSettingVisible flag, so a setAdvanceSettingVisible
     * call made before onCreate takes effect here; the click stream uses the same 100 ms throttle
     * as the volume steps.
     */
    private void bindAdvanceSetting() {
        advanceSettingView = findViewById(R.id.button_advance_setting);
        if (advanceSettingVisible) {
            advanceSettingView.setVisibility(View.VISIBLE);
        } else {
            advanceSettingView.setVisibility(View.GONE);
        }
        DisplayViewUtils.clicks(advanceSettingView)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Observer() {
                    public void handleClick(ClickEvent value) {
                        restartAutoHide();
                        if (listener != null) {
                            listener.onAdvanceSetting();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleClick((ClickEvent) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Does nothing when no timer was ever started, or when the current one already emitted or was
     * disposed.
     */
    private void cancelAutoHide() {
        if (autoHideDisposable != null && !autoHideDisposable.isDisposed()) {
            autoHideDisposable.dispose();
        }
    }

    /**
     * Before onCreate it returns at once, because the views do not exist yet. After that it reruns
     * the caption and pitch bind methods, which reapply caption text, small-screen backgrounds and
     * visibility from the current flags; the volume, mute, mic, mixed and effect-music buttons are
     * not revisited.
     */
    public void refreshLabels() {
        if (!created) return;
        bindVolumeText();
        bindPitchText();
        bindPitchUp();
        bindPitchDown();
        bindPitchReset();
        bindPitchMale();
        bindPitchFemale();
    }

    /**
     * Each callback is delivered on a click, after the auto-hide timer has been restarted. The
     * dialog keeps no volume or pitch values of its own, so the implementer applies the change and
     * pushes state back through setters such as setMuted.
     */
    public interface Listener {
        void onVolumeUp();

        void onVolumeDown();

        void onPitchUp();

        void onMuteClick();

        void onPitchDown();

        void onPitchReset();

        void onPitchMale();

        void onPitchFemale();

        void onMicUp();

        void onMicDown();

        void onMixedDown();

        void onEftMusicDown();

        void onMixedUp();

        void onEftMusicUp();

        void onAdvanceSetting();
    }

    /**
     * Can be called before or after creation; the click handlers read this field at click time, so
     * they use the most recently set listener.
     */
    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * Before onCreate only the flag is stored, and onCreate applies it; afterwards the background
     * is swapped immediately.
     */
    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        if (contentLayout != null) {
            contentLayout.setBackgroundResource(transparentBackground
                    ? R.drawable.ott_bg_dialog_transparent : R.drawable.ott_bg_dialog);
        }
    }

    /**
     * Before creation the value is only stored, and bindMuteButton applies it; afterwards the icon
     * and label are updated in place using the same mapping.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muteButton != null) {
            muteButton.setImage(muted ? R.drawable.ott_ic_mute : R.drawable.ott_ic_sound);
            if (FeatureFlags.songConfig.ui.showVolumeDialogText) {
                muteButton.setText(muted ? R.string.volume_mute : R.string.volume_unmute);
            } else {
                muteButton.setText("");
            }
        }
    }

    /**
     * The flag is stored even before creation so that the bind methods pick it up in onCreate.
     * After creation this call sets visibility on the volume caption, the pitch caption and all
     * five pitch buttons directly; their click streams were attached at bind time, so nothing has
     * to be rebound.
     */
    public void setPitchVisible(boolean visible) {
        this.pitchSupported = visible;
        if (!created) {
            return;
        }

        volumeText.setVisibility(visible ? View.VISIBLE : View.GONE);
        pitchText.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
        pitchUpButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
        pitchDownButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
        pitchResetButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
        pitchMaleButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
        pitchFemaleButton.setVisibility(pitchSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Same store-then-apply pattern as the other setters; the null check covers calls made before
     * onCreate has bound the view.
     */
    public void setAdvanceSettingVisible(boolean visible) {
        advanceSettingVisible = visible;
        if (advanceSettingView != null) {
            if (visible) {
                advanceSettingView.setVisibility(View.VISIBLE);
            } else {
                advanceSettingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the inflater does not apply layout params declared on
        // the root of this layout; setContentView supplies its own.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_volume_change, null);
        setContentView(view);

        // The background layer fills the dialog, so tapping it dismisses.
        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        contentLayout = findViewById(R.id.layout_content);
        contentLayout.setBackgroundResource(transparentBackground
                ? R.drawable.ott_bg_dialog_transparent : R.drawable.ott_bg_dialog);
        // Passing null still marks the panel as clickable, so taps inside it are consumed by the
        // panel and do not fall through to the background listener that dismisses.
        contentLayout.setOnClickListener(null);

        // Small screens get 30 dp of padding on the left, top and right and 50 dp at the bottom,
        // converted to pixels for the current density.
        if (FeatureFlags.isSmallScreen()) {
            contentLayout.setPadding(
                    AutoSizeUtils.dp2px(getContext(), 30),
                    AutoSizeUtils.dp2px(getContext(), 30),
                    AutoSizeUtils.dp2px(getContext(), 30),
                    AutoSizeUtils.dp2px(getContext(), 50));
        }

        // Every field that setPitchVisible and refreshLabels use is assigned here, before created
        // is set below; the optional mic, mixed and effect buttons may be missing from the layout
        // and handle that case themselves.
        bindVolumeText();
        bindVolumeMinus();
        bindVolumePlus();
        bindMuteButton();
        bindPitchText();
        bindPitchDown();
        bindPitchUp();
        bindPitchReset();
        bindPitchMale();
        bindPitchFemale();
        bindMicDown();
        bindMicUp();
        bindMixedDown();
        bindMixedUp();
        bindEftMusicDown();
        bindEftMusicUp();
        bindAdvanceSetting();

        // Registered inside onCreate, which runs before the first show completes, so handleShow
        // still fires for that first show and starts the countdown.
        setOnShowListener(this::handleShow);
        setOnDismissListener(this::handleDismiss);
        setOnKeyListener(this::handleKey);

        // Set as the last step, so code that checks created never sees a partly bound dialog.
        created = true;
    }
}
