/*
 * Puts Dagger Lazy providers for the storage-device and device-ID managers straight into an
 * MlsService's fields. With Lazy, each manager is created only when its get() is first called.
 */
package com.belbevio.muse.localserver;

import dagger.Lazy;
import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.StorageDeviceManager;

public final class MlsServiceInjector {
    public static void setStorageDeviceManager(MlsService mlsService, Lazy<StorageDeviceManager> storageDeviceManagerLazy) {
        mlsService.storageDeviceManager = storageDeviceManagerLazy;
    }

    public static void setDeviceRepository(MlsService mlsService, Lazy<DeviceIdManager> deviceRepositoryLazy) {
        mlsService.deviceRepository = deviceRepositoryLazy;
    }
}
