package com.belbevio.muse.desktop;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.app.Application;

public final class MediaRepositoryFactory implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<MuseHttpClient> apiProvider;

    private final Provider<OrderMediaDao> orderDaoProvider;

    private final Provider<SongLanguageProvider> languageSourceProvider;

    public MediaRepositoryFactory(Provider<Application> provider, Provider<MuseHttpClient> provider2, Provider<OrderMediaDao> provider3, Provider<SongLanguageProvider> provider4) {
        applicationProvider = provider;
        apiProvider = provider2;
        orderDaoProvider = provider3;
        languageSourceProvider = provider4;
    }

    @Override
    public Object get() {
        return createRepository();
    }

    public static MediaRepositoryFactory create(Provider<Application> provider, Provider<MuseHttpClient> provider2, Provider<OrderMediaDao> provider3, Provider<SongLanguageProvider> provider4) {
        return new MediaRepositoryFactory(provider, provider2, provider3, provider4);
    }

    public MediaRepository createRepository() {
        return provideRepository(applicationProvider, apiProvider, orderDaoProvider, languageSourceProvider);
    }

    public static MediaRepository provideRepository(Provider<Application> provider, Provider<MuseHttpClient> provider2, Provider<OrderMediaDao> provider3, Provider<SongLanguageProvider> provider4) {
        MediaRepository mediaRepository = new MediaRepository();
        MediaRepositoryInjector.injectApplication(mediaRepository, provider.get());
        MediaRepositoryInjector.injectApi(mediaRepository, provider2.get());
        MediaRepositoryInjector.injectOrderDao(mediaRepository, provider3.get());
        MediaRepositoryInjector.injectLanguageSource(mediaRepository, DoubleCheck.lazy(provider4));
        return mediaRepository;
    }
}
