/*
 * Sets the AppStoreManager used by PkgListViewModel.
 */
package com.belbevio.muse.desktop;

public final class PkgListViewModelInjector {
  public static void injectRepository(PkgListViewModel target, AppStoreManager repository) {
    target.repository = repository;
  }
}
