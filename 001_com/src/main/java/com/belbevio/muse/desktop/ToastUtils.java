/*
 * Wraps Toast so any thread can show a short or long message, given as text or as a string
 * resource; every public method ends in show, which either shows the toast at once or hands it to
 * the main thread.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a toast from any thread (it is posted to the main thread). */
public final class ToastUtils {

    /**
     * Built once when the class loads; every toast asked for off the main thread is posted through
     * this one handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        // The resource is read here, before show checks for null, so this overload needs a
        // non-null context.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence text, int duration) {
        // A null context or null text shows nothing and raises no error.
        if (context == null || text == null) {
            return;
        }
        // Uses the application context when there is one, else the context given.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            // A posted toast appears later, after the caller has returned.
            MAIN.post(() -> Toast.makeText(app, text, duration).show());
        }
    }
}
