/*
 * Wraps a FullScreenDialog instead of extending one. The constructor inflates the layout, keeps
 * its views and builds the dialog at once, so every method can be called before the first show.
 * display loads the code image, shows the dialog and starts a twenty-second timer. The timer and a
 * background tap both hide the dialog rather than dismiss it, so the same instance can be
 * displayed again. showErrorHint and updateQrCode switch between the error state and the logo.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class ShareRecordDialog {
    private Context context;
    private Dialog dialog;
    private Disposable timer;
    private ImageView qrImage;
    private View qrLogo;
    private View errorHint;

    public ShareRecordDialog(Context context) {
        this.context = context;
        dialog = createDialog();
    }

    /**
     * The container's empty listener makes it clickable, so taps inside it are consumed rather
     * than reaching the background, which hides the dialog.
     */
    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_record, null);
        view.findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        view.findViewById(R.id.layout_container).setOnClickListener(ShareRecordDialog::onContainerClick);
        qrImage = view.findViewById(R.id.image_qrcode);
        qrLogo = view.findViewById(R.id.image_qrcode_logo);
        errorHint = view.findViewById(R.id.layout_error_hint);

        Dialog dialog = new FullScreenDialog(context);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * INVISIBLE keeps the logo's space in the layout; updateQrCode undoes both changes.
     */
    public void showErrorHint() {
        qrLogo.setVisibility(View.INVISIBLE);
        errorHint.setVisibility(View.VISIBLE);
    }

    public void updateQrCode(String content) {
        // Null or empty content returns before touching any view, so an error hint already shown
        // stays visible.
        if (TextUtils.isEmpty(content)) return;
        if (!FeatureFlags.isLogoHidden()) {
            qrLogo.setVisibility(View.VISIBLE);
        } else {
            qrLogo.setVisibility(View.INVISIBLE);
        }
        errorHint.setVisibility(View.GONE);
        loadQrCode(content);
    }

    /**
     * Hiding does not reset the image, so a later display with empty content shows the previous
     * code again.
     */
    public void display(String content) {
        updateQrCode(content);
        dialog.show();
        startAutoHide();
    }

    private void cancelAutoHide() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    private void onBackgroundClick(View view) {
        cancelAutoHide();
        hideDialog();
    }

    private static void onContainerClick(View view) {
        // do nothing
    }

    /**
     * The image size is 250dp converted to pixels, larger than the 164dp used by QrCodeDialog.
     */
    private Bitmap encodeQrCode(String url, String mode) {
        return BitmapLoader.decodeBitmap(
                url,
                DensityUtils.dpToPx(context, 250.0F),
                ContextCompat.getColor(context, R.color.color_black)
        );
    }

    private void startAutoHide() {
        cancelAutoHide();
        // No dismiss listener cancels this timer; only a background tap or a new display stops it
        // before it fires.
        timer = Observable.timer(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoHide, ShareRecordDialog::logTimerError);
    }

    /**
     * Loads are not tracked or disposed, so two quick calls both finish and the image shows
     * whichever result arrives last.
     */
    private void loadQrCode(String url) {
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(s -> encodeQrCode(url, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        qrImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("ShareRecordDialog showQrcode error %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void hideDialog() {
        dialog.hide();
    }

    private void onAutoHide(Long aLong) {
        hideDialog();
    }

    private static void logTimerError(Throwable ignored) {
        Logger2.error(ignored, "shareDialog hideTimer error.");
    }
}
