/*
 * Wraps soft-keyboard and system-UI calls for an Activity or a View. Showing and hiding go through
 * InputMethodManager and swallow any exception it throws. The delayed variants use RxJava to move
 * the call onto the Android main thread, after a thread hop or a timer. Neither keeps its
 * Disposable, so a scheduled call cannot be cancelled.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

public class KeyboardUtils {
    public static void setImmersiveMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            // Sets the fullscreen, hidden-navigation and non-sticky immersive flags together; this
            // replaces any system UI flags already on the decor view rather than adding to them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public static void hideKeyboardDelayed(Context context, View view) {
        if (view == null) {
            Logger2.logWarning("hideKeyboard view should not be null!");
            return;
        }
        // Emits one dummy value on an io thread and observes it on the main thread, so the hide
        // runs on a later main-thread pass instead of inside the caller's frame; an error leads to
        // the hide as well.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        hideKeyboard(context, view);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideKeyboard(context, view);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void showKeyboardDelayed(Context context, EditText editText) {
        // Fires once after 300 ms and then switches to the main thread; a null EditText is only
        // caught when showKeyboard runs after that delay, and an error still attempts the show.
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        showKeyboard(context, editText);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showKeyboard(context, editText);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void showKeyboard(Context context, EditText editText) {
        if (editText == null) {
            Logger2.logWarning("showKeyboard EditTextView should not be null!");
            return;
        }
        // Focus is requested first, because showSoftInput acts on the view that currently has
        // input focus; the zero flag asks for no extra behaviour.
        editText.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        } catch (Exception ignored) {

        }
    }

    private static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides by the view's window token, so the view must be attached to the window
                // whose keyboard should close; failures from the service are ignored.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ignored) {

        }

    }
}
