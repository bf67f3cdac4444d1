/*
 * Counts down a given number of milliseconds in one-second steps on an Android CountDownTimer,
 * showing the remainder as two-digit hour, minute and second fields. Each tick passes the whole
 * seconds left to the TimerCallback, and the finish sets every field to 00 before calling
 * onFinished; PaySingLayout uses both to switch to its QR code.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.countdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

public class PaySingTimerView extends ConstraintLayout {

    public interface TimerCallback {
        void onFinished();
        void onTick2(long seconds);
    }

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private CountDownTimer timer;
    private TimerCallback callback;

    public PaySingTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.ott_pay_sing_timer, this, true);
        hourText = findViewById(R.id.text_timer_hour);
        minuteText = findViewById(R.id.text_timer_minute);
        secondText = findViewById(R.id.text_timer_second);
    }

    /**
     * Does nothing until setDuration has created a timer.
     */
    public void startTimer() {
        if (timer != null) {
            timer.start();
        }
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancelling the earlier timer keeps a single one driving the text fields; set the callback
     * before calling this, since ticks begin at once.
     */
    public void setDuration(long time) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000L) {
            @Override
            public void onFinish() {
                hourText.setText("00");
                minuteText.setText("00");
                secondText.setText("00");
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3725000 ms left gives 3725 seconds and 62 minutes, so hour 1, minute 2,
                // second 5, shown as 01, 02, 05; hours above 99 print three digits.
                long seconds = millisUntilFinished / 1000L;
                long minutes = seconds / 60L;
                int hours = (int) (minutes / 60L);
                if (hours < 0) {
                    hours = 0;
                }
                int min = (int) (minutes % 60L);
                if (min < 0) {
                    min = 0;
                }
                int sec = (int) (seconds % 60L);
                if (sec < 0) {
                    sec = 0;
                }
                String hourStr = hours < 10 ? "0" + hours : String.valueOf(hours);
                String minStr = min < 10 ? "0" + min : String.valueOf(min);
                String secStr = sec < 10 ? "0" + sec : String.valueOf(sec);
                hourText.setText(hourStr);
                minuteText.setText(minStr);
                secondText.setText(secStr);
                if (callback != null) {
                    callback.onTick2(seconds);
                }
            }
        };
        startTimer();
    }
}
