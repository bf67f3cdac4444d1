/*
 * Plain data for one keyboard key, filled in by KeyXmlParser and drawn by KeyItemView. A type of 1
 * marks an icon key drawn from iconRes; any other type is a text key drawn from label. The hint,
 * code, repeatable and enabled values travel with the key for its callers to use.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

public class KeyItemData {
    /**
     * 0 is the text-key default; a KeyIcon tag or a keyIcon attribute switches it to 1.
     */
    private int     type       = 0;
    private String  label      = "";
    private String  hint       = "";
    private int     code;
    private int     iconRes;
    private boolean repeatable = false;
    private boolean hidden     = false;
    private boolean enabled    = true;

    public String getLabel() {
        return label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public String getHint() {
        return hint;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * True for any non-empty hint; the default empty string counts as no hint.
     */
    public boolean hasHint() {
        return !TextUtils.isEmpty(hint);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
