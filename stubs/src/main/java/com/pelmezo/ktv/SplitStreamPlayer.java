// Stand-in for the Thunder KTV SDK's native SplitStreamPlayer (see NativePlayerStandIn).
package com.pelmezo.ktv;

public class SplitStreamPlayer extends NativePlayerStandIn {
    public SplitStreamPlayer(boolean useUdp) {
    }
}
