/*
 * A titled switch: the title comes from index 0 of the TitleSwitch styleable, and the switch's
 * changes are forwarded to one replaceable listener.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huiaichang.sdm.desktop.R;

/**
 * 帶標題的Switch
 */
public class TitleSwitch extends RelativeLayout {
	private CompoundButton.OnCheckedChangeListener checkListener;

	public TitleSwitch(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public TitleSwitch(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.title_switch, this, true);

		TextView textView = findViewById(com.player.sc.R.id.title);

		TypedArray attr = getContext()
				.obtainStyledAttributes(set, R.styleable.TitleSwitch);

		textView.setText(attr.getResourceId(0, 0));
		attr.recycle();

		// The switch's own listener is fixed here; outside code sets checkListener instead, so the
		// listener can be swapped without touching the switch.
		switcher = findViewById(R.id.switcher);
		switcher.setOnCheckedChangeListener((buttonView, isChecked) -> dispatchCheckChanged(buttonView, isChecked));
	}

	private void dispatchCheckChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkListener != null) {
			checkListener.onCheckedChanged(buttonView, isChecked);
		}
	}

	private SwitchCompat switcher;

	/**
	 * A change made here also reaches checkListener, because the switch reports each state change
	 * to its listener.
	 */
	public void setChecked(boolean checked) {
		switcher.setChecked(checked);
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		checkListener = listener;
	}
}
