/*
 * Sets QrcodeViewModel's package-private repository field; QrcodeViewModelProvider calls it after
 * construction.
 */
package com.belbevio.muse.desktop;

public final class QrcodeViewModelInjector {
    public static void injectRepository(QrcodeViewModel viewModel, ServiceContext injectedRepository) {
        viewModel.repository = injectedRepository;
    }
}
