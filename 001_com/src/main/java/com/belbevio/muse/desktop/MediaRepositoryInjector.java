package com.belbevio.muse.desktop;

import dagger.Lazy;
import android.app.Application;

public final class MediaRepositoryInjector {
    public static void injectApplication(MediaRepository target, Application target2) {
        target.application = target2;
    }
    public static void injectOrderDao(MediaRepository target, OrderMediaDao target2) {
        target.orderDao = target2;
    }
    public static void injectApi(MediaRepository target, MuseHttpClient target2) {
        target.api = target2;
    }
    public static void injectLanguageSource(MediaRepository target, Lazy<SongLanguageProvider> target2) {
        target.languageSource = target2;
    }
}
