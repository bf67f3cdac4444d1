/*
 * Wraps one boolean set in the constructor and read through its getter.
 */
package com.belbevio.muse.desktop;

public class BooleanHolder {

    private boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
