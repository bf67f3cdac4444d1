// Stand-in for the client of the box's wireless-microphone service (a device service that is not
// here): what the client is told about the connection.
package com.belbevio.muse.desktop;

public abstract class MicServiceCallback {

    public abstract void onConnected(MicServiceClient client);

    public abstract void onDisconnected();
}
