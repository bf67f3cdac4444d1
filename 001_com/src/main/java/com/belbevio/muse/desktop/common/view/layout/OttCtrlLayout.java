/*
 * Builds the playback control bar: buttons for quick search, order list, original/accompaniment,
 * next song, pause/play, replay and volume or tone, plus an optional volume control group.
 * initViews inflates an expanded or compact layout and looks up the views, and several of them are
 * null-checked because a layout may lack them. setListener then routes each press to a
 * CtrlListener method and records the button name with OpReporter. The show methods swap icons and
 * labels to match player state, while resetButtons and resetBackground redraw the buttons.
 */
package com.belbevio.muse.desktop.common.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.AppConfig;
import io.reactivex.disposables.CompositeDisposable;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.common.view.button.OttImageTextButton;
import com.belbevio.muse.desktop.common.view.button.OttVolumeCtrlButton;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeDialog;
import com.huiaichang.sdm.desktop.R;

public class OttCtrlLayout extends BaseCtrlLayout {

    private OttImageTextButton quickSearchButton;
    private OttVolumeCtrlButton volumeCtrlButton;
    private OttImageTextButton orderListButton; //点歌列表
    private OttImageTextButton accompButton; //伴奏/原唱
    private OttImageTextButton switchSongButton;
    private OttImageTextButton pauseButton; //暂停/播放
    private OttImageTextButton replayButton; //重唱
    private OttImageTextButton volumeButton; //音量/音调
    /**
     * Filled in by setOrderCount.
     */
    private TextView orderCountText; //有多少首歌被添加到了点歌列表里
    /**
     * Last name passed to OpReporter. A view id outside the switch leaves it unchanged, so the
     * previous name, or null if there was none, is reported again.
     */
    private String clickedButtonName;
    /**
     * Selects the expanded layout and decides, in setListener, whether quickSearchButton or
     * orderListButton takes focus. The styleable attribute overrides the constructor value.
     */
    private boolean expanded;
    private final CompositeDisposable buttonStateHolder = new CompositeDisposable();

    public OttCtrlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * expanded is still false here, so the compact layout is used unless the attribute says
     * otherwise.
     */
    public OttCtrlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    public OttCtrlLayout(Context context, AttributeSet attrs, int defStyleAttr, boolean expanded) {
        super(context, attrs, defStyleAttr);
        // Assigned before initViews because initViews uses it as the default when the attribute is
        // absent.
        this.expanded = expanded;
        initViews(attrs);
    }

    public OttCtrlLayout(Context context, AttributeSet attrs, boolean expanded) {
        this(context, attrs, 0, expanded);
    }

    public OttCtrlLayout(Context context, boolean expanded) {
        // With no AttributeSet, the expanded flag alone selects the layout.
        this(context, null, expanded);
    }


    private void setOrderCountText(int orderSize) {
        orderCountText.setText(String.valueOf(orderSize));
    }

    /**
     * Unlike the other handlers, this one reports before dispatching. When fullToneCtrl is on, the
     * press goes to onFullToneClick; otherwise it goes to onPitchClick.
     */
    private void onVolumeClick(CtrlListener listener, View view) {
        if (listener != null) {
            reportButtonClick(view);
            if (FeatureFlags.songConfig.player.fullToneCtrl) {
                listener.onFullToneClick();
            } else {
                listener.onPitchClick();
            }
        }
    }


