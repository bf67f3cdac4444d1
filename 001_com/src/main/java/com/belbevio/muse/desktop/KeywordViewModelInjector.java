/*
 * Sets the package-private repository field of KeywordViewModel after it has been constructed.
 */
package com.belbevio.muse.desktop;

public final class KeywordViewModelInjector {
  public static void setKeywordRepository(KeywordViewModel instance,
      QrcodeViewModel keywordRepository) {
    instance.keywordRepository = keywordRepository;
  }
}
