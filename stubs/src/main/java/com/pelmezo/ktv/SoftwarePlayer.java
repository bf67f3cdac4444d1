// Stand-in for the Thunder KTV SDK's native software decoder (see NativePlayerStandIn); ThunderVideoPlayer uses it
// when Android's MediaPlayer is not chosen.
package com.pelmezo.ktv;

public class SoftwarePlayer extends NativePlayerStandIn {
    private static boolean lowLatency;

    public SoftwarePlayer(boolean standby, boolean useNativePlayer, boolean useHardwareDecode, int startOffset, int endOffset, float gainScale) {
    }

    public static void setLowLatency(boolean enabled) {
        lowLatency = enabled;
    }
}
