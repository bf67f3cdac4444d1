/*
 * Node of a settings menu tree: a SettingsPage key plus an array of children that may hold null
 * slots, and it can be sent through a Parcel as a whole subtree.
 */
package com.belbevio.muse.desktop.ui.ott.setting.settings.tree;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevio.muse.desktop.SettingsPage;

public class SettingsItem implements Parcelable {
    public SettingsPage key;

    /**
     * When no children are given, varargs makes children an empty array, which is the form leaf
     * items take.
     */
    public SettingsItem(SettingsPage key, SettingsItem... children) {
        this.key = key;
        this.children = children;
    }

    public SettingsItem[] children;


    /**
     * The key and the children go through the parcel, the key first.
     */
    protected SettingsItem(Parcel in) {
        key = (SettingsPage) in.readValue(SettingsPage.class.getClassLoader());
        // Children are rebuilt through the same CREATOR, so the whole subtree is restored, and
        // null slots written by writeTypedArray come back as null.
        children = in.createTypedArray(CREATOR);
    }

    public static final Creator<SettingsItem> CREATOR = new Creator<SettingsItem>() {
        @Override
        public SettingsItem createFromParcel(Parcel in) {
            return new SettingsItem(in);
        }

        @Override
        public SettingsItem[] newArray(int size) {
            return new SettingsItem[size];
        }
    };

    /**
     * Returns true when every slot is null or there are no slots, so a group whose options are all
     * switched off counts as empty.
     */
    public boolean hasNoChildren() {
        for(SettingsItem item: children){
            if(item != null){
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(key);
        parcel.writeTypedArray(children, flags);
    }


}
