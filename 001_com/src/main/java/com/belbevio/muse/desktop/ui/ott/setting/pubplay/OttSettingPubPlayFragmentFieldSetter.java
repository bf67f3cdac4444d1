/*
 * Writes the package-private component, viewModel and settings fields of OttSettingPubPlayFragment
 * from outside the class. settings must be set before the add button is clicked, because
 * onAddClick calls it. onViewCreated replaces viewModel.
 */
package com.belbevio.muse.desktop.ui.ott.setting.pubplay;

import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.SettingsNavigator;
import com.belbevio.muse.desktop.CloudSongViewModel;

public final class OttSettingPubPlayFragmentFieldSetter {
    public static void setComponent(OttSettingPubPlayFragment target, PreloadManager value){
        target.component = value;
    }

    public static void setViewModel(OttSettingPubPlayFragment target, CloudSongViewModel value){
        target.viewModel = value;
    }

    public static void setSettings(OttSettingPubPlayFragment target, SettingsNavigator value){
        target.settings = value;
    }
}
