/*
 * Holds one named slot with a raw value and a normalized value, and can read either as an integer
 * after removing percent signs.
 */
package com.belbevio.muse.ifly.bean;

import android.text.TextUtils;

public class AiuiSlot {

    private String name;
    private String value;
    private String normValue;

    public String getName() {
        return name;
    }

    public String getNormValue() {
        return normValue;
    }

    /**
     * Removes every '%' before parsing, so "50%" gives 50. A null or unparseable value gives -1,
     * the same result as a literal "-1".
     */
    public int getNormValueInt() {
        if (normValue == null) {
            return -1;
        }
        String tmp = normValue.replace("%", "");
        try {
            return Integer.parseInt(tmp);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * The value must be non-null here, because the replace call sits outside the try block.
     */
    public int getValueInt() {
        String tmp = value.replace("%", "");
        try {
            return Integer.parseInt(tmp);
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(value);
    }

    /**
     * This is an exact, case-sensitive comparison, and this slot's own name must be non-null.
     */
    public boolean isMatch(String name) {
        return this.name.equals(name);
    }

}
