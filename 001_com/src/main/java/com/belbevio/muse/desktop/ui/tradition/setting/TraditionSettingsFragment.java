/*
 * Tradition-style settings page extending the OTT settings fragment. The factory packs the page
 * key and its items into the arguments and sets the title from the key. The list is a vertical
 * staggered grid whose column count depends on the release-build flag. The item layout, column
 * spacing and router padding are fixed values, and the padding switches on the debug flag.
 */
package com.belbevio.muse.desktop.ui.tradition.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.SettingsPage;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.huiaichang.sdm.desktop.R;

public class TraditionSettingsFragment extends OttSettingsFragment {

    public static TraditionSettingsFragment newInstance(SettingsPage key, SettingsItem[] items) {
        TraditionSettingsFragment fragment = new TraditionSettingsFragment();
        Bundle bundle = new Bundle();
        // The key is stored as a Serializable under "setting_key" and the items as a Parcelable
        // array under "settings". Readers of these arguments must use the same keys and types.
        bundle.putSerializable("setting_key", key);
        bundle.putParcelableArray("settings", items);
        fragment.setArguments(bundle);
        // The title is chosen from the key here, before the fragment is attached.
        fragment.setTitleResId(getPageTitleRes(key));
        return fragment;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.tradition_setting_item_layout;
    }

    @Override
    protected int getColumnSpacing() {
        return DensityUtils.dpToPx(application, 5.0F);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns in a release build and one otherwise. This flag is checked separately from
        // the debug flag used for padding.
        return new StaggeredGridLayoutManager(FeatureFlags.isReleaseBuild() ? 2 : 1, RecyclerView.VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_settings_fragment;
    }

    @Override
    protected int[] getRouterPadding() {
        if (FeatureFlags.isDebugFlag()) {
            // Unlike the other tradition screens, the second entry here is a constant 831 dp
            // rather than a value computed from row counts.
            return new int[]{0, DensityUtils.dpToPx(application, 831.0F), DensityUtils.dpToPx(application, 20.0F), 0};
        } else {
            return new int[]{0, 0, DensityUtils.dpToPx(application, 30.0F), DensityUtils.dpToPx(application, 105.0F)};
        }
    }
}
