/*
 * Tradition-style quick-search screen on top of the OTT quick-search fragment. It supplies layouts
 * and singer and song cell sizes in density-scaled pixels. The padding returned when the debug
 * flag is set is computed from those sizes and the presenter's row counts, so the size getters and
 * the padding must stay consistent.
 */
package com.belbevio.muse.desktop.ui.tradition.quicksearch;

import android.os.Bundle;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.huiaichang.sdm.desktop.R;

public class TraditionQuickSearchFragment extends OttQuickSearchFragment {

    public static TraditionQuickSearchFragment newInstance() {
        TraditionQuickSearchFragment fragment = new TraditionQuickSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_quick_search_fragment;
    }

    @Override
    public int getSingerItemHeight() {
        return DensityUtils.dpToPx(application, 123.0F);
    }

    @Override
    public int getSongListHeight() {
        // A 54 dp song row plus 3 dp above and below, converted term by term.
        return DensityUtils.dpToPx(application, 3.0F) * 2
                + DensityUtils.dpToPx(application, 54.0F);
    }

    @Override
    public int getSingerItemWidth() {
        return DensityUtils.dpToPx(application, 117.0F);
    }

    @Override
    public int getSingerItemLayout() {
        return R.layout.tradition_quick_search_singer_list_item_view;
    }

    @Override
    public int getSingerPageSize() {
        // 92 dp less 5 dp on each side. For example, if dpToPx gives 184 and 10, the result is
        // 164.
        return DensityUtils.dpToPx(application, 92.0F) - DensityUtils.dpToPx(application, 5.0F) * 2;
    }

    @Override
    protected int[] getSongItemPadding() {
        if (FeatureFlags.isDebugFlag()) {
            // The second entry stacks 116 dp, the singer rows and the song rows. For example, with
            // 2 singer rows and 3 song rows it is about 116 + 2×123 + 3×60 dp.
            return new int[]{0, DensityUtils.dpToPx(application, 116.0F) + getSingerItemHeight() * searchPresenter.getPageRows()
                    + getSongListHeight() * searchPresenter.getSongPageRows(), DensityUtils.dpToPx(application, 20.0F), 0};
        } else {
            // This value is fixed and does not depend on row counts.
            return new int[]{0, 0, DensityUtils.dpToPx(application, 352.0F), DensityUtils.dpToPx(application, 105.0F)};
        }
    }

    @Override
    public int getSongItemLayout() {
        return R.layout.tradition_song_list_item_view;
    }
}
