// Stand-in for the vendor VLC wrapper SDK (com.player.sc, not served by a registry): where the SDK's log lines go.
package com.player.sc.misc;

public interface LogCallBack {
    void onLog(String message);
}
