package com.belbevio.muse.desktop.ui.ott.orderlist;

import dagger.Lazy;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.ShareManager;
import com.belbevio.muse.desktop.SongRecordManager;
/**
 * Writes each dependency straight into a fragment field. Field names differ from their types:
 * orderRecordRepo holds a SongRecordManager, songRecordService holds a ShareManager, and
 * orderRecordStoreProvider holds a Lazy of MediaManager.
 */
public final class OttOrderListBinder {
  public static void setNavigator(OttOrderListFragment fragment, LicenseViewModel navigator) {
    fragment.navigator = navigator;
  }

  public static void setOrderRecordRepo(OttOrderListFragment fragment,
      SongRecordManager orderRecordRepo) {
    fragment.orderRecordRepo = orderRecordRepo;
  }

  public static void setSongRecordService(OttOrderListFragment fragment,
      ShareManager songRecordService) {
    fragment.songRecordService = songRecordService;
  }

  public static void setErrorMessagesProvider(OttOrderListFragment fragment,
      Lazy<ErrorMessages> errorMessagesProvider) {
    fragment.errorMessagesProvider = errorMessagesProvider;
  }

  public static void setOrderRecordStoreProvider(OttOrderListFragment fragment,
      Lazy<MediaManager> orderRecordStoreProvider) {
    fragment.orderRecordStoreProvider = orderRecordStoreProvider;
  }
}
