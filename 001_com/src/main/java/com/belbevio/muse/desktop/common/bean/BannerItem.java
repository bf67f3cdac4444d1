package com.belbevio.muse.desktop.common.bean;

/**
 * A banner the room-status page can show: its picture URL, its title and whether it is chosen.
 */
public class BannerItem {
    private final String href;
    private final String name;
    private boolean selected;

    public BannerItem(String href, String name, boolean selected) {
        this.href = href;
        this.name = name;
        this.selected = selected;
    }

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
