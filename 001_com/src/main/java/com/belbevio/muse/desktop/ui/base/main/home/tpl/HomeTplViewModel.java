/*
 * Holds a banner repository and a config manager, both filled in by HomeTplViewModelInjector, and
 * has no other behavior.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.SysConfigManager;

public class HomeTplViewModel extends ViewModel {
    SkinBannerRepository repository;
    SysConfigManager appConfig;
}
