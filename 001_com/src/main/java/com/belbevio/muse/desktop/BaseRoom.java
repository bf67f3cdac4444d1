package com.belbevio.muse.desktop;

import com.android.internal.util.StateMachine;

/**
 * The room state machine's base: the platform's StateMachine, which runs the states on its own
 * handler thread.
 */
public class BaseRoom extends StateMachine {

    protected BaseRoom(String name) {
        super(name);
    }
}
