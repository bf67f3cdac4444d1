/*
 * Pairs a ModuleAction with an enabled flag, both fixed at construction and exposed read-only.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.feature.template.ModuleAction;

public class ModuleActionState {

    private ModuleAction action;
    private boolean enabled;

    public ModuleActionState(ModuleAction action, boolean enabled) {
        this.action = action;
        this.enabled = enabled;
    }

    public ModuleAction getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
