/*
 * Draws a breadcrumb trail of page names and turns its clicks into fragment navigation on a host
 * fragment. setPages rebuilds one text view per RouterPage: earlier entries open their page, the
 * second-to-last entry and the back image go back, and the last entry gets no listener.
 * setPageHost must be called before any click, since goBack and openPage use the host without a
 * null check.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.common.bean.RouterPage;
import me.yokeyword.fragmentation.ISupportFragment;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

public class RouterView extends LinearLayout {
	private ImageView backImage;
	private LinearLayout container;
	private BaseFragment pageHost;

	public RouterView(Context context, AttributeSet set) {
		this(context, set, 0);
	}

	public RouterView(Context context, AttributeSet set, int defStyleAttr) {
		super(context, set, defStyleAttr);
		initView(set);
	}

	//============================
	// go back
	//============================
	private void goBack() {
		// The back image and the previous crumb both end here and delegate to the host's
		// dismissDialog.
		pageHost.dismissDialog();
	}

	//============================
	// view setup
	//============================
	private void initView(AttributeSet set) {
		LayoutInflater.from(getContext()).inflate(R.layout.view_router, this, true);
		setOrientation(HORIZONTAL);

		backImage = findViewById(R.id.image_back);
		container = findViewById(R.id.router_container);
	}

	//============================
	// callbacks
	//============================
	private void onBackClick(View view) {
		goBack();
	}
	/**
	 * When the page class name contains HomePagerFragment, the second fragment in the host's
	 * fragment manager is treated as the home page, and a new instance of its own class is started
	 * from it with true. Nothing happens if the manager is null or holds fewer than two fragments.
	 * Any other page is started on the host with false.
	 */
	private void openPage( RouterPage page ){
		if( page.getFragmentClass().getName().contains("HomePagerFragment")){

			if(pageHost.getFragmentManager() != null){

				List<Fragment> fragmentList = pageHost.getFragmentManager().getFragments();
				if( fragmentList.size() > 1 ){
					BaseFragment homePage = (BaseFragment)fragmentList.get(1);
					homePage.startFragment(newPage(homePage.getClass()), true);
				}
			}
		}else {
			pageHost.startFragment(newPage(page.getFragmentClass()), false);
		}
	}

	/**
	 * Creates the page by reflection, so every page class needs an accessible no-argument
	 * constructor; any reflection failure becomes an IllegalStateException naming the class.
	 */
	private static ISupportFragment newPage(Class<?> pageClass) {
		try {
			return (ISupportFragment) pageClass.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("can't open page " + pageClass.getName(), e);
		}
	}

	private void onPageClick(RouterPage page, View view) {
		openPage( page );
	}

	private void onPreviousClick(View view) {
		goBack();
	}

	//============================
	// public functions
	//============================
	public void setPageHost(BaseFragment host) {
		this.pageHost = host;
	}

	public void setPages(List<RouterPage> pages) {
		// Old crumbs are cleared so that repeated calls replace the trail instead of appending to
		// it.
		container.removeAllViews();

		for (int index = 0; index < pages.size(); ++index) {
			RouterPage page = pages.get(index);

			MuseTextView text = new MuseTextView(getContext());
			text.setFocusable(false);
			text.setSupportDoubleLang(true);
			text.setDoubleLangNewLine(false);
			text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(getContext(), 16f));
			text.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));

			StringBuffer buffer = new StringBuffer();
			buffer.append(page.getName());
			// Example with pages A, B, C, D: the texts read "A / ", "B / ", "C / ", "D"; A and B
			// open their pages, C goes back and D has no listener. A page with an empty name gets
			// no separator.
			if (index < pages.size() - 1 && !page.getName().isEmpty()) {
				buffer.append(" / ");
			}
			text.setText(buffer);

			if (index < pages.size() - 2) {
				text.setOnClickListener(v -> onPageClick(page, v));
			} else if (index == pages.size() - 2) {
				text.setOnClickListener(v -> onPreviousClick(v));
			}
			// The back image gets its listener only when the list is non-empty.
			if (index == 0) {
				backImage.setOnClickListener(v -> onBackClick(v));
			}

			container.addView(text);
		}
	}
}
