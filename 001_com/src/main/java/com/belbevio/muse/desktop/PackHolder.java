/*
 * Wraps a Pack given to the constructor and returns it through a getter.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pack;

public class PackHolder {

    private Pack pack;

    public PackHolder(Pack pack) {
        this.pack = pack;
    }

    public Pack getPack() {
        return pack;
    }
}
