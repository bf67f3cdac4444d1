/*
 * Static setters for the three package-visible injected fields of a HomeTplFragment. Each one only
 * assigns the given object, so they must run before the fragment's initData reads those fields.
 */
package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.SkinBannerRepository;
import com.belbevio.muse.desktop.feature.template.BannerImageLoader;

public final class HomeTplFragmentInjector {
  public static void setVisibilityNotifier(HomeTplFragment instance,
      PlayerManager2 visibilityNotifier) {
    instance.visibilityNotifier = visibilityNotifier;
  }

  public static void setHomeRepository(HomeTplFragment instance,
      SkinBannerRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }

  public static void setTemplateStore(HomeTplFragment instance, BannerImageLoader templateStore) {
    instance.templateStore = templateStore;
  }
}
