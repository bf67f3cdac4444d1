// Stand-in for the Thunder KTV SDK's native MlsPlayer (see NativePlayerStandIn).
package com.pelmezo.ktv;

public class MlsPlayer extends NativePlayerStandIn {
}
