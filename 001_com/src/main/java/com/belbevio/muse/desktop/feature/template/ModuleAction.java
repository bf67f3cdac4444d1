/*
 * Holds one action as a page type plus three strings, and flattens it to and from an Android
 * Parcel so it can pass between components. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: action, url, label, extra.
 */
package com.belbevio.muse.desktop.feature.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevio.muse.desktop.PageType;

public class ModuleAction implements Parcelable {

    /**
     * Defaults keep a new instance free of nulls: NOOP and empty strings until the setters change
     * them.
     */
    private PageType action = PageType.NOOP;
    private String url = "";
    private String label = "";
    private String extra = "";

    public PageType getAction() {
        return action;
    }

    public void setAction(PageType action) {
        this.action = action;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ModuleAction() {
    }

    protected ModuleAction(Parcel in) {
        // -1 stands for a null action
        int tmpAction = in.readInt();
        // The ordinal index ties the parcel to the declaration order of PageType, so reordering
        // its constants between writer and reader would map an action to a different constant.
        this.action = tmpAction == -1 ? null : PageType.values()[tmpAction];
        this.url = in.readString();
        this.label = in.readString();
        this.extra = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.action == null ? -1 : this.action.ordinal());
        dest.writeString(this.url);
        dest.writeString(this.label);
        dest.writeString(this.extra);
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<ModuleAction> CREATOR = new Creator<ModuleAction>() {
        @Override
        public ModuleAction createFromParcel(Parcel source) {
            return new ModuleAction(source);
        }

        @Override
        public ModuleAction[] newArray(int size) {
            return new ModuleAction[size];
        }
    };
}
