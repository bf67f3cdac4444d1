/*
 * A seek bar with a value label that follows the thumb. Every progress change schedules
 * updateText, which writes the value, with an optional percent sign, and moves the label over the
 * thumb position. The ProgressListener hears changes made while the bar has focus and every end of
 * a touch drag, so a setProgress on an unfocused bar moves the label but does not notify the
 * listener.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belbevio.muse.desktop.DensityUtils;
import com.huiaichang.sdm.desktop.R;

public class TextSeekBar extends LinearLayout {
	public interface ProgressListener {
		void onProgressChanged(int progress);
	}

	// ================================================================================
	// member variables
	//   - component views
	// ================================================================================
	private TextView percentText;
	private SeekBar seekBar;
	private boolean showPercent;

	// ================================================================================
	// member variables
	//   - listeners
	// ================================================================================
	private ProgressListener progressListener;

	// padding
	private float padding = DensityUtils.dpToPx(getContext(), 15.0F);

	public TextSeekBar(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public TextSeekBar(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);

		LayoutInflater.from(getContext()).inflate(R.layout.text_seekbar, this, true);

		percentText = findViewById(R.id.seek_text);
		seekBar = findViewById(R.id.seekbar);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				postUpdateText();
				if (seekBar.hasFocus()) {
					if (progressListener != null) {
						progressListener.onProgressChanged(seekBar.getProgress());
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (progressListener != null) {
					progressListener.onProgressChanged(seekBar.getProgress());
				}
			}
		});
	}

	/**
	 * Deferred with post, so the label update runs later on the UI thread instead of inside the
	 * seek bar callback.
	 */
	private void postUpdateText() {
		percentText.post(() -> updateText());
	}

	private void updateText() {
		int progress = seekBar.getProgress();
		String text = progress + (showPercent ? "%" : "");
		percentText.setText(text);

		float textWidth = percentText.getWidth();
		float seekBarLeft = seekBar.getLeft();
		// This is the pixel width of one progress unit across the inset track. Example: width 330,
		// padding 15 and max 100 give 3; at progress 50 with a 40-pixel label and left 0, newLeft
		// = 0 - 20 + 15 + 150 = 145, which centres the label over that point.
		float seekBarTrackWidth = (seekBar.getWidth() - padding * 2) / seekBar.getMax();

		float progressFactor = seekBarTrackWidth * progress;
		float newLeft = seekBarLeft - textWidth / 2 + padding + progressFactor;

		percentText.setX(newLeft);
	}

	public int getProgress() {
		return seekBar.getProgress();
	}

	public void setOnSeekBarChangeListener(ProgressListener listener) {
		progressListener = listener;
	}

	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}

	/**
	 * The new setting shows from the next progress change on; the text is not refreshed here.
	 */
	public void setShowPercent(boolean showPercent) {
		this.showPercent = showPercent;
	}
}
