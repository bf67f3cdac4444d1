package com.belbevio.muse.desktop;

import android.app.Application;

public final class MediaRepositoryFactory implements Factory2 {
    private final Provider2<Application> applicationProvider;

    private final Provider2<MuseHttpClient> apiProvider;

    private final Provider2<OrderMediaDao> orderDaoProvider;

    private final Provider2<SongLanguageProvider> languageSourceProvider;

    public MediaRepositoryFactory(Provider2<Application> provider, Provider2<MuseHttpClient> provider2, Provider2<OrderMediaDao> provider3, Provider2<SongLanguageProvider> provider4) {
        applicationProvider = provider;
        apiProvider = provider2;
        orderDaoProvider = provider3;
        languageSourceProvider = provider4;
    }

    @Override
    public Object get() {
        return createRepository();
    }

    public static MediaRepositoryFactory create(Provider2<Application> provider, Provider2<MuseHttpClient> provider2, Provider2<OrderMediaDao> provider3, Provider2<SongLanguageProvider> provider4) {
        return new MediaRepositoryFactory(provider, provider2, provider3, provider4);
    }

    public MediaRepository createRepository() {
        return provideRepository(applicationProvider, apiProvider, orderDaoProvider, languageSourceProvider);
    }

    public static MediaRepository provideRepository(Provider2<Application> provider, Provider2<MuseHttpClient> provider2, Provider2<OrderMediaDao> provider3, Provider2<SongLanguageProvider> provider4) {
        MediaRepository mediaRepository = new MediaRepository();
        MediaRepositoryInjector.injectApplication(mediaRepository, provider.get());
        MediaRepositoryInjector.injectApi(mediaRepository, provider2.get());
        MediaRepositoryInjector.injectOrderDao(mediaRepository, provider3.get());
        MediaRepositoryInjector.injectLanguageSource(mediaRepository, ProviderHelper.toLazy(provider4));
        return mediaRepository;
    }
}
