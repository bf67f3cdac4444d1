/*
 * A titled button that inflates a title and an OttTextButton, takes both texts from TitleButton
 * styleable attributes, and routes the inner button's clicks to the listener given to
 * setOnClickListener.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.view.button.OttTextButton;
import com.huiaichang.sdm.desktop.R;

/**
 * 帶標題的Button
 */
public class TitleButton extends RelativeLayout {
	private View.OnClickListener clickListener;

	public TitleButton(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public TitleButton(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.title_button, this, true);

		TextView textView = findViewById(com.player.sc.R.id.title);
		OttTextButton button = findViewById(R.id.button);
		button.setOnClickListener(this::onButtonClick);

		TypedArray attr = getContext()
				.obtainStyledAttributes(set, R.styleable.TitleButton);

		// Index 1 holds the title text resource and index 0 holds the button text resource.
		textView.setText(attr.getResourceId(1, 0));
		button.setText(attr.getResourceId(0, 0));
		attr.recycle();
	}

	private void onButtonClick(View view) {
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

	/**
	 * The listener is stored instead of being attached to this layout, so only clicks on the inner
	 * button reach it, and that button is passed as the view.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}
}
