package com.belbevio.muse.desktop.feature.ai;

import com.belbevio.muse.desktop.DeviceIdManager;
import com.belbevio.muse.desktop.Lazy;

public final class MiTokenManagerInjector {

    public static void setProvider(MiTokenManager target, Lazy<DeviceIdManager> provider) {
        target.provider = provider;
    }
}
