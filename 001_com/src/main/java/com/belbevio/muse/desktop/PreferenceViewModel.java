/*
 * Exposes the custom marquee text as one setting, reading and writing straight through the
 * MarqueeController with no copy kept here.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.ViewModel;

public class PreferenceViewModel extends ViewModel {

    MarqueeController settingsStore;

    public PreferenceViewModel() {
    }

    public String getSetting() {
        return settingsStore.getCustomMarquee();
    }

    public void setSetting(String value) {
        settingsStore.setCustomMarquee(value);
    }

}
