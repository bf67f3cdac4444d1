/*
 * Shows a room service call button that toggles between a call icon and a shaking cancel icon.
 * setState decides which icon is visible and stores the choice in cancelState. A click then
 * reports onCall or onCancel to the listener according to that flag. Clicks arrive either through
 * a bounce animation helper in legacy or trial mode or through a plain click listener, and both
 * paths choose the callback the same way. The shake animator is bound to the cancel icon once,
 * started while in the cancel state, cancelled on detach and restarted on reattach.
 */
package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ShakeAnimator;
import com.belbevio.muse.desktop.ViewAnimations;
import com.huiaichang.sdm.desktop.R;

import skin.support.constraint.SkinCompatConstraintLayout;

/**
 * 包房服务呼叫按钮
 */
public class OttRoomServiceButton extends SkinCompatConstraintLayout {

    private ImageView callIcon;
    private ImageView cancelIcon;

    private Context context;
    private ClickListener clickListener;
    private ShakeAnimator animator;

    /**
     * True while the cancel icon is shown; it selects which listener callback a click fires.
     */
    private boolean cancelState;

    public OttRoomServiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OttRoomServiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ott_room_service_button, this, true);

        callIcon = findViewById(R.id.button_call_room_service);
        cancelIcon = findViewById(R.id.button_cancel_room_service);

        // One of the two click routes is chosen here; both end in the same cancelState check and
        // do nothing while no listener is set.
        if (FeatureFlags.isLegacyMode() || FeatureFlags.isTrialMode()) {
            ViewAnimations.bounceClick(this, this::notifyClick);
        } else {
            setOnClickListener(this::onClick);
        }

        animator = new ShakeAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        //无限次
        animator.setRepeatCount2(-1);
        animator.play(cancelIcon);
    }

    private void onClick(View view) {
        if (clickListener != null) {
            if (cancelState) {
                clickListener.onCancel();
            } else {
                clickListener.onCall();
            }
        }
    }

    private void showCallIcon() {
        cancelState = false;
        callIcon.setVisibility(VISIBLE);
        cancelIcon.setVisibility(INVISIBLE);

        animator.cancel();
    }

    /**
     * Any running shake is cancelled before start, so the animation begins again each time the
     * cancel state is entered.
     */
    private void showCancelIcon() {
        cancelState = true;
        callIcon.setVisibility(INVISIBLE);
        cancelIcon.setVisibility(VISIBLE);

        if (animator.isRunning()) {
            animator.cancel();
        }

        animator.start();
    }

    private void notifyClick() {
        if (clickListener != null) {
            if (cancelState) {
                clickListener.onCancel();
            } else {
                clickListener.onCall();
            }
        }
    }

    /**
     * Only 1 selects the cancel state; every other value, including 0 or a negative number, shows
     * the call icon and stops the shake.
     */
    public void setState(int state) {
        if (state == 1) {
            showCancelIcon();
        } else {
            showCallIcon();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Detaching cancels the shake, so it is restarted here when the view returns while still in
     * the cancel state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cancelState && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public interface ClickListener {
        void onCall();

        void onCancel();
    }
}
