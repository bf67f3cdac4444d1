/*
 * Parcelable description of one home-page module from a template: its kind, name, margins,
 * paddings, spacing, grid size, title visibility, click action, image layout, and lists of texts
 * and banner elements. Apart from isTitleVisible, the accessors read or write their fields
 * directly. The text and banner lists are parceled through the CREATORs of ModuleText and
 * BannerImageBean, so one writeToParcel call carries the whole module with its children. Type
 * starts as IMAGE and both lists start empty, so a bean parsed without those values still has a
 * kind and non-null lists.
 */
package com.belbevio.muse.desktop.feature.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevio.muse.desktop.ImageCategory;
import com.belbevio.muse.desktop.ImageScaleType;
import com.belbevio.muse.desktop.feature.template.ModuleAction;
import com.belbevio.muse.desktop.feature.template.ModuleText;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版文件中的 module
 */

public class HomeModuleBean implements Parcelable {

    /**
     * 模块类型
     */
    private ImageCategory type = ImageCategory.IMAGE;
    /**
     * 模块名称
     */
    private String name;
    /**
     * Outer gaps around the module, parceled directly after name.
     */
    private int marginTop;
    private int marginBottom;
    /**
     * 内容距离顶部的距离
     */
    private int paddingTop;
    /**
     * 内容距离底部的距离
     */
    private int paddingBottom;
    /**
     * 元素间的距离
     */
    private int spacing;
    /**
     * 列数
     */
    private int columns;
    /**
     * 行数
     */
    private int rows;
    /**
     * 标题是否可见
     */
    private int titleVisibility;
    /**
     * 点击动作
     */
    private ModuleAction action;
    /**
     * 图片布局方式
     */
    private ImageScaleType layout;
    /**
     * 文字列表
     */
    private List<ModuleText> texts = new ArrayList<>();
    /**
     * 图片列表
     */
    private List<BannerImageBean> banners = new ArrayList<>();

    /**
     * Leaves type as IMAGE and both lists empty; the int fields are zero and name, action and
     * layout are null.
     */
    public HomeModuleBean() {
        super();
    }

    /**
     * Must mirror writeToParcel field for field: name, marginTop, marginBottom, paddingTop,
     * paddingBottom, spacing, columns, rows, action, texts, banners, type, titleVisibility,
     * layout. A new field has to be added at the same position on both sides.
     */
    protected HomeModuleBean(Parcel in) {
        name = in.readString();
        marginTop = in.readInt();
        marginBottom = in.readInt();
        paddingTop = in.readInt();
        paddingBottom = in.readInt();
        spacing = in.readInt();
        columns = in.readInt();
        rows = in.readInt();
        // A null action is written as a null marker and read back as null.
        action = in.readParcelable(ModuleAction.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so after setTexts(null)
        // or setBanners(null) the copy has null lists rather than empty ones.
        texts = in.createTypedArrayList(ModuleText.CREATOR);
        banners = in.createTypedArrayList(BannerImageBean.CREATOR);
        // writeValue stores a type tag with the enum, and readValue uses it to rebuild the
        // constant or null.
        type = (ImageCategory) in.readValue(ImageCategory.class.getClassLoader());
        // titleVisibility sits between the two enums in the stream, not beside the other ints.
        titleVisibility = in.readInt();
        layout = (ImageScaleType) in.readValue(ImageScaleType.class.getClassLoader());
    }

    public static final Creator<HomeModuleBean> CREATOR = new Creator<HomeModuleBean>() {
        @Override
        public HomeModuleBean createFromParcel(Parcel in) {
            return new HomeModuleBean(in);
        }

        @Override
        public HomeModuleBean[] newArray(int size) {
            return new HomeModuleBean[size];
        }
    };

    public ImageCategory getType() {
        return type;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setLayout(ImageScaleType layout) {
        this.layout = layout;
    }

    public void setType(ImageCategory type) {
        this.type = type;
    }

    public void setAction(ModuleAction action) {
        this.action = action;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTexts(List<ModuleText> texts) {
        this.texts = texts;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Stores the caller's list itself; passing null replaces the default empty list.
     */
    public void setBanners(List<BannerImageBean> banners) {
        this.banners = banners;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public ImageScaleType getLayout() {
        return layout;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }

    public int getTitleVisibility() {
        return titleVisibility;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Any non-zero value counts as visible: 1 or -1 gives true, and only 0 gives false.
     */
    public boolean isTitleVisible() {
        return titleVisibility != 0;
    }

    public ModuleAction getAction() {
        return action;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this bean.
     */
    public List<BannerImageBean> getBanners() {
        return banners;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ModuleText> getTexts() {
        return texts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(marginTop);
        dest.writeInt(marginBottom);
        dest.writeInt(paddingTop);
        dest.writeInt(paddingBottom);
        dest.writeInt(spacing);
        dest.writeInt(columns);
        dest.writeInt(rows);
        // Nested objects follow the eight scalar fields; the enums and titleVisibility come last.
        dest.writeParcelable(action, flags);
        dest.writeTypedList(texts);
        dest.writeTypedList(banners);
        dest.writeValue(type);
        dest.writeInt(titleVisibility);
        dest.writeValue(layout);
    }
}
