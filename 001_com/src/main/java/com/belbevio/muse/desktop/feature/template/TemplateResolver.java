/*
 * Storage skin loader that uses the given path unchanged as the skin location and supplies no
 * icons.
 */
package com.belbevio.muse.desktop.feature.template;

import android.content.Context;

import skin.support.load.SkinSDCardLoader;

/**
 * 资源解析器默认实现
 */
public class TemplateResolver extends SkinSDCardLoader {
    @Override
    public int getOrder() {
        return Integer.MAX_VALUE - 1;
    }

    @Override
    protected String resolveUrl(Context context, String path) {
        // No prefix is added, so callers must pass a complete path.
        return path;
    }

    @Override
    public String resolveIcon(Context context, String iconName, int size) {
        return null;
    }
}
