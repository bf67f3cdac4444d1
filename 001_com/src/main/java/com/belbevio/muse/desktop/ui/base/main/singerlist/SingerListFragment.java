/*
 * Serves as the base for singer list pages, with subclasses supplying the singer type. Setup
 * fetches the shared view model and configures it with that type and fixed list sizes. It then
 * sets two flags from the page arguments and always resets the position.
 */
package com.belbevio.muse.desktop.ui.base.main.singerlist;

import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SingerViewModel;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.huiaichang.sdm.desktop.R;

public abstract class SingerListFragment extends BaseFragment {

    public PreloadManager singerViewModel;

    public SingerViewModel singerListPresenter;

    public SingerPagedAdapter singerAdapter;

    @Override
    public void initLazyViews() {

    }

    @Override
    public void initViews() {
        singerListPresenter = getViewModel(SingerViewModel.class);
        singerListPresenter.initialize(getSingerType(), FeatureFlags.ListSizes.ListSizesAlt.primary, FeatureFlags.ListSizes.ListSizesAlt.secondary);
        // Only the presence of each key counts, not its value. With no arguments neither flag is
        // set, so the view model keeps whatever it already held.
        if (getArguments() != null) {
            if (getArguments().containsKey("enable_singer_area_and_type")) {
                singerListPresenter.setLoading(true);
            } else {
                singerListPresenter.setLoading(false);
            }
            if (getArguments().containsKey("singer_gcw")) {
                singerListPresenter.setGcw(true);
            } else {
                singerListPresenter.setGcw(false);
            }
        }
        singerListPresenter.resetPosition();
    }

    public abstract int getSingerType();

    @Override
    protected int getTitleResId() {
        return R.string.page_singer;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }

}
