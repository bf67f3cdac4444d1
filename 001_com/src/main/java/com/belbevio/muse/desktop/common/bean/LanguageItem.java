/*
 * A language entry with a key, a display name and a double-language flag; the key alone decides
 * whether the entry is empty.
 */
package com.belbevio.muse.desktop.common.bean;

import android.text.TextUtils;
import android.util.Pair;

public class LanguageItem {

    private String key;
    private String name;
    private boolean isDoubleLang;

    /**
     * Takes the key from pair.first and the name from pair.second; the pair itself must not be
     * null.
     */
    public LanguageItem(Pair<String, String> pair, boolean isDoubleLang) {
        this.key = pair.first;
        this.name = pair.second;
        this.isDoubleLang = isDoubleLang;
    }

    public LanguageItem(String key, String name, boolean isDoubleLang) {
        this.key = key;
        this.name = name;
        this.isDoubleLang = isDoubleLang;
    }

    /**
     * Leaves name null; setName can fill it in later.
     */
    public LanguageItem(String key, boolean isDoubleLang) {
        this.key = key;
        this.isDoubleLang = isDoubleLang;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isDoubleLang() {
        return isDoubleLang;
    }

    /**
     * Checks only key, so an item that has a name but no key still counts as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
