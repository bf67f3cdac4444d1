/*
 * Shows a short score reaction: a combo count when the result carries one, otherwise a great or
 * good label with start and end colours, then hides itself after 1.5 seconds. Each showCombo call
 * cancels the pending hide timer and starts a new one, so results arriving less than 1.5 s apart
 * keep the box up until 1.5 s after the last one. The timer runs on the computation scheduler and
 * is observed on the main thread, where hideCombo changes visibility. Fade animations run only
 * while animateEnabled is true.
 */
package com.belbevio.score.view;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.AnimationHelper;
import com.huiaichang.sdm.desktop.R;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.ScoreResult;
import java.util.concurrent.TimeUnit;

public class ComboView extends ConstraintLayout {
    private ConstraintLayout comboLayout;
    private ScoreTextView contentText;
    private ScoreTextView comboTitleText;
    private ScoreTextView comboCountText;
    /**
     * Holds the pending hide timer; showCombo replaces it on each call, so only the latest timer
     * can hide the box.
     */
    private Disposable timerSubscription;
    /**
     * Cleared in initViews below API 21, after which showing and hiding only switch visibility.
     */
    private boolean animateEnabled = true;

    public ComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * With animation on, the layout turns INVISIBLE only when the fade ends, and it keeps its
     * space in the parent.
     */
    private void hideCombo(Long tick) {
        if (animateEnabled) {
            AnimationHelper.hideAnimated(comboLayout, new AnimationHelper.AnimationListener() {
                @Override
                public void onAnimationStart2() {
                }

                @Override
                public void onAnimationEnd2() {
                    comboLayout.setVisibility(INVISIBLE);
                }
            });
        } else {
            comboLayout.setVisibility(INVISIBLE);
        }
    }

    private void initViews() {
        // Inflates with attachToRoot true, so the views found below are descendants of this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_combo, this, true);

        comboLayout = findViewById(R.id.layout_root);
        contentText = findViewById(R.id.text_content);
        comboTitleText = findViewById(R.id.text_combo_title);
        comboCountText = findViewById(R.id.text_combo_count);

        if (Build.VERSION.SDK_INT < 21) {
            animateEnabled = false;
        }
    }

    private void cancelTimer() {
        // The subscription is null before the first show; disposing it stops the pending hide from
        // firing.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    public void showCombo(ScoreResult result) {
        cancelTimer();

        boolean show = false;
        // The checks run in priority order: a combo above zero wins over the great and good
        // labels, so maxCombo 3 shows the count even if isGood is true.
        if (result.maxCombo > 0) {
            show = true;

            contentText.setVisibility(INVISIBLE);
            // The resource format string receives maxCombo as its only argument.
            String combo = String.format(getResources().getString(R.string.score_combo_count), result.maxCombo);
            comboTitleText.setVisibility(VISIBLE);
            comboCountText.setVisibility(VISIBLE);
            comboCountText.setText(combo);
        } else if (result.isGood()) {
            show = true;

            contentText.setVisibility(VISIBLE);
            comboTitleText.setVisibility(INVISIBLE);
            comboCountText.setVisibility(INVISIBLE);
            contentText.setText(getResources().getString(R.string.score_combo_great));
            contentText.applyTextColors(getResources().getColor(R.color.color_score_great_start)
                    , getResources().getColor(R.color.color_score_great_end));
        } else if (result.isPass()) {
            show = true;

            contentText.setVisibility(VISIBLE);
            comboTitleText.setVisibility(INVISIBLE);
            comboCountText.setVisibility(INVISIBLE);
            contentText.setText(getResources().getString(R.string.score_combo_good));
            contentText.applyTextColors(getResources().getColor(R.color.color_score_good_start)
                    , getResources().getColor(R.color.color_score_good_end));
        }

        // A result with no combo that is neither good nor passing hides the box at once and starts
        // no timer.
        if (!show) {
            comboLayout.setVisibility(INVISIBLE);
            return;
        }

        // Animates in only when the box was not already showing, so consecutive results update the
        // text without replaying the entry animation.
        if (comboLayout.getVisibility() != VISIBLE) {
            comboLayout.setVisibility(VISIBLE);

            if (animateEnabled) {
                AnimationHelper.showAnimated(comboLayout, null);
            }
        }

        // Any earlier timer was disposed at the top of this method, so this subscription is the
        // only live one.
        timerSubscription = Observable
                .timer(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideCombo, ComboView::logHideError);
    }

    /**
     * Logs an error from the timer subscription; without this consumer RxJava would report it as
     * an unhandled error.
     */
    private static void logHideError(Throwable throwable) {
        Logger2.error(throwable, "hideComboTimer error.");
    }
}
