/*
 * Assigns a MuseHttpClient and a DeviceIdManager to a VideoBroadcastManager's package-private
 * fields, one static method per field.
 */
package com.belbevio.muse.desktop;

public final class SolverFieldSetter {
    public static void setSolverAnchor(VideoBroadcastManager instance, MuseHttpClient solverAnchor) {
        instance.broadcastApi = solverAnchor;
    }

    public static void setSolverConfig(VideoBroadcastManager instance, DeviceIdManager solverConfig) {
        instance.deviceInfo = solverConfig;
    }
}
