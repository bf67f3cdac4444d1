/*
 * Receives BonjourDiscovery's found, lost and server-list events.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface ServerDiscoveryListener {
    void onServerFound(ServerInfo info);
    void onServerLost();
    void onServerListUpdated(List<ServerInfo> info);
}
