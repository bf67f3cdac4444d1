/*
 * Dagger factory for ConfigurationLoader. It keeps one shared factory instance but hands out a new
 * loader on each get() or getLoader() call.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;

public final class ConfigurationLoaderFactory implements Factory {
    private static final ConfigurationLoaderFactory instance = new ConfigurationLoaderFactory();

    public static ConfigurationLoaderFactory getInstance() {
        return instance;
    }

    public static ConfigurationLoader newLoader() {
        return new ConfigurationLoader();
    }

    public ConfigurationLoader getLoader() {
        return newLoader();
    }

    @Override
    public Object get() {
        return getLoader();
    }
}
