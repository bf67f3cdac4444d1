// Stand-in for the Thunder KTV SDK's native StreamPlayer (see NativePlayerStandIn).
package com.pelmezo.ktv;

public class StreamPlayer extends NativePlayerStandIn {
    public StreamPlayer(boolean useUdp) {
    }
}
