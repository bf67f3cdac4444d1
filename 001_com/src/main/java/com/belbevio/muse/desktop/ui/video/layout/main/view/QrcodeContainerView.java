/*
 * Holds two stacked QR views in a frame and keeps at most one of them visible: a plain one fed a
 * string, and a second one used when a MobileQrcode reports isTsMobileQrcode. The fullscreen flag
 * picks the large or small size each time a code is set. Expand and collapse also resize the
 * showing view and, when playback is allowed, change the end margin.
 */
package com.belbevio.muse.desktop.ui.video.layout.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;

public class QrcodeContainerView extends FrameLayout {

    private MobileQrcodeView mobileQrcodeView;
    private TsQrcodeView tsQrcodeView;

    private boolean fullscreen;

    public QrcodeContainerView(Context context) {
        this(context, null);
    }

    public QrcodeContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrcodeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // expandLayout and collapseLayout later cast the current params to
        // ConstraintLayout.LayoutParams. By then the container must hold params from a
        // ConstraintLayout parent, not these.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mobileQrcodeView = new MobileQrcodeView(context);
        mobileQrcodeView.hide();
        addView(mobileQrcodeView);

        tsQrcodeView = new TsQrcodeView(context);
        tsQrcodeView.hideView();
        addView(tsQrcodeView);
    }

    public void expandLayout() {
        fullscreen = true;

        // The visible child decides which view is resized. When neither is visible, the second
        // view is enlarged anyway.
        if (mobileQrcodeView.getVisibility() == VISIBLE) {
            mobileQrcodeView.applyLargeSize();
        } else {
            tsQrcodeView.enlarge();
        }

        if (FeatureFlags.isPlaybackAllowed()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
            // A 25 dp end margin in full screen, against 6 dp in collapseLayout.
            params.setMarginEnd(DensityUtils.dpToPx(getContext(), 25.0F));
            setLayoutParams(params);
        }
    }

    public void collapseLayout() {
        fullscreen = false;

        if (mobileQrcodeView.getVisibility() == VISIBLE) {
            mobileQrcodeView.applySmallSize();
        } else {
            tsQrcodeView.shrink();
        }

        if (FeatureFlags.isPlaybackAllowed()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
            params.setMarginEnd(DensityUtils.dpToPx(getContext(), 6.0F));
            setLayoutParams(params);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Only stores the flag for later setQrcode calls. The current sizes and margin stay as they
     * are.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setQrcode(MobileQrcode mobileQrcode) {
        // A null code hides both children but leaves the container itself visible.
        if (mobileQrcode == null) {
            mobileQrcodeView.hide();
            tsQrcodeView.hideView();
            return;
        }

        if (mobileQrcode.isTsMobileQrcode()) {
            mobileQrcodeView.hide();
            tsQrcodeView.show(mobileQrcode, fullscreen);
            tsQrcodeView.showView();
        } else {
            tsQrcodeView.hideView();
            mobileQrcodeView.setQrcode(mobileQrcode.qrcode);
            if (fullscreen) {
                mobileQrcodeView.applyLargeSize();
            } else {
                mobileQrcodeView.applySmallSize();
            }
            mobileQrcodeView.show();
        }
    }

    public void setQrcode(String simpleQrcode) {
        mobileQrcodeView.setQrcode(simpleQrcode);
        if (fullscreen) {
            mobileQrcodeView.applyLargeSize();
        } else {
            mobileQrcodeView.applySmallSize();
        }
        // Only the plain view is touched here. If it was already visible, the other view is
        // already hidden by the one-visible rule, so hiding it again is skipped.
        if (mobileQrcodeView.getVisibility() != VISIBLE) {
            tsQrcodeView.hideView();
            mobileQrcodeView.show();
        }
    }
}
