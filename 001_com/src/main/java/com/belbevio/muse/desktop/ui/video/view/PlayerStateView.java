/*
 * An overlay that shows either a loading animation with a speed text, or an error image and
 * message with an optional close button. showLoading clears the error widgets before showing the
 * loader, and showError hides the loader first. The speed string is kept between setSpeed and
 * showLoading and is reset to empty by hideLoading.
 */
package com.belbevio.muse.desktop.ui.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.huiaichang.sdm.desktop.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 加载和错误处理
 */
public class PlayerStateView extends ConstraintLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private SVGAImageView loadingView;
    private TextView loadingText;
    private ImageView errorImage;
    private TextView errorText;
    private MuseTextView closeButton;

    /**
     * May be null; close clicks are then ignored.
     */
    private OnCloseListener listener;

    private boolean showButton;

    /**
     * Text shown under the loader. hideLoading empties it, so the next showLoading shows blank
     * text until setSpeed is called again.
     */
    private String speed;

    public PlayerStateView(Context context) {
        this(context, null);
    }

    public PlayerStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.ott_player_state_view, this);

        loadingView = findViewById(R.id.player_loading);
        loadingText = findViewById(R.id.text_loading);
        errorImage = findViewById(R.id.image_error);
        errorText = findViewById(R.id.text_error);
        closeButton = findViewById(R.id.button_close_play_while_download);
        closeButton.setOnClickListener(this::onCloseClicked);
        // Styleable index 0 gives the error text size in pixels, defaulting to 14dp converted. The
        // array is recycled right after the read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerStateView);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(0,
                        DensityUtils.dpToPx(getContext(), 14)));
        a.recycle();
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void hideLoading() {
        speed = "";
        loadingView.stopAnimation();
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    private void hideError() {
        errorImage.setVisibility(View.GONE);
        // Resource 0 drops the drawable, so the hidden image holds no bitmap.
        errorImage.setImageResource(0);
        errorText.setVisibility(GONE);
        closeButton.setVisibility(GONE);
    }

    public void showLoading() {
        hideError();

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(speed);
    }

    public void showError(String info) {
        hideLoading();
        errorImage.setImageResource(R.drawable.bg_video_download_error);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(info);

        // The close button appears only after setShowButton(true) and while
        // FeatureFlags.preferNewApi is false. showError never hides it; showLoading or hideAll
        // does.
        if (showButton && !FeatureFlags.preferNewApi) {
            closeButton.setVisibility(VISIBLE);
        }
    }

    public void hideAll() {
        hideLoading();
        hideError();
    }

    /**
     * The argument is treated as dp and converted to pixels before being applied.
     */
    public void setErrTextSize(int sizeDp) {
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dpToPx(getContext(), sizeDp));
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    /**
     * The text updates immediately, even while the loader is hidden.
     */
    public void setSpeed(String speed) {
        this.speed = speed;
        loadingText.setText(speed);
    }
}