    private void initViews(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OttCtrlLayout);
        // Reads styleable index 0, falling back to the current expanded value.
        expanded = a.getBoolean(0, expanded);
        LayoutInflater.from(getContext()).inflate(expanded ? R.layout.ott_ctrl_layout_expand : R.layout.ott_ctrl_layout_not_expand, this, true);
        // The TypedArray is recycled once the flag is read and must not be used after this point.
        a.recycle();
        quickSearchButton = findViewById(R.id.quick_search);
        volumeCtrlButton = findViewById(R.id.group_ctrl_volume);
        orderListButton = findViewById(R.id.button_order_list);
        orderCountText = findViewById(R.id.order_list_count);
        accompButton = findViewById(R.id.ctrl_music_accomp);
        switchSongButton = findViewById(R.id.ctrl_switch_song);
        pauseButton = findViewById(R.id.ctrl_pause);
        replayButton = findViewById(R.id.ctrl_replay);
        volumeButton = findViewById(R.id.ctrl_volume);
        //音量控制按钮可见且不支持音调时，隐藏音量按钮
        boolean showVolume = volumeCtrlButton == null || volumeCtrlButton.getVisibility() == View.GONE || FeatureFlags.songConfig.player.supportPitch;
        // Only GONE counts as hidden for the group, so an INVISIBLE group still hides volumeButton
        // when pitch is unsupported. A layout without the group always shows volumeButton.
        if (volumeButton != null) {
            volumeButton.setVisibility(showVolume ? VISIBLE : GONE);
        }
    }

    /**
     * Maps the clicked view's id to a fixed event name and records it under the click_button
     * event.
     */
    private void reportButtonClick(View view) {
        switch (view.getId()) {
            case R.id.quick_search:
                clickedButtonName = "button_quick_search";
                break;
            case R.id.button_order_list:
                clickedButtonName = "button_order_list";
                break;
            case R.id.ctrl_music_accomp:
                clickedButtonName = "button_origin_accomp";
                break;
            case R.id.ctrl_switch_song:
                clickedButtonName = "button_next_song";
                break;
            case R.id.ctrl_pause:
                clickedButtonName = "button_pause_start";
                break;
            case R.id.ctrl_replay:
                clickedButtonName = "button_replay";
                break;
            case R.id.ctrl_volume:
                clickedButtonName = "button_volume";
                break;
        }
        OpReporter.getInstance().record("click_button", clickedButtonName);
    }

    /**
     * This handler and the ones below it do nothing, not even reporting, when no listener was
     * given. They report only after the listener returns, so an exception thrown by the listener
     * skips the report.
     */
    private void onReplayClick(CtrlListener listener, View view) {
        if (listener != null) {
            listener.onReplayClick();
            reportButtonClick(view);
        }
    }

    private void onSwitchSongClick(CtrlListener listener, View view) {
        if (listener != null) {
            listener.onSwitchSongClick();
            reportButtonClick(view);
        }
    }

    private void onPauseClick(CtrlListener listener, View view) {
        if (listener != null) {
            listener.onPauseClick();
            reportButtonClick(view);
        }
    }

    private void onAccompClick(CtrlListener listener, View view) {
        if (listener != null) {
            listener.onMusicAccompClick();
            reportButtonClick(view);
        }
    }

    private void onOrderListClick(CtrlListener listener, View view) {
        if (listener != null) {
            listener.onOrderListClick();
            reportButtonClick(view);
        }
    }

    /**
     * Quick search presses are forwarded to onMusicOriginClick and reported as
     * button_quick_search.
     */
    private void onQuickSearchClick(CtrlListener listener, View view) {
        if (listener != null) {
            listener.onMusicOriginClick();
            reportButtonClick(view);
        }
    }

    @Override
    public boolean getVisibleRect(Rect rect) {
        // Returns the order list button's bounds in window coordinates, and false when none of it
        // is visible.
        return orderListButton.getGlobalVisibleRect(rect, null);
    }

    @Override
    public void showPlay() {
        // showPlay and showPause switch pauseButton between the play and pause icon and label.
        // showMusicAccomp and showMusicOrigin do the same for accompButton.
        pauseButton.setImage(R.drawable.ott_ic_ctrl_play);
        pauseButton.setText(R.string.ctrl_button_play);
    }

    @Override
    public void showMusicAccomp() {
        accompButton.setImage(R.drawable.ott_ic_ctrl_music_accomp);
        accompButton.setText(R.string.ctrl_button_music_accomp);
    }

    @Override
    public void showPause() {
        pauseButton.setImage(R.drawable.ott_ic_ctrl_pause);
        pauseButton.setText(R.string.ctrl_button_pause);
    }

    @Override
    public void showMusicOrigin() {
        accompButton.setImage(R.drawable.ott_ic_ctrl_music_origin);
        accompButton.setText(R.string.ctrl_button_music_origin);
    }

    @Override
    public void resetButtons() {


        // Each present button reapplies its label through refreshText. The volume control group
        // has a different type and is not included.
        if (quickSearchButton != null) {
            quickSearchButton.refreshText();
        }
        if (orderListButton != null) {
            orderListButton.refreshText();
        }
        if (accompButton != null) {
            accompButton.refreshText();
        }
        if (switchSongButton != null) {
            switchSongButton.refreshText();
        }
        if (pauseButton != null) {
            pauseButton.refreshText();
        }
        if (replayButton != null) {
            replayButton.refreshText();
        }
        if (volumeButton != null) {
            volumeButton.refreshText();
        }
    }

    /** After a skin change each button takes its skin background again. */
    public void resetBackground() {
        // Listing the buttons in an array lets one null check skip those that the current layout
        // lacks.
        for (OttImageTextButton button : new OttImageTextButton[]{quickSearchButton, orderListButton,
                accompButton, switchSongButton, pauseButton, replayButton, volumeButton}) {
            if (button != null) {
                button.resetBackground();
            }
        }
    }


    @Override
    public void hideVolumeControls() {
        // Clears replay's explicit right focus target, so D-pad navigation no longer aims at the
        // controls hidden below.
        replayButton.setNextFocusRightId(NO_ID);
        if (volumeCtrlButton != null) {
            volumeCtrlButton.setVisibility(GONE);
        }
        if (volumeButton != null) {
            volumeButton.setVisibility(GONE);
        }
    }

    @Override
    public void updateToneVisibility() {
        // Uses the same rule as initViews. After hideVolumeControls the group is GONE, so calling
        // this then makes volumeButton visible again.
        boolean showVolume = volumeCtrlButton == null || volumeCtrlButton.getVisibility() == View.GONE || FeatureFlags.songConfig.player.supportPitch;
        if (volumeButton != null) {
            volumeButton.setVisibility(showVolume ? VISIBLE : GONE);
        }
    }

    @Override
    public void setListener(CtrlListener listener) {
        // Each lambda captures this listener, so a later setListener call replaces every handler.
        // A null listener still installs the handlers, but they then do nothing.
        quickSearchButton.setOnClickListener(v -> onQuickSearchClick(listener, v));
        orderListButton.setOnClickListener(v -> onOrderListClick(listener, v));
        accompButton.setOnClickListener(v -> onAccompClick(listener, v));
        switchSongButton.setOnClickListener(v -> onSwitchSongClick(listener, v));
        pauseButton.setOnClickListener(v -> onPauseClick(listener, v));
        replayButton.setOnClickListener(v -> onReplayClick(listener, v));
        if (volumeCtrlButton != null) {
            // Only volume up/down, play/pause, sound, mute, play, tone and help reach the
            // CtrlListener; the remaining callbacks are empty.
            volumeCtrlButton.setListener(new VolumeDialog.Listener() {

                @Override
                public void onMicUp() {
                }

                @Override
                public void onMicDown() {

                }

                @Override
                public void onMixedDown() {

                }

                @Override
                public void onEftMusicDown() {

                }

                @Override
                public void onPitchUp() {

                }

                @Override
                public void onPitchDown() {

                }

                @Override
                public void onVolumeUp() {
                    if (listener != null) {
                        listener.onVolumePlusClick();
                    }
                }

                @Override
                public void onVolumeDown() {
                    if (listener != null) {
                        listener.onVolumeMinusClick();
                    }
                }

                public void onPlayPause() {
                    if (listener != null) {
                        listener.onPlayPauseClick();
                    }
                }

                public void onSound() {
                    if (listener != null) {
                        listener.onSoundClick();
                    }
                }

                @Override
                public void onMuteClick() {
                    if (listener != null) {
                        listener.onSoundMuteClick();
                    }
                }

                public void onPlay() {
                    if (listener != null) {
                        listener.onPlayClick();
                    }
                }

                public void onTone() {
                    if (listener != null) {
                        listener.onToneClick();
                    }
                }

                @Override
                public void onAdvanceSetting() {

                }

                @Override
                public void onPitchReset() {
                }

                @Override
                public void onPitchMale() {
                }

                @Override
                public void onPitchFemale() {
                }

                @Override
                public void onMixedUp() {
                }

                @Override
                public void onEftMusicUp() {
                }

                public void onHelp() {
                    if (listener != null) {
                        listener.onHelpClick();
                    }
                }

            });
        }

        if (volumeButton != null) {
            volumeButton.setOnClickListener(v -> onVolumeClick(listener, v));
        }
        // With requestCtrlFocus set, focus starts on quick search in the expanded layout and on
        // the order list in the compact one.
        if (AppConfig.requestCtrlFocus) {
            if (expanded) {
                quickSearchButton.requestFocus();
            } else {
                orderListButton.requestFocus();
            }
        }
    }


    @Override
    public void setOrderCount(int count) {
        // Posting runs the text update on the UI thread, so callers may be on any thread, and
        // updates are applied in the order they were posted.
        post(() -> setOrderCountText(count));
    }


    @Override
    public void setScoreVisible(boolean visible) {
    }

    @Override
    public void setShowMute(boolean mute) {
        // Has no effect when the layout has no volume control group.
        if (volumeCtrlButton != null) {
            volumeCtrlButton.setShowMute(mute);
        }
    }

    @Override
    public void setAtmosphereVisible(boolean visible) {
    }

    @Override
    public void setSoundProgress(int progress) {
    }



}
