/*
 * Keeps a keyword string and forwards default-keyword and lookup requests to an injected
 * QrcodeViewModel, which must be set before either lookup is called.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.ViewModel;

public class KeywordViewModel extends ViewModel {

  QrcodeViewModel keywordRepository;
  private String keyword;

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public String getDefaultKeyword() {
    return keywordRepository.getPaySignUrl();
  }

  public String resolveKeyword(String value) {
    return keywordRepository.getConfig(value);
  }
}
