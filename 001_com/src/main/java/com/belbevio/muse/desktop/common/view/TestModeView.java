/*
 * A test-mode banner that inflates its layout, optionally shows a formatted date line, and is
 * toggled with show, hide or setFullscreen. The date line is decided once, in initView, from the
 * showExpiry attribute and global FeatureFlags values, so later flag changes do not refresh it.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.FeatureFlags;
import com.huiaichang.sdm.desktop.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TestModeView extends ConstraintLayout {
	private boolean showExpiry = true;

	public TestModeView(Context context) {
		this(context, null);
	}

	public TestModeView(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public TestModeView(Context context, AttributeSet set, int style) {
		super(context, set, style);
		initView(set);
	}

	// ======================================================
	// initialize
	//   - set up views
	// ======================================================
	private void initView(AttributeSet set) {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_test_mode, this, true);

		// Attribute index 0 of the TestModeView styleable sets showExpiry; with no attributes, or
		// when that attribute is absent, the default true stays.
		if (set != null) {
			TypedArray attr = getContext()
					.obtainStyledAttributes(set, R.styleable.TestModeView);
			showExpiry = attr.getBoolean(0, true);
			attr.recycle();
		}

		MuseTextView expiredText = findViewById(R.id.text_expired);

		// The date line shows only when expiry checking is on, this view allows it and
		// startTimestamp is positive; otherwise GONE removes it from the layout.
		if (FeatureFlags.songConfig.auth.checkExpires && showExpiry && FeatureFlags.startTimestamp > 0) {
			// startTimestamp is read as epoch milliseconds and formatted year.month.day in the
			// default locale, then passed as the only argument of test_mode_expired_date.
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
			expiredText.setTextFromResource(R.string.test_mode_expired_date,
					new Object[]{format.format(Long.valueOf(FeatureFlags.startTimestamp))});
			expiredText.setVisibility(VISIBLE);
		} else {
			expiredText.setVisibility(GONE);
		}
	}

	/**
	 * 顯示測試模式
	 * >> 公開方法
	 */
	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * 隱藏測試模式
	 * >> 公開方法
	 */
	public void hide() {
		setVisibility(GONE);
	}

    /** The test-mode readout is shown over the full-screen video only. */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            show();
        } else {
            hide();
        }
    }
}
