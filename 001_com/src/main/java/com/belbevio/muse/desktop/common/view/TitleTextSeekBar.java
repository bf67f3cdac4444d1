/*
 * Wraps a TextSeekBar under a title, reading the layout orientation from attribute index 2, the
 * title from index 1 and the percent flag from index 0. The inner bar's progress events pass
 * through dispatchProgress to a replaceable listener, so they follow TextSeekBar's rules: only
 * focused changes and touch releases are reported.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiaichang.sdm.desktop.R;

/**
 * 帶標題的TextSeekBar
 */
public class TitleTextSeekBar extends LinearLayout {
	private final TextSeekBar seekBar;
	private TextSeekBar.ProgressListener progressListener;

	public TitleTextSeekBar(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public TitleTextSeekBar(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);

		TypedArray attr = getContext()
				.obtainStyledAttributes(set, R.styleable.TitleTextSeekBar);

		boolean vert = attr.getBoolean(2, false);
		LayoutInflater.from(getContext()).inflate(vert ? R.layout.title_vert_text_seekbar
				: R.layout.title_hori_text_seekbar, this, true);

		TextView textView = findViewById(com.player.sc.R.id.title);
		seekBar = findViewById(R.id.text_seekbar);
		seekBar.setOnSeekBarChangeListener(progress -> dispatchProgress(progress));
		textView.setText(attr.getResourceId(1, 0));
		seekBar.setShowPercent(attr.getBoolean(0, false));
		attr.recycle();
	}

	private void dispatchProgress(int progress) {
		if (progressListener != null) {
			progressListener.onProgressChanged(progress);
		}
	}

	public void setOnSeekBarChangeListener(TextSeekBar.ProgressListener listener) {
		progressListener = listener;
	}

	/**
	 * This goes straight to the inner bar, so the listener hears the change only if that bar has
	 * focus.
	 */
	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}
}
