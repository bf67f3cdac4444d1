/*
 * A search bar base class that only holds the listener for search requests over a row range;
 * subclasses create it through the protected constructor.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SearchBar extends ConstraintLayout {
	public interface SearchListener
	{
		void onSearch(String text, int beginRow, int endRow);
	}

	private SearchListener searchListener;
	public void setOnSearchListener(SearchListener listener) {
		this.searchListener = listener;
	}

	/**
	 * Protected, so only subclasses can call it.
	 */
	protected SearchBar(Context context) {
		super(context);
	}
}
