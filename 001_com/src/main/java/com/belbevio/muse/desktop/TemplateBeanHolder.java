/*
 * Stores a SkinConfig passed to the constructor; the class offers no way to read it.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.feature.template.bean.SkinConfig;

public class TemplateBeanHolder {

    private SkinConfig bean;

    public TemplateBeanHolder(SkinConfig template) {
        this.bean = template;
    }
}
