package com.belbevio.muse.desktop;

import com.android.internal.util.State;

/**
 * A state of the room state machine (BaseRoom); its name is what getCurrentState() reports.
 */
public class RoomState extends State implements PlayerStateNamed {
}
