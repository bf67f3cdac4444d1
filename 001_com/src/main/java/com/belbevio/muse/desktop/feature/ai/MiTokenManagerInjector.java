/*
 * Writes a lazily resolved DeviceIdManager into MiTokenManager's package-visible provider field,
 * which updateToken later reads.
 */
package com.belbevio.muse.desktop.feature.ai;

import dagger.Lazy;
import com.belbevio.muse.desktop.DeviceIdManager;
public final class MiTokenManagerInjector {

    public static void setProvider(MiTokenManager target, Lazy<DeviceIdManager> provider) {
        target.provider = provider;
    }
}
