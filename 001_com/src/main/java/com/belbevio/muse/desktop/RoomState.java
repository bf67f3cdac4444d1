package com.belbevio.muse.desktop;

import android.os.Message;

/**
 * One state of a BaseRoom state machine: entered and left as the machine moves, asked to handle
 * each message while current (true when it did).
 */
public class RoomState implements PlayerStateNamed {

    public void enter() {
    }

    public void exit() {
    }

    public boolean processMessage(Message message) {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
