/*
 * A titled radio group built from attributes plus options added in code. Index 4 of its styleable
 * picks the vertical or horizontal layout and index 3 gives the title. addOptions then appends
 * radio buttons whose ids are their positions, so setChecked and the checked listener both work in
 * option indexes.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huiaichang.sdm.desktop.R;

/**
 * 帶標題的RadioGroup
 */
public class TitleRadioGroup extends ConstraintLayout {
	private final RadioGroup radioGroup;

	public TitleRadioGroup(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public TitleRadioGroup(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);

		TypedArray attr = getContext()
				.obtainStyledAttributes(set, R.styleable.TitleRadioGroup);
		boolean vert = attr.getBoolean(4, false);
		LayoutInflater.from(getContext()).inflate(vert ? R.layout.title_vert_radio_group :
				R.layout.title_hori_radio_group, this, true);

		TextView textView = findViewById(com.player.sc.R.id.title);
		textView.setText(attr.getResourceId(3, 0));
		radioGroup = findViewById(R.id.radio_group);
		attr.recycle();
	}

	private static void notifyChecked(CheckedListener listener, final RadioGroup group, final int checkedId) {
		listener.onChecked(checkedId);
	}

	/**
	 * 新增選項
	 *
	 * @param options option的資源id list
	 */
	public void addOptions(final Integer... options) {
		// Ids restart at 0 on each call: addOptions(a, b, c) gives ids 0, 1 and 2, so
		// setChecked(2) checks c and the listener later reports 2.
		for (int i = 0; i < options.length; i++) {
			final int resId = options[i];

			RadioButton button = new RadioButton(getContext());
			button.setId(i);
			button.setText(resId);
			radioGroup.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * index must be an id made by addOptions, because the result of the lookup is used without a
	 * null check; checking a button also fires the checked listener when the choice changes.
	 */
	public void setChecked(int index) {
		((RadioButton) radioGroup.findViewById(index)).setChecked(true);
	}

	/**
	 * Replaces any earlier listener; the listener receives only the checked id.
	 */
	public void setOnCheckedListener(final CheckedListener listener) {
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> notifyChecked(listener, group, checkedId));
	}

	public interface CheckedListener {
		void onChecked(int index);
	}
}
