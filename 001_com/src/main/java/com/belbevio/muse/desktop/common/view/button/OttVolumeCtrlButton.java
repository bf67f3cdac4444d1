/*
 * Hosts three volume controls (decrease, increase and mute) and forwards each tap to a
 * VolumeDialog.Listener. Each handler does nothing unless a listener has been set. Otherwise it
 * calls the listener and then records a click_button event, with a tag chosen from the tapped
 * view's id. The container itself is not focusable, so focus lands on the child buttons.
 * setShowMute only changes the mute icon and does not call the listener.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.ui.ott.dialog.volume.VolumeDialog;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatImageView;

public class OttVolumeCtrlButton extends ConstraintLayout {

    private VolumeDialog.Listener listener;

    private SkinCompatImageView muteIcon;

    // 点击类型，用于上报
    private String clickTag;

    public OttVolumeCtrlButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttVolumeCtrlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    private void initView(AttributeSet attr) {
        LayoutInflater.from(getContext()).inflate(R.layout.button_ott_volume_ctrl, this, true);

        // The layout refuses focus itself, and FOCUS_AFTER_DESCENDANTS lets the three images take
        // it first.
        setFocusable(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        SkinCompatImageView volumeDecreaseBtn = findViewById(R.id.image_volume_decr);
        SkinCompatImageView volumeIncreaseBtn = findViewById(R.id.image_volume_incr);

        volumeDecreaseBtn.setOnClickListener(this::onVolumeDecrease);
        volumeIncreaseBtn.setOnClickListener(this::onVolumeIncrease);

        muteIcon = findViewById(R.id.image_mute);

        muteIcon.setOnClickListener(this::onMute);
    }


    /**
     * Maps the view id to a report tag (the increase image, for example, yields
     * button_volume_plus), then records it under the click_button event name.
     */
    private void reportClick(View view) {
        switch (view.getId()){
            case R.id.image_mute:
                clickTag = "button_volume_mute";
                break;
            case R.id.image_volume_decr:
                clickTag = "button_volume_minus";
                break;
            case R.id.image_volume_incr:
                clickTag = "button_volume_plus";
                break;
        }
        OpReporter.getInstance().record("click_button",clickTag);
    }

    /**
     * The listener runs before the report, so a tap is recorded only after the volume call
     * returns.
     */
    private void onVolumeIncrease(View view) {
        if (listener != null){
            listener.onVolumeUp();
            reportClick(view);
        }
    }

    private void onMute(View view) {
        if (listener != null){
            listener.onMuteClick();
            reportClick(view);
        }
    }

    private void onVolumeDecrease(View view) {
        if (listener != null){
            listener.onVolumeDown();
            reportClick(view);
        }
    }

    /**
     * Until this is called, all three taps are ignored and nothing is reported.
     */
    public void setListener(VolumeDialog.Listener listener) {
        this.listener = listener;
    }

    public void setShowMute(boolean isMute) {
        muteIcon.setImageResource(isMute ? R.drawable.ott_ic_mute : R.drawable.ott_ic_sound);
    }
}
