/*
 * Delivers ready Pack objects, a finish signal, or an error message.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pack;

public interface PackCallback {

    void onFinish();

    void onPackReady(Pack pack);

    void onError(String error);
}
