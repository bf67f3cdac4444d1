/*
 * Static setters that write collaborators straight into an AiManager's fields: the preferences
 * object, a lazily resolved DeviceIdManager (stored in aiProvider) and a MiTokenManager (stored in
 * miAiController).
 */
package com.belbevio.muse.desktop.feature.ai;

import dagger.Lazy;
import com.belbevio.muse.desktop.AiPreferences;
import com.belbevio.muse.desktop.DeviceIdManager;
public final class AiFieldInjector {

    public static void setHost(AiManager target, AiPreferences host) {
        target.aiPreferences = host;
    }

    public static void setEventSource(AiManager target, Lazy<DeviceIdManager> source) {
        target.aiProvider = source;
    }

    public static void setTokenManager(AiManager target, MiTokenManager manager) {
        target.miAiController = manager;
    }
}
