/*
 * Sets a playlist fragment's public presenter field from outside the instance through one static
 * call.
 */
package com.belbevio.muse.desktop.ui.base.main.playlist;

import com.belbevio.muse.desktop.PreloadManager;

public final class PlayListFragmentHelper {
  public static void setPresenter(PlayListFragment instance, PreloadManager presenter) {
    instance.presenter = presenter;
  }
}
