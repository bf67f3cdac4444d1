/*
 * A layout that shows a title and an hours, minutes and seconds countdown. startCountdown only
 * builds and stores a CountDownTimer that ticks every second; start runs it and cancel stops it.
 * Each tick splits the remaining time into two-digit fields, and when the timer ends the optional
 * listener is called.
 */
package com.belbevio.muse.desktop.ui.ott.license;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

public class RechargeTimerView extends ConstraintLayout {

    private CountDownTimer countDownTimer;

    public RechargeTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.ott_recharge_timer, this, true);
        titleText = findViewById(R.id.text_title);
        hourText = findViewById(R.id.text_timer_hour);
        minuteText = findViewById(R.id.text_timer_minute);
        secondText = findViewById(R.id.text_timer_second);
    }

    public void startCountdown(
            long countdownTime,
            OnFinishListener onFinishListener) {
        countDownTimer = new CountDownTimer(countdownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,723,500 ms gives 3723 s and 62 min, shown as 01:02:03. Hours are not
                // capped at 24 and print with three digits from 100 hours on.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                int hours = (int) (minutes / 60);
                int minutesLeft = (int) (minutes % 60);
                int secondsLeft = (int) (seconds % 60);
                String hourStr = hours < 10 ? "0" + hours : String.valueOf(hours);
                String minuteStr = minutesLeft < 10 ? "0" + minutesLeft : String.valueOf(minutesLeft);
                String secondStr = secondsLeft < 10 ? "0" + secondsLeft : String.valueOf(secondsLeft);
                hourText.setText(hourStr);
                minuteText.setText(minuteStr);
                secondText.setText(secondStr);
            }

            @Override
            public void onFinish() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        };
    }

    /**
     * Does nothing until startCountdown has created the timer.
     */
    public void start(){
        if (countDownTimer!=null)countDownTimer.start();
    }

    public void cancel(){
        if (countDownTimer!=null)countDownTimer.cancel();
    }

    public void setTitle(String text){
        titleText.setText(text);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private TextView titleText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
}
