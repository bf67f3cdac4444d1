/*
 * Shows a full-screen dialog that cannot be cancelled. It has an exit action, an optional network
 * action and an optional QR code, and it reports button clicks to a ForceExitListener. Callers may
 * configure it before its views exist: each setter stores the request in a field and also applies
 * it to the view if onCreate has already found that view. onCreate registers applyPendingState as
 * the show listener, which replays the stored state on every show. The QR bitmap is built off the
 * main thread and then set on the main thread.
 */
package com.belbevio.muse.desktop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

public class ForceExitDialog extends FullScreenDialog {

    private MuseTextView contentText;
    private MuseTextView exitButton;
    private View qrcodeLayout;
    private ImageView qrcodeImage;
    private ForceExitListener listener;
    private View networkButton;

    /**
     * networkShown, exitShown, qrContent and contentMessage hold requests made before onCreate,
     * while the view fields are still null, so that applyPendingState can apply them on show.
     */
    private boolean networkShown = false;
    private boolean exitShown = false;
    private String qrContent;
    private String contentMessage;

    public ForceExitDialog(Context context) {
        super(context);
    }

    /**
     * Converts 164dp to pixels for the current display and passes the first argument, that size
     * and the black colour resource to BitmapLoader.decodeBitmap.
     */
    private Bitmap generateQrBitmap(String s, String qrCodeText) {
        int size = DensityUtils.dpToPx(getContext(), 164.0F);
        return BitmapLoader.decodeBitmap(
                s,
                size,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_black)
        );
    }

    // Applies state that was set before the views existed.
    private void applyPendingState(DialogInterface dialogInterface) {
        contentText.setText(contentMessage);
        // setQrContent only stores the text, so the QR code is loaded here, at show time; a null
        // or empty value leaves the QR layout as the layout file sets it.
        if (!TextUtils.isEmpty(qrContent)) {
            loadQrCode(qrContent);
        }
        if (networkShown) {
            networkButton.setVisibility(View.VISIBLE);
        }
        if (exitShown) {
            exitButton.setTextFromResource(R.string.confirm_reboot_now);
        }
    }

    private void onNetworkClick(View v) {
        if (listener != null) {
            listener.onNetwork();
        }
    }

    private void onExitClick(View v) {
        if (listener != null) {
            listener.onExit();
        }
    }

    // Consumes the click; the dialog is not cancelable.
    private void onBackgroundClick(View v) {
    }

    // Consumes the click so it does not reach the background.
    private static void onContentClick(View v) {
    }

    /**
     * Builds the bitmap on the io scheduler and switches to the main thread before the observer
     * touches any views, since views must be changed on the UI thread.
     */
    private void loadQrCode(String qrText) {
        Observable.just(qrText)
                .subscribeOn(Schedulers.io())
                .map(s -> generateQrBitmap(qrText, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showQrBitmap(bitmap);
                    }

                    void showQrBitmap(Bitmap bitmap) {
                        // The QR layout is made visible only after a bitmap arrives, not while it
                        // is being built.
                        qrcodeImage.setImageBitmap(bitmap);
                        qrcodeLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed build is only logged; the QR layout's visibility is not
                        // changed.
                        Logger2.error(
                                "qrcodeDialog showQrcode error %s",
                                e.getLocalizedMessage()
                        );
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Before onCreate networkButton is null, so only the flag is set and applyPendingState shows
     * the button later.
     */
    public void showNetworkButton() {
        networkShown = true;
        if (networkButton != null) {
            networkButton.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(ForceExitListener listener) {
        this.listener = listener;
    }

    public void setQrContent(String content) {
        qrContent = content;
    }

    public void showExitButton() {
        exitShown = true;
        if (null != exitButton) {
            exitButton.setTextFromResource(R.string.confirm_reboot_now);
        }
    }

    public void setContentText(String msg) {
        contentMessage = msg;
        if (contentText != null) {
            contentText.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.ott_dialog_force_exit_app, null));
        findViewById(R.id.layout_background).setOnClickListener(this::onBackgroundClick);
        findViewById(R.id.layout_content).setOnClickListener(ForceExitDialog::onContentClick);
        // With cancelable false, the back key does not cancel the dialog.
        this.setCancelable(false);
        exitButton = findViewById(R.id.button_exit);
        exitButton.setOnClickListener(this::onExitClick);
        // Gives the exit button initial focus so that key navigation starts on it.
        exitButton.requestFocus();
        networkButton = findViewById(R.id.button_network);
        networkButton.setOnClickListener(this::onNetworkClick);
        qrcodeLayout = findViewById(R.id.layout_qrcode);
        qrcodeImage = findViewById(R.id.image_qrcode);
        contentText = findViewById(R.id.text_content);
        // Registered after every view field is assigned, because applyPendingState dereferences
        // them without null checks.
        this.setOnShowListener(this::applyPendingState);
    }

    public interface ForceExitListener {
        void onExit();

        void onNetwork();
    }
}
