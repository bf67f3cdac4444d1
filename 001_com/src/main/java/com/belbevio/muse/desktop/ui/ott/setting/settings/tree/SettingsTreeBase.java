/*
 * Base for settings trees: the root is a SYSTEM_SETTING item with no children until a subclass's
 * buildTree fills them.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import com.belbevio.muse.desktop.SettingsPage;

public abstract class SettingsTreeBase {

    public SettingsItem root;

    public SettingsTreeBase(){
        root = new SettingsItem(SettingsPage.SYSTEM_SETTING);
    }

    public abstract void buildTree();

}
