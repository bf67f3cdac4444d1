/*
 * Parcelable holder for one banner element: its position and click action. The Parcel constructor
 * reads position and then action, the same order writeToParcel writes them. CREATOR exposes that
 * constructor to Android's parceling.
 */
package com.belbevio.muse.desktop.feature.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevio.muse.desktop.feature.template.ModuleAction;

/**
 * 模版文件中 module 里的单个元素
 */

public class BannerImageBean implements Parcelable {

    /**
     * 位置或编号，如第1张、第2张依此类推
     */
    private int position;
    /**
     * 点击动作
     */
    private ModuleAction action;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAction(ModuleAction action) {
        this.action = action;
    }

    public BannerImageBean() {
        super();
    }

    protected BannerImageBean(Parcel in) {
        position = in.readInt();
        // The action is rebuilt with ModuleAction's class loader; a null action that was written
        // comes back as null.
        action = in.readParcelable(ModuleAction.class.getClassLoader());
    }

    public static final Creator<BannerImageBean> CREATOR = new Creator<BannerImageBean>() {
        @Override
        public BannerImageBean createFromParcel(Parcel in) {
            return new BannerImageBean(in);
        }

        @Override
        public BannerImageBean[] newArray(int size) {
            return new BannerImageBean[size];
        }
    };

    public int getPosition() {
        return position;
    }

    public ModuleAction getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor, or the reader will take
        // the action's bytes as the wrong field.
        dest.writeInt(position);
        dest.writeParcelable(action, flags);
    }
}
