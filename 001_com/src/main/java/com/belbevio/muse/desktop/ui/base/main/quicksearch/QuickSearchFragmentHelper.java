/*
 * Sets a search fragment's public presenter field from outside the instance through one static
 * call.
 */
package com.belbevio.muse.desktop.ui.base.main.quicksearch;

import com.belbevio.muse.desktop.PreloadManager;

public final class QuickSearchFragmentHelper {
  public static void setPresenter(QuickSearchFragment instance, PreloadManager presenter) {
    instance.presenter = presenter;
  }
}
