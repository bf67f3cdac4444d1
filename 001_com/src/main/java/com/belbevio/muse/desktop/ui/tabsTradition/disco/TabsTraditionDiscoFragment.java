/*
 * Adapts the traditional disco screen for use as a tab. After the base initData it moves the disco
 * container 150 dp from the left, and it reports fixed item dimensions of 198 by 279 to the base
 * class.
 */
package com.belbevio.muse.desktop.ui.tabsTradition.disco;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ui.tradition.disco.TraditionDiscoFragment;
import com.huiaichang.sdm.desktop.R;

public class TabsTraditionDiscoFragment extends TraditionDiscoFragment {

    public static TabsTraditionDiscoFragment newInstance() {
        TabsTraditionDiscoFragment fragment = new TabsTraditionDiscoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initData() {
        super.initData();
        // The cast requires container_disco's LayoutParams to be ConstraintLayout params; any
        // other parent type throws ClassCastException.
        View item_container = findView(R.id.container_disco);
        ConstraintLayout.LayoutParams item_b = (ConstraintLayout.LayoutParams) item_container.getLayoutParams();
        item_b.leftMargin = DensityUtils.dpToPx(application, 150.0F);
    }

    @Override
    protected int getItemWidth() {
        return 198;
    }

    @Override
    protected int getItemHeight() {
        return 279;
    }
}
