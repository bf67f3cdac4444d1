/*
 * Writes the package-private component and viewModel fields of OttAddPubPlayFragment from outside
 * the class. The fragment's onViewCreated later replaces viewModel with the result of
 * getViewModel.
 */
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.CloudSongViewModel;

public final class OttAddPubPlayFragmentFieldSetter {
    public static void setComponent(OttAddPubPlayFragment target, PreloadManager value){
        target.component = value;
    }

    public static void setViewModel(OttAddPubPlayFragment target, CloudSongViewModel value){
        target.viewModel = value;
    }
}
