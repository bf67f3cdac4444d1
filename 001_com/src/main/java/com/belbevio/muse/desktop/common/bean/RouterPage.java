package com.belbevio.muse.desktop.common.bean;

/**
 * One step of the settings breadcrumb: the page's fragment class and the name shown for it.
 */
public class RouterPage {
    private final Class<?> fragmentClass;
    private String name;

    public RouterPage(Class<?> fragmentClass, String name) {
        this.fragmentClass = fragmentClass;
        this.name = name;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
