package com.belbevio.muse.desktop;

/**
 * Type returned by RoomEventHub.getCurrentState(); VodStateController tells states apart with
 * instanceof.
 */
public interface PlayerStateNamed {
    String getName();
}
