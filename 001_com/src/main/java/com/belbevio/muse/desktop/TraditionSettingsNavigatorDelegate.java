/*
 * Behaves as SettingsRouter except that getPageClass returns KtvTraditionHomePagerFragment, so
 * resetPages roots the navigator's page list at that fragment; onSkinReady selects it when
 * useTraditionHome holds.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsTreeBase;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;

public class TraditionSettingsNavigatorDelegate extends SettingsRouter{

    public TraditionSettingsNavigatorDelegate(SettingsTreeBase settingsTree) {
        super(settingsTree);
    }

    @Override
    public Class<?> getPageClass(){
        return KtvTraditionHomePagerFragment.class;
    }
}
