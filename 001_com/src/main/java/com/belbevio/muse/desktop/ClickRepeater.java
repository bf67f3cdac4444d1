/*
 * Turns repeated taps on one view into events: when a burst of taps reaches a threshold, the
 * OnClickListener set here fires with the target view, and when taps pause for 300 ms a reset
 * callback runs. setTargetView makes each tap post message 1 to a RepeatHandler, which keeps the
 * count and a delayed message 2 as the pause timer. RepeatHandler uses the no-argument Handler
 * constructor, so counting and both callbacks run on the Looper of the thread that built the
 * ClickRepeater.
 */
package com.belbevio.muse.desktop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ClickRepeater {

    private View targetView;

    private View.OnClickListener clickListener;


    public interface ViewClickListener {
        void onClick(View v);
    }

    private ViewClickListener clickCallback;

    private Handler repeatHandler;

    private void sendTick(View target) {
        repeatHandler.sendEmptyMessage(1);
    }

    public ClickRepeater setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Uses a default threshold of 10 taps.
     */
    public ClickRepeater() {
        initRepeatHandler(10);
    }

    private void initRepeatHandler(int threshold) {
        repeatHandler = new RepeatHandler(threshold, new RepeatHandler.RepeatCallback() {
            @Override
            public void onThreshold() {
                if (clickListener != null && targetView != null) {
                    clickListener.onClick(targetView);
                }
            }

            @Override
            public void onReset() {
                if (clickCallback != null && targetView != null) {
                    clickCallback.onClick(targetView);
                }
            }
        });
    }

    /**
     * A threshold of 1 or less fires on every tap, because the count is already 1 after the first
     * tap.
     */
    public ClickRepeater(int threshold) {
        initRepeatHandler(threshold);
    }

    /**
     * Replaces any OnClickListener the view had. Passing null clears the target, so later ticks
     * reach neither callback.
     */
    public ClickRepeater setTargetView(View view) {

        targetView = view;
        if (view != null) {
            view.setOnClickListener(v -> sendTick(v));
        }
        return this;
    }

    // Counts taps; fires onThreshold after the given number, onReset once taps pause for 300 ms.
    private static class RepeatHandler extends Handler {

        interface RepeatCallback {
            void onThreshold();
            void onReset();
        }

        private int threshold;
        private int count = 0;
        private RepeatCallback callback;

        RepeatHandler(int threshold, RepeatCallback callback) {
            this.threshold = threshold;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0X01:
                    count++;
                    if (count >= threshold) {
                        // The count restarts, so in one unbroken burst with threshold 10, taps 10
                        // and 20 each fire.
                        count = 0;
                        if (callback != null) {
                            callback.onThreshold();
                        }
                    }
                    // Every tap, including one that fired, moves the timer to 300 ms after the
                    // latest tap, so reset runs once after a burst ends.
                    removeMessages(0X02);
                    sendEmptyMessageDelayed(0X02, 300);
                    break;
                case 0X02:
                    // A pause drops a partial count: with threshold 10, 7 taps, a pause, then 3
                    // more taps never fire.
                    count = 0;
                    if (callback != null) {
                        callback.onReset();
                    }
                    break;
            }
        }
    }
}
