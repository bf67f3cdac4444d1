/*
 * Exposes license data and gift-code support to the UI, and tags an OpData record with the
 * dialog's state before gift-code results are reported through OpReporter.
 */
package com.belbevio.muse.desktop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.db.entity.License;

public class LicenseViewModel2 extends ViewModel {

  LicenseViewModel licenseRepository;

  SysConfigManager settingsRepository;

  private OpData opData;

  private boolean dialogActive;

  public LiveData<License> getLicenseLiveData() {
    return licenseRepository.getLicenseLive();
  }

  public void setOpData(OpData opData) {
    this.opData = opData;
    // Stamps 1 when the dialog is active and 2 otherwise, read only at this moment, so later
    // setDialogActive calls leave it unchanged and the flag must be set first; opData must not be
    // null.
    opData.setDialogSt(dialogActive ? 1 : 2);
  }

  public void submitGiftCode(String giftCode, String giftCodeResult) {
    OpReporter.getInstance().record(giftCode, giftCodeResult, opData);
  }

  public void setDialogActive(boolean dialogActive) {
    this.dialogActive = dialogActive;
  }

  public void refreshLicense() {
    licenseRepository.refreshLicenseAndLog();
  }

  public boolean isDialogActive() {
    return dialogActive;
  }

  public boolean supportsGiftCode() {
    return settingsRepository.isStoreReady() && FeatureFlags.songConfig.license.supportGiftCode;
  }
}
