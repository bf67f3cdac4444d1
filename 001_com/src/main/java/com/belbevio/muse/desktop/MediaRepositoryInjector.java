package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.app.Application;

public final class MediaRepositoryInjector {
    public static void injectApplication(MediaRepository target, Application application) {
        target.application = application;
    }
    public static void injectOrderDao(MediaRepository target, OrderMediaDao orderDao) {
        target.orderDao = orderDao;
    }
    public static void injectApi(MediaRepository target, MuseHttpClient api) {
        target.api = api;
    }
    public static void injectLanguageSource(MediaRepository target, Lazy<SongLanguageProvider> languageSource) {
        target.languageSource = languageSource;
    }
}
