/*
 * Shows a touch-calibration screen in a dialog that the user cannot cancel and that closes itself
 * when the calibration stream ends. show() displays the dialog and asks TouchCorrectManager to
 * start correcting with the inflated layout and view. The returned Observable's events are handled
 * on the main thread. Completion dismisses the dialog, while an error first has the manager save
 * its local points and then dismisses.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belbevio.muse.desktop.feature.correct.view.TouchCorrectView;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.huiaichang.sdm.desktop.R;

/**
 * 触摸校准弹窗
 */
public class TouchCorrectDialog {
    private Dialog dialog;
    private Context context;
    private FrameLayout correctLayout;
    private TouchCorrectView correctView;
    private SystemCtrlManager callback;

    public TouchCorrectDialog(Context context, SystemCtrlManager callback) {
        this.context = context;
        this.callback = callback;
        this.dialog = createDialog();
    }

    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_fragment_touch_correct, null);
        correctLayout = view.findViewById(R.id.layout_correct);
        correctView = view.findViewById(R.id.touch_correct_view);

        // Back presses and outside taps are both disabled, so the dialog closes only through
        // dismiss(), which the subscriber below calls when the stream ends.
        Dialog dialog = new Dialog(context, R.style.CustomDialogTheme);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    public void show() {
        // Returning early while the dialog is visible keeps a second call from starting another
        // correction run.
        if (dialog.isShowing()) return;
        dialog.show();
        startCorrection();
    }

    /**
     * Lets the caller react when calibration finishes or fails, since both of those paths end in
     * dismiss().
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Passes the layout and view found in createDialog to the manager, so it relies on the
     * constructor having run. When the manager returns null, nothing is subscribed.
     */
    public void startCorrection() {
        Observable<String> observable = TouchCorrectManager.getInstance()
                .startCorrect(correctLayout, correctView);
        if (observable != null) {
            // observeOn moves every callback onto the Android main thread, where the dialog can be
            // dismissed.
            observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        public void onCorrectionText(String content) {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            onCorrectionText(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The manager saves its local points before the dialog is dismissed.
                            Logger2.error(e, "touchCorrect onError");
                            TouchCorrectManager.getInstance().saveLocalPoints();
                            dismiss();
                        }

                        @Override
                        public void onComplete() {
                            Logger2.info("touchCorrect onComplete");
                            dismiss();
                        }
                    });
        }
    }
}
