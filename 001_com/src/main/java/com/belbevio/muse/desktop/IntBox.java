/*
 * Holds one int in a public field that callers read and write directly.
 */
package com.belbevio.muse.desktop;

public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }
}
