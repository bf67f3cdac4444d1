/*
 * Mutable String holder; isEmpty uses TextUtils.isEmpty, so it is true both when the value is null
 * and when it has zero length.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

public class StringBox {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String string) {
        this.value = string;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }

}
