package com.belbevio.muse.desktop;

/**
 * Posted on the default EventBus when a song server call times out or cannot connect;
 * LocalServerManager then checks the server and rebinds it.
 */
public class ConnectFailedEvent {
}
