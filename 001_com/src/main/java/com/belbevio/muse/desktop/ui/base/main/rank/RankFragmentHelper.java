/*
 * Sets a rank fragment's public presenter field through one static call.
 */
package com.belbevio.muse.desktop.ui.base.main.rank;

import com.belbevio.muse.desktop.PreloadManager;

public final class RankFragmentHelper {
  public static void setPresenter(RankFragment instance, PreloadManager presenter) {
    instance.presenter = presenter;
  }
}
