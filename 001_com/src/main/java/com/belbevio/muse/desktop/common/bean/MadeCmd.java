/*
 * A named command holding raw bytes, a display code string and a flag, able to render itself as
 * text through a formatted string resource.
 */
package com.belbevio.muse.desktop.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.desktop.HexUtils;
import com.huiaichang.sdm.desktop.R;

public class MadeCmd {

    private boolean isEftCmd = false;

    private String name;
    private byte[] codes;
    private String showCode;

    /**
     * The flag stays false when this constructor is used.
     */
    public MadeCmd(String name, byte[] codes, String showCode) {
        this.name = name;
        this.codes = codes;
        this.showCode = showCode;
    }

    public MadeCmd(String name, byte[] codes, String showCode, boolean isEftCmd) {
        this.name = name;
        this.codes = codes;
        this.showCode = showCode;
        this.isEftCmd = isEftCmd;
    }

    public byte[] getCodes() {
        return codes;
    }

    public String getName() {
        return name;
    }

    public String getShowCode() {
        return showCode;
    }

    /**
     * Fills the setting_made_test_cmd format with name, then the bytes as hex from HexUtils, then
     * showCode, so the resource must take three arguments in that order.
     */
    public String getText(Context context) {
        return String.format(context.getString(R.string.setting_made_test_cmd), name, HexUtils.toHex(codes), showCode);
    }

    public boolean isEftCmd() {
        return isEftCmd;
    }

    /**
     * Only name is checked, so a command with a name but no bytes does not count as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(name);
    }

}
