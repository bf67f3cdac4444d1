package com.belbevio.muse.desktop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrcodeViewModelProvider implements Factory<QrcodeViewModel> {
    private final Provider<ServiceContext> repositoryProvider;

    public QrcodeViewModelProvider(Provider<ServiceContext> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public QrcodeViewModel get() {
        return newInstance(repositoryProvider);
    }


    /**
     * The provider is asked twice. The constructor registers its change listener on the first
     * result, then the injector sets the field from the second. Only a provider returning one
     * shared instance makes these the same object.
     */
    public static QrcodeViewModel newInstance(Provider<ServiceContext> repositoryProvider) {
        QrcodeViewModel viewModel = new QrcodeViewModel(repositoryProvider.get());
        QrcodeViewModelInjector.injectRepository(viewModel, repositoryProvider.get());
        return viewModel;
    }

    public static QrcodeViewModelProvider create(Provider<ServiceContext> repositoryProvider) {
        return new QrcodeViewModelProvider(repositoryProvider);
    }
}
