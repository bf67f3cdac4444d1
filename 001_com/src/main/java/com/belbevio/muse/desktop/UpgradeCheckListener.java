package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pack;

/**
 * What an upgrade check found.
 */
public interface UpgradeCheckListener {
    void onNoUpgrade();

    void onUpgrade(Pack pack);

    void onError(String message);
}
