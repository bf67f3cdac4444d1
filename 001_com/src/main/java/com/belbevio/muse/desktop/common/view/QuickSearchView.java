/*
 * A skinnable search button that inflates its own layout, sets a fixed background and exposes
 * setText and clearSearchText for its one text child. The skin helper is built and given the XML
 * attributes before initView runs, so the background set there is already registered with the
 * helper when applySkin is later called.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.huiaichang.sdm.desktop.R;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class QuickSearchView extends ConstraintLayout implements SkinCompatSupportable {
	MuseTextView searchText;
	private SkinCompatBackgroundHelper skinHelper;

	public QuickSearchView(Context context) {
		this(context, null);
	}

	public QuickSearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickSearchView(Context context, AttributeSet set, int defStyleAttr) {
		super(context, set, defStyleAttr);
		this.skinHelper = new SkinCompatBackgroundHelper(this);
		this.skinHelper.loadFromAttributes(set, defStyleAttr);
		this.initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_quick_search, this, true);
		this.setBackgroundResource(R.drawable.bg_button_quick_search);
		this.searchText = findViewById(R.id.button_search_text);
	}

	/**
	 * Both text methods do nothing when the layout has no button_search_text, because findViewById
	 * then leaves searchText null.
	 */
	public void clearSearchText() {
		if (this.searchText != null) {
			this.searchText.clearText();
		}
	}

	@Override
	public void applySkin() {
		if (this.skinHelper != null)
			this.skinHelper.applySkin();
	}

	/**
	 * Overridden so that every background change, including the one in initView, is also passed to
	 * the skin helper; the null check covers any call made before the helper is assigned.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		if (this.skinHelper != null)
			this.skinHelper.onSetBackgroundResource(resId);
	}

	public void setText(int resId)
	{
		if(this.searchText != null){
			this.searchText.setTextResId(resId);
		}
	}
}
