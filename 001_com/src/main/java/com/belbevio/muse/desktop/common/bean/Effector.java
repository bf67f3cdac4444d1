package com.belbevio.muse.desktop.common.bean;

/**
 * A settings value that DesktopDataStore keeps (as JSON). Provisional: only what the store needs.
 */
public class Effector {
    private String channel = "";
    private String model = "";

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** No effector reported yet. */
    public boolean isEmpty() {
        return android.text.TextUtils.isEmpty(channel) && android.text.TextUtils.isEmpty(model);
    }
}
