package com.belbevio.muse.desktop.ui.base.main.setting;

import com.belbevio.muse.desktop.SettingsViewModel;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.huiaichang.sdm.desktop.R;

public abstract class SettingFragment extends BaseEventFragment {

    public SettingsViewModel settingViewModel;

    @Override
    public void initLazyViews() {

    }

    /**
     * Binds the page's setting items to what they open. Runs each time the page shows (after its
     * lazy views), so the shared item factory acts for the page on top, also after a sub-page closes.
     */
    public void bindSettingActions() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        bindSettingActions();
    }

    @Override
    public void initViews() {
        // Loaded here rather than in initLazyViews, so settingViewModel is set once the views are
        // initialised.
        settingViewModel = getViewModel(SettingsViewModel.class);
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_settings;
    }

    @Override
    public void initData() {

    }

    /**
     * Back is always consumed here; when the base class does not handle it, any open dialog is
     * dismissed instead.
     */
    @Override
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            dismissDialog();
        }
        return true;
    }
}
