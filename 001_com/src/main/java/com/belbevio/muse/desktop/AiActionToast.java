/*
 * Shows a small floating notice in the top-end corner of a parent FrameLayout, with plain text or
 * text with one part coloured. The constructor inflates the layout once, picks which logo to show
 * from the AI selector flag, hides the layout and attaches it to the parent. After that, calls
 * only toggle visibility and replace text. A visible flag records the shown state, and one
 * hideTimer subscription is kept so each new timer or text update first cancels the previous one.
 * Only showHighlight starts the five-second auto-hide.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class AiActionToast {

    private TextView infoText;

    private int highlightColor;

    /**
     * Mirrors whether toastLayout is shown. show changes the view only when this is false, and
     * hide resets it even when the layout is missing.
     */
    private boolean visible = false;

    private ConstraintLayout toastLayout;

    private Context context;

    private Disposable hideTimer;

    private FrameLayout parentLayout;

    public AiActionToast(Context _ctx, FrameLayout _parentLayout) {
        context = _ctx;
        parentLayout = _parentLayout;
        inflateToast();
    }

    private void onHideTimeout(Long tick) {
        hide();
    }

    private void onHideTimerError(Throwable throwable) {
        // A timer failure is logged and still ends in the hidden state.
        Logger2.error(throwable, "AiDialog hidedTimer error.");
        hide();
    }

    // Hides the toast after five seconds.
    private void startHideTimer() {
        // Cancelling first means repeated highlights restart the five seconds instead of leaving
        // an older timer to hide the toast early.
        cancelHideTimer();
        hideTimer = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onHideTimeout(tick),
                        throwable -> onHideTimerError(throwable));
    }

    private void inflateToast() {
        toastLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.ott_dialog_ai_action, null, false);
        infoText = toastLayout.findViewById(R.id.text_info);
        if (FeatureFlags.AiSelector.isMiAiSelected()) {
            toastLayout.findViewById(R.id.image_ai_logo).setVisibility(View.GONE);
            toastLayout.findViewById(R.id.image_mi_logo).setVisibility(View.VISIBLE);
        } else {
            toastLayout.findViewById(R.id.image_ai_logo).setVisibility(View.VISIBLE);
            toastLayout.findViewById(R.id.image_mi_logo).setVisibility(View.GONE);
        }
        highlightColor = context.getResources().getColor(R.color.color_yellow_3);
        // The toast starts hidden and appears only after a show call.
        hide();

        if (parentLayout != null) {
            // Any exception from attaching is swallowed, and toastLayout is then not a child of
            // parentLayout.
            try {
                parentLayout.addView(toastLayout, createLayoutParams());
            } catch (Exception ignore) {
            }
        }
    }

    private void updateText(String text) {
        if (infoText == null) {
            return;
        }
        // Setting text cancels any pending auto-hide, so text set after a highlight stays until
        // hide is called.
        cancelHideTimer();
        infoText.setText(text);
    }

    /**
     * Shows the toast with the text when hidden, otherwise only swaps the text. Neither branch
     * starts the auto-hide timer.
     */
    public void showOrUpdateText(String text) {
        if (toastLayout == null) {
            return;
        }
        if (!visible) {
            showText(text);
        } else {
            updateText(text);
        }
    }

    private void cancelHideTimer() {
        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;
        return params;
    }

    public void showText(String text) {
        if (toastLayout == null) {
            return;
        }
        updateText(text);
        show();
    }

    public void show() {
        if (toastLayout == null) {
            return;
        }
        if (!visible) {
            visible = true;
            toastLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        visible = false;
        if (toastLayout == null) {
            return;
        }
        toastLayout.setVisibility(View.GONE);
    }

    public void showHighlight(TextEntry textEntry) {
        String text = textEntry.key;
        String highlight = textEntry.value;
        // The colour covers the first occurrence of value inside key. For key "Playing Hello" and
        // value "Hello", start is 8 and end is 13.
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = infoText;
        if (textView != null) {
            textView.setText(spannableString);
        }
        show();
        startHideTimer();
    }
}
