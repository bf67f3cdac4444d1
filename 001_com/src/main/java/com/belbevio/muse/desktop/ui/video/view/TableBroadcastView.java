package com.belbevio.muse.desktop.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.BackgroundSchedulers;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.MainThreadSchedulers;
import com.belbevio.muse.desktop.Observable2;
import com.belbevio.muse.desktop.SubscriptionHandle;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

/**
 * 桌推播报View
 */
public class TableBroadcastView extends ConstraintLayout {

    private View rootLayout;
    private TextView songNameText;
    private TextView tableNoText;

    /**
     * 自动隐藏定时器
     */
    private SubscriptionHandle hideTimer;

    public interface OnHideListener {
        void onHide();
    }

    private OnHideListener listener;

    public TableBroadcastView(Context context) {
        this(context, null);
    }

    public TableBroadcastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableBroadcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs on the main thread. The listener is notified before the view is hidden.
     */
    private void onHideTimerTick(Long tick) {
        if (listener != null) {
            listener.onHide();
        }
        hide();
    }

    /**
     * A timer error is treated like expiry, so the view never stays shown.
     */
    private void onHideTimerError(Throwable t) {
        Logger2.error(t, "TableBroadcast hideTimer error");
        if (listener != null) {
            listener.onHide();
        }
        hide();
    }

    /**
     * Cancels any running timer first, so each show restarts the full 8 seconds instead of
     * stacking timers.
     */
    private void startHideTimer() {
        cancelHideTimer();
        hideTimer = Observable2.timer(8, TimeUnit.SECONDS)
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(this::onHideTimerTick, this::onHideTimerError);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.table_broadcast_view, this, true);
        rootLayout = findViewById(R.id.layout_root);
        songNameText = findViewById(R.id.text_song_name);
        tableNoText = findViewById(R.id.text_table_no);
    }

    private void cancelHideTimer() {
        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }
    }

    /**
     * Each call replaces the listener. Only the timer path calls onHide; a direct hide does not.
     */
    public void show(String songName, String tableNo, OnHideListener listener) {
        this.listener = listener;
        songNameText.setText(songName);
        // The string resource holds a format placeholder that tableNo fills.
        String message = String.format(getContext().getString(R.string.table_broadcast_prepare_hint), tableNo);
        tableNoText.setText(message);

        rootLayout.setBackgroundResource(R.drawable.bg_table_broadcast);
        setVisibility(View.VISIBLE);
        startHideTimer();
    }

    /**
     * Cancelling first stops a pending timer from calling onHide after a manual hide. The
     * background is set only while the view is visible.
     */
    public void hide() {
        cancelHideTimer();
        setVisibility(View.GONE);
        rootLayout.setBackgroundResource(0);
    }
}
