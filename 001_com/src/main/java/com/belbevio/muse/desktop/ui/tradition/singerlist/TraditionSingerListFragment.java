/*
 * Traditional-style singer list built on OttSingerListFragment: static factories put flags in the
 * argument bundle for the parent to read, and the overrides set the layouts, item size, focus
 * hand-off and a padding array whose debug-build value follows the presenter's page state.
 */
package com.belbevio.muse.desktop.ui.tradition.singerlist;

import android.os.Bundle;
import android.view.View;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.singerlist.OttSingerListFragment;
import com.huiaichang.sdm.desktop.R;

/**
 * 歌手
 */
public class TraditionSingerListFragment extends OttSingerListFragment {


    /**
     * 歌手分地区和类型
     */
    public static TraditionSingerListFragment newInstanceWithAreaType() {
        TraditionSingerListFragment fragment = new TraditionSingerListFragment();
        Bundle bundle = new Bundle();
        // The flag goes only into the bundle; unlike the other factory, no title is set here.
        bundle.putBoolean("enable_singer_area_and_type",true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TraditionSingerListFragment newGcwInstance() {
        TraditionSingerListFragment fragment = new TraditionSingerListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("singer_gcw",true);
        fragment.setTitleResId(R.string.page_gcw);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 处理焦点
     */
    @Override
    public void onFocusStateChanged(boolean hasFocus) {
        // Only gaining focus is handled: it moves to the tab when that view exists and is visible,
        // otherwise the router view is made non-focusable; losing focus does nothing.
        if(hasFocus){
            if(tab != null && View.VISIBLE == tab.getVisibility()){
                tab.requestFocus();
            }else {
                findView(R.id.router_view).setFocusable(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_singer_list_fragment;
    }

    @Override
    public void initData() {
         super.initData();
    }

    @Override
    public int getItemHeight() {
        return DensityUtils.dpToPx(application, FeatureFlags.isReleaseBuild()?145.0F:138.0F);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.tradition_singer_list_item_view;
    }


    @Override
    public int getItemWidth() {
        // Each 5dp term is converted separately, so at density 2 this is 192 - 10*2 = 172 pixels.
        return DensityUtils.dpToPx(application, 96.0F)-DensityUtils.dpToPx(application,5.0F)*2;
    }

    @Override
    protected int[] getPadding() {
        // In debug builds the second entry tracks content: at density 1 with a 138dp item and a
        // page size of 4 on the first page it is 103 + 29 + 138*4 = 684 pixels.
        return FeatureFlags.isDebugFlag()?new int[]{
                0,
                DensityUtils.dpToPx(application,103.0F) + (singerListPresenter.isFirstPage()?DensityUtils.dpToPx(application,29.0F):0)+ getItemHeight()*(singerListPresenter.getPageSize()),
                DensityUtils.dpToPx(application,20.0F),
                0
        }: new int[]{
                0,
                0,
                DensityUtils.dpToPx(application,352.0F),
                DensityUtils.dpToPx(application,105.0F)
        };
    }
}
