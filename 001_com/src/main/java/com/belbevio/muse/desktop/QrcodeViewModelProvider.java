/*
 * Dependency-injection factory that builds a new QrcodeViewModel from a ServiceContext provider on
 * each get call.
 */
package com.belbevio.muse.desktop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrcodeViewModelProvider implements Factory<QrcodeViewModel> {
    private final Provider<ServiceContext> serviceContextProvider;

    public QrcodeViewModelProvider(Provider<ServiceContext> serviceContextProvider) {
        this.serviceContextProvider = serviceContextProvider;
    }

    public QrcodeViewModel get() {
        return newInstance(serviceContextProvider);
    }


    /**
     * get is called twice. The constructor registers its change listener on the first result, then
     * injectRepository replaces the field with the second, which is the same object only if the
     * provider returns a shared instance.
     */
    public static QrcodeViewModel newInstance(Provider<ServiceContext> serviceContextProvider) {
        QrcodeViewModel viewModel = new QrcodeViewModel(serviceContextProvider.get());
        QrcodeViewModelInjector.injectRepository(viewModel, serviceContextProvider.get());
        return viewModel;
    }

    public static QrcodeViewModelProvider create(Provider<ServiceContext> serviceContextProvider) {
        return new QrcodeViewModelProvider(serviceContextProvider);
    }
}
