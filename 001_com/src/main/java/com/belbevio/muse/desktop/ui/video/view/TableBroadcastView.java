/*
 * A banner that shows a song name and a formatted table-number message, then hides itself eight
 * seconds after each show. The RxJava timer delivers on the main thread, and both its tick and its
 * error path notify the listener before hiding. Each show call replaces the listener and restarts
 * the timer.
 */
package com.belbevio.muse.desktop.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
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
    private Disposable hideTimer;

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
     * observeOn delivers this on the main thread, so view calls here are allowed.
     */
    private void onHideTimerTick(Long tick) {
        if (listener != null) {
            listener.onHide();
        }
        hide();
    }

    /**
     * A timer failure is handled like a timeout, so the banner never stays up indefinitely.
     */
    private void onHideTimerError(Throwable t) {
        Logger2.error(t, "TableBroadcast hideTimer error");
        if (listener != null) {
            listener.onHide();
        }
        hide();
    }

    private void startHideTimer() {
        // Disposing the earlier timer first means only the most recent show schedules a hide;
        // otherwise an older timer could hide a newer banner early.
        cancelHideTimer();
        hideTimer = Observable.timer(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
     * The listener is replaced on every call, so only the latest caller is notified.
     */
    public void show(String songName, String tableNo, OnHideListener listener) {
        this.listener = listener;
        songNameText.setText(songName);
        // The string resource is a format pattern that receives tableNo as its argument.
        String message = String.format(getContext().getString(R.string.table_broadcast_prepare_hint), tableNo);
        tableNoText.setText(message);

        rootLayout.setBackgroundResource(R.drawable.bg_table_broadcast);
        setVisibility(View.VISIBLE);
        startHideTimer();
    }

    /**
     * A direct call does not notify the listener; only the timer paths call onHide. Clearing the
     * background also drops its drawable while hidden.
     */
    public void hide() {
        cancelHideTimer();
        setVisibility(View.GONE);
        rootLayout.setBackgroundResource(0);
    }
}
