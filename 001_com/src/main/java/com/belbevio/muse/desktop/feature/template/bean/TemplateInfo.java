/*
 * Plain bean for one parsed home template: title, name, module list, hidden and enabled flags,
 * description and size information. TemplateLoader drops any template whose hidden flag is true.
 * Setters store the given objects directly. The modules list starts empty, so getModules returns a
 * non-null list unless setModules(null) is called.
 */
package com.belbevio.muse.desktop.feature.template.bean;

import android.util.Pair;

import java.util.ArrayList;

public class TemplateInfo {
    /**
     * 模板标题
     */
    private String title;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 模板模块列表
     */
    private ArrayList<HomeModuleBean> modules = new ArrayList<>();
    /**
     * 是否隐藏,隐藏的模板不会出现在首页列表
     */
    private boolean hidden;
    /**
     * 是否启用
     */
    private boolean enabled;
    /**
     * 模版描述
     */
    private String description;

    /**
     * A raw Pair: its element types are not checked, so callers must cast first and second
     * themselves.
     */
    private Pair sizeInfo;

    public void setSizeInfo(Pair sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public void setModules(ArrayList<HomeModuleBean> modules) {
        this.modules = modules;
    }

    /**
     * Returns the stored list itself; changes made through it alter this template.
     */
    public ArrayList<HomeModuleBean> getModules() {
        return modules;
    }

    public Pair getSizeInfo() {
        return sizeInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
