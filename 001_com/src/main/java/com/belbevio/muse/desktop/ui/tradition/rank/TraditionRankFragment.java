/*
 * Tradition-style ranking screen extending the OTT rank fragment. It supplies its own layouts and
 * row heights in density-scaled pixels. A compact layout is used unless the debug flag is set.
 * Under that flag, the window insets are computed from the song row height and the presenter's
 * song row count.
 */
package com.belbevio.muse.desktop.ui.tradition.rank;

import android.os.Bundle;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionRankFragment extends OttRankFragment {

    public static TraditionRankFragment newInstance() {
        TraditionRankFragment fragment = new TraditionRankFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_rank_fragment;
    }

    @Override
    public int getRankListHeight() {
        // A 92 dp rank row plus 5 dp on each side.
        return DensityUtils.dpToPx(application, 5.0F) * 2
                + DensityUtils.dpToPx(application, 92.0F);
    }


    @Override
    public int getSongItemLayout() {
        return R.layout.tradition_rank_list_song_item_view;
    }

    @Override
    public int getRankItemLayout() {
        return R.layout.tradition_rank_list_item_view;
    }

    @Override
    protected boolean isCompactLayout() {
        // True in every case except when the debug flag is set.
        return FeatureFlags.isDebugFlag() ? false : true;
    }

    @Override
    public int getSongListHeight() {
        // A 44 dp song row plus 3 dp above and below. For example, if dpToPx gives 88 and 6, the
        // height is 100.
        return DensityUtils.dpToPx(application, 3.0F) * 2
                + DensityUtils.dpToPx(application, 44.0F);
    }

    @Override
    protected int[] getWindowInsets() {
        if (FeatureFlags.isDebugFlag()) {
            // The second entry is 113 dp plus one song row height per page row. For example, 4
            // rows add about 4×50 dp.
            return new int[]{0, DensityUtils.dpToPx(application, 113.0F) + getSongListHeight() * rankPresenter2.getSongPageRows(),
                    DensityUtils.dpToPx(application, 20.0F), 0};
        } else {
            return new int[]{0, 0, DensityUtils.dpToPx(application, 30.0F), DensityUtils.dpToPx(application, 105.0F)};
        }
    }
}
